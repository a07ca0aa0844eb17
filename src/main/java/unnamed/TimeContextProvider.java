/*
 * Captures the current time in milliseconds and the default time zone ID, and wraps both in a
 * TimeContext.
 */
package unnamed;

import java.util.Calendar;

import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;

public final class TimeContextProvider
{
	public static TimeContext createTimeContext()
	{
		final Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		// The zone comes from a new Calendar, so it is the default time zone at the moment of the
		// call.
		final java.util.TimeZone timeZone = Calendar.getInstance().getTimeZone();
		final TimeZone timeZoneWrapper = new TimeZone(timeZone.getID());
		final TimeContext timeContext = new TimeContext(timestamp, timeZoneWrapper);
		return timeContext;
	}
}
