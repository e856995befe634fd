/*
 * Holds one day's delivery and collection segments plus an optional holiday message, and answers
 * whether and when an order can be placed. Each lookup picks the delivery or collection array by
 * its boolean flag and scans it in order; a null array gives false or null. requestWindowMins
 * trims the end of each segment in containsTime and findSegmentAt, and so in every method built on
 * findSegmentAt, so the last minutes before closing are not offered.
 */
package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.clock.OrderUtils;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

final public class TimeTable
{
	final public LocalDate date;
	final public String holidayMessage;
	final public TimeSegment[] deliverySegments;
	final public TimeSegment[] collectionSegments;
	final public int requestWindowMins;

	public boolean containsTime(boolean delivery, DateTime time)
	{
		TimeSegment[] segments = delivery ? deliverySegments : collectionSegments;
		if (segments != null) {
			for (TimeSegment segment : segments) {
				// Besides the segment's own test, the extra check on end.minusMinutes(requestWindowMins) must also
				// hold, so requestWindowMins narrows which segments match.
				if (segment.containsTime(time) && segment.end.minusMinutes(requestWindowMins).isAfter(time)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any segment is under way or still to end; e.g. a segment ending at 22:00 matches
	 * at 21:59 but not at 22:01.
	 */
	public boolean hasSegmentAtOrAfter(boolean delivery, DateTime time)
	{
		TimeSegment[] segments = delivery ? deliverySegments : collectionSegments;
		if (segments != null) {
			for (TimeSegment segment : segments) {
				// Unlike containsTime, this applies no requestWindowMins check.
				if (segment.containsTime(time) || segment.endsAfter(time)) {
					return true;
				}
			}
		}
		return false;
	}

	public TimeSegment findSegment(boolean delivery, DateTime time)
	{
		return findSegmentAt(delivery, time);
	}

	public TimeSegment findSegmentAt(boolean delivery, DateTime time)
	{
		TimeSegment[] segments = delivery ? deliverySegments : collectionSegments;
		if (segments != null) {
			for (TimeSegment segment : segments) {
				// The start is not tested, so this returns the first segment in array order whose
				// trimmed end lies after the time, even one that has not begun. E.g. window 15,
				// segment 18:00-22:00: 21:40 matches because 21:45 is later, 21:50 does not.
				if (segment.endsAfter(time) && segment.end.minusMinutes(requestWindowMins).isAfter(time)) {
					return segment;
				}
			}
		}
		return null;
	}

	public boolean hasSegments()
	{
		return collectionSegments != null && collectionSegments.length > 0
				|| deliverySegments != null && deliverySegments.length > 0;
	}

	public DateTime nextOpeningTime(boolean delivery, int businessUTCOffsetMins, int deliveryLeadTimeMins, int orderBuildTimeMins, OrderTimeModel orderTimeModel)
	{
		// The target time adds the offset, the build time and, for delivery, the lead time. The
		// candidate from the segment start adds only the offset and the lead time, and the later
		// of the two wins: now 18:00, build 20, lead 30, offset 0 and segment 18:00-22:00 give
		// 18:50 against 18:30, so 18:50.
		DateTime time = OrderUtils.now().plusMinutes(businessUTCOffsetMins + orderBuildTimeMins + (delivery ? deliveryLeadTimeMins : 0));
		TimeSegment currentSegment = findSegmentAt(delivery, time);
		if (currentSegment != null) {
			DateTime _nextOpeningTime =
					currentSegment.start.plusMinutes(businessUTCOffsetMins + (delivery ? deliveryLeadTimeMins : 0));

			// An order time model not listed here falls through to null.
			switch (orderTimeModel) {
				case TIMETABLE_HOURS_ONLY:
				case TIMETABLE_HOURS_ONLY_ASAP:
				case PREORDER_SAME_DAY:
				case PREORDER_NEXT_SEGMENT:
				case NEXT_WORKING_DAYS:
				case NEXT_WORKING_DAYS_WITHOUT_SELECT:
					return (time.isAfter(_nextOpeningTime) ? time : _nextOpeningTime);
			}
		}

		return null;
	}

	public DateTime nextOpenTime(boolean delivery)
	{
		DateTime time = OrderUtils.now();
		TimeSegment currentSegment = findSegmentAt(delivery, time);
		if (currentSegment != null) {
			// Returns now once the found segment has started, else that segment's start.
			return currentSegment.start.isBefore(time) ? time : currentSegment.start;
		}

		return null;
	}

	/**
	 * Empty segment arrays in the JSON are stored as null, so readers check for null rather than
	 * for length.
	 */
	TimeTable(UCGetBusinessProfile.JStoreTimeTableNormal tableJSON, int _requestWindowMins)
	{
		date = new LocalDate(tableJSON.date);
		holidayMessage = tableJSON.holidayMessage;

		if (tableJSON.deliveryTimes != null && tableJSON.deliveryTimes.length > 0) {
			int segmentCount = tableJSON.deliveryTimes.length;
			deliverySegments = new TimeSegment[segmentCount];
			for (int i = 0; i < segmentCount; ++i) {
				deliverySegments[i] = new TimeSegment(tableJSON.deliveryTimes[i]);
			}
		}
		else {
			deliverySegments = null;
		}

		if (tableJSON.collectionTimes != null && tableJSON.collectionTimes.length > 0) {
			int segmentCount = tableJSON.collectionTimes.length;
			collectionSegments = new TimeSegment[segmentCount];
			for (int i = 0; i < segmentCount; ++i) {
				collectionSegments[i] = new TimeSegment(tableJSON.collectionTimes[i]);
			}
		}
		else {
			collectionSegments = null;
		}

		requestWindowMins = _requestWindowMins;
	}

	@Override
	public String toString()
	{
		return date.toString()
				+ ", deliverySegments=" + segmentsToString(deliverySegments)
				+ ", collectionSegments=" + segmentsToString(collectionSegments);
	}

	private String segmentsToString(TimeSegment[] segments)
	{
		if (segments != null) {
			String s = "";
			int count = segments.length;
			for (int i = 0; i < segments.length; ++i) {
				s += segments[i].toString();
				if (i != count - 1) {
					s += ", ";
				}
			}
			return s;
		}
		// A null array prints as "0".
		return "0";
	}
}
