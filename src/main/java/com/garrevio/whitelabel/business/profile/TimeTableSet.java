/*
 * Wraps a store's day-by-day timetables and finds the first one that can serve a given time,
 * either given directly or counted from the order clock.
 */
package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

import org.joda.time.DateTime;

final public class TimeTableSet
{
	final public TimeTable[] timeTables;

	public TimeTable timeTableFor(boolean delivery, int offsetMins)
	{
		return findTimeTable(delivery, OrderUtils.now().plusMinutes(offsetMins));
	}

	public TimeTable findTimeTable(boolean delivery, DateTime time)
	{
		// Scans in array order and returns the first table with a qualifying segment, so an
		// earlier entry wins over a later one that also matches.
		for (TimeTable timeTable : timeTables) {
			if (timeTable.findSegmentAt(delivery, time) != null) {
				return timeTable;
			}
		}
		return null;
	}


	/**
	 * The array must be non-null. Every table gets the same requestWindowMins.
	 */
	public TimeTableSet(UCGetBusinessProfile.JStoreTimeTableNormal[] timeTableSetJson, int requestWindowMins)
	{
		int tableCount = timeTableSetJson.length;
		timeTables = new TimeTable[tableCount];
		for (int i = 0; i < tableCount; ++i) {
			UCGetBusinessProfile.JStoreTimeTableNormal timeTableJson = timeTableSetJson[i];

			timeTables[i] = new TimeTable(timeTableJson, requestWindowMins);
		}
	}
}
