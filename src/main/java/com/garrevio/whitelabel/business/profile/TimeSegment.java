package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

import org.joda.time.b_2;

/**
 * overnight is set when start.i() and end.i() differ. Both constructors parse the two ends the
 * same way.
 */
public final class TimeSegment
{
	public final b_2 start;
	public final b_2 end;
	public final boolean overnight;

	public boolean containsTime(b_2 time)
	{
		return (start.a(time) || start.d(time)) && (end.c(time) || end.d(time));
	}

	public boolean endsAfter(b_2 time)
	{
		return end.c(time);
	}

	public TimeSegment(String _start, String _end)
	{
		start = new b_2(_start);
		end = new b_2(_end);

		overnight = start.i() != end.i();
	}

	public TimeSegment(UCGetBusinessProfile.JStoreTimeSegment timeSegment)
	{
		start = new b_2(timeSegment.startTime);
		end = new b_2(timeSegment.endTime);

		overnight = start.i() != end.i();
	}

	@Override
	public String toString()
	{
		return start.toString() + " - " + end.toString();
	}
}
