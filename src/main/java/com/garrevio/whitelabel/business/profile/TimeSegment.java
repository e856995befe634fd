/*
 * Holds one opening interval parsed from two date-time strings, with an inclusive containment test
 * and an end check that TimeTable builds on.
 */
package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

import org.joda.time.DateTime;

/**
 * overnight is set when start.getDayOfMonth() and end.getDayOfMonth() differ. Both constructors parse the two ends the
 * same way.
 */
public final class TimeSegment
{
	public final DateTime start;
	public final DateTime end;
	public final boolean overnight;

	public boolean containsTime(DateTime time)
	{
		// Both ends are inclusive, so a time equal to start or end counts as inside.
		return (start.isBefore(time) || start.isEqual(time)) && (end.isAfter(time) || end.isEqual(time));
	}

	public boolean endsAfter(DateTime time)
	{
		return end.isAfter(time);
	}

	public TimeSegment(String _start, String _end)
	{
		start = new DateTime(_start);
		end = new DateTime(_end);

		// E.g. 22:00 on the 5th to 02:00 on the 6th is overnight.
		overnight = start.getDayOfMonth() != end.getDayOfMonth();
	}

	public TimeSegment(UCGetBusinessProfile.JStoreTimeSegment timeSegment)
	{
		start = new DateTime(timeSegment.startTime);
		end = new DateTime(timeSegment.endTime);

		overnight = start.getDayOfMonth() != end.getDayOfMonth();
	}

	@Override
	public String toString()
	{
		return start.toString() + " - " + end.toString();
	}
}
