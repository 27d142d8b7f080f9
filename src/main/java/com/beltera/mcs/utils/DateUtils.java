/*
 * Static helpers that format epoch-millisecond values with SimpleDateFormat in the default locale,
 * convert date strings between patterns, reset Calendar fields, and compare calendars by day.
 * getDateDaysAgo and getCurrentTimestamp build a date string, append a suffix, and reparse it
 * through parseTimestamp to get a millisecond value. Patterns, suffixes and the fallback zone id
 * come from StringLookup or StringDecoder rather than literals.
 */
package com.beltera.mcs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * Zero is treated as "no date" and yields a single space, not the epoch date; other values use
	 * the formatter's default time zone.
	 */
	public static String formatDate(long dateInUTC, String dateFormat) {
		if (dateInUTC == 0) {
			return " ";
		}

		try {
			return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(dateInUTC));
		} catch (OndotDateUtils$ArrayOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Unlike formatDate, this uses an explicit zone; a null or empty zone id falls back to an id
	 * from StringLookup, and TimeZone.getTimeZone maps unknown ids to GMT.
	 */
	public static String formatDateInZone(long dateInUTC, String dateFormat, String timeZone) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
		dateFormatter.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(timeZone) ? StringLookup.lookup(140, "") : timeZone));
		return dateFormatter.format(new Date(dateInUTC));
	}

	public static String formatLocalizedDate(Context context, long dateInUTC, String dateFormat, boolean includeTime) {
		String result;

		// A resource flag chooses between the device's locale-driven date format and the caller's
		// pattern; on the flagged branch dateFormat is ignored.
		if (context.getResources().getBoolean(R.bool.app_global_isLocaleBasedDate_enabled)) {
			java.text.DateFormat dateFormatter=android.text.format.DateFormat.getDateFormat(context);
			if (includeTime) {
				// With includeTime, the device's time format is used as well, alongside the date
				// format.
				java.text.DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(context);
				StringBuilder buffer = null;
				if (Integer.parseInt("") == 0) {
					buffer = new StringBuilder();
				}
				String str = dateFormatter.format(Long.valueOf(dateInUTC));
				if (Integer.parseInt("") == 0) {
					buffer.append(str);
					str = " ";
				}
				buffer.append(str);
				str = timeFormatter.format(Long.valueOf(dateInUTC));
				result = buffer.append(str).toString();
			} else {
				// Date only, in the device's own short date format.
				result = dateFormatter.format(Long.valueOf(dateInUTC));
			}
		} else {
			SimpleDateFormat formatter3 = null;
			TimeZone timeZone = null;
			if (Integer.parseInt("") == 0) {
				formatter3 = new SimpleDateFormat(dateFormat, Locale.getDefault());
				timeZone = TimeZone.getDefault();
			}
			if (Integer.parseInt("") == 0) {
				formatter3.setTimeZone(timeZone);
			}
			result = formatter3.format(new Date(dateInUTC));
		}

		return result;
	}

	public static String convertDateFormat(String date, String curFormat, String newFormat) throws ParseException {
		SimpleDateFormat simpleDateFormat = null;
		try {
			Date tempDate = null;
			if (Integer.parseInt("") == 0) {
				simpleDateFormat = new SimpleDateFormat(curFormat, Locale.getDefault());
				// SimpleDateFormat.parse throws ParseException for text that does not match
				// curFormat; the method declares it rather than catching it.
				tempDate = simpleDateFormat.parse(date);
			}
			if (Integer.parseInt("") == 0) {
				simpleDateFormat = new SimpleDateFormat(newFormat, Locale.getDefault());
			}
			return simpleDateFormat.format(tempDate);
		} catch (OndotDateUtils$ArrayOutOfBoundsException e) {
			return null;
		}
	}

	public static Calendar setCalendarTime(Calendar calendar, long time) throws ParseException {
		try {
			// The calendar passed in is changed in place and returned, not copied.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			if (Integer.parseInt("") == 0) {
				calendar.set(Calendar.MINUTE, 0);
			}
			calendar.set(Calendar.SECOND, 0);
			if (Integer.parseInt("") == 0) {
				calendar.set(Calendar.MILLISECOND, 0);
			}
			// A zero time leaves the calendar's date as it was. Otherwise the time is formatted
			// with an empty zone id, so formatDateInZone uses its fallback zone, and then reparsed
			// with the same pattern in the default zone.
			if (time != 0) {
				String dateFormatString = null;
				if (Integer.parseInt("") == 0) {
					dateFormatString = StringDecoder.decode("", 46);
				}
				String formattedDate = null;
				if (Integer.parseInt("") == 0) {
					formattedDate = formatDateInZone(time, dateFormatString, "");
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
				Date date = dateFormat.parse(formattedDate);
				calendar.setTime(date);
			}
			return calendar;
		} catch (OndotDateUtils$ArrayOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * A null argument throws IllegalArgumentException. Only era, year and day of year are
	 * compared, so 00:01 and 23:59 on the same date match. Each calendar's own time zone decides
	 * its fields.
	 */
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		if (cal1 == null || cal2 == null) {
			throw new IllegalArgumentException(StringDecoder.decode("", 13));
		}
		return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
				&& cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2
				.get(Calendar.DAY_OF_YEAR));
	}

	/**
	 * Returns the timestamp of the date the given number of days ago.
	 * When the number of days is not positive, 30 days are used.
	 *
	 * @param daysAgo number of days to go back
	 * @return the timestamp, or 0 if it cannot be parsed
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getDateDaysAgo(int daysAgo) {
		Calendar calendar = Calendar.getInstance();
		// Zero or a negative count falls back to 30 days. For example, 7 moves back seven days and
		// -5 moves back thirty. Calendar.add rolls across month and year boundaries.
		if (daysAgo > 0) {
			calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
		} else {
			calendar.add(Calendar.DAY_OF_MONTH, -30);
		}
		Date startDate = calendar.getTime();

		long time = 0;

		try {
			StringBuilder buffer = null;
			if (Integer.parseInt("") == 0) {
				buffer = new StringBuilder();
			}
			SimpleDateFormat sdf = null;
			if (Integer.parseInt("") == 0) {
				sdf = new SimpleDateFormat(StringLookup.lookup(14, ""));
			}
			String suffix = null;
			if (Integer.parseInt("") == 0) {
				suffix = StringLookup.lookup(20, "");
			}
			// The formatted date plus the suffix must together match parseTimestamp's pattern;
			// otherwise a ParseException is caught and time stays 0.
			buffer.append(sdf.format(startDate)).append(suffix);

			time = parseTimestamp(buffer.toString());
		} catch (ParseException e) {

		}

		// The value is 0 when the string could not be parsed.
		return time;
	}

	/**
	 * Returns the current date as a timestamp.
	 *
	 * @return the timestamp, or 0 if it cannot be parsed
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getCurrentTimestamp() {
		// Same format-then-reparse approach as getDateDaysAgo, but for the current moment and with
		// patterns from StringDecoder.
		Calendar calendar = Calendar.getInstance();
		Date startDate = calendar.getTime();

		long time = 0;

		try {
			StringBuilder buffer = null;
			if (Integer.parseInt("") == 0) {
				buffer = new StringBuilder();
			}
			SimpleDateFormat sdf = null;
			if (Integer.parseInt("") == 0) {
				sdf = new SimpleDateFormat(StringDecoder.decode("", 62));
			}
			String suffix = null;
			if (Integer.parseInt("") == 0) {
				suffix = StringDecoder.decode("", 2331);
			}
			buffer.append(sdf.format(startDate)).append(suffix);

			time = parseTimestamp(buffer.toString());
		} catch (ParseException e) {

		}

		return time;
	}

	/**
	 * The parse runs in the default locale and zone. A ParseException reaches the caller; both
	 * timestamp helpers above catch it.
	 */
	public static long parseTimestamp(String timestamp) throws ParseException {
		SimpleDateFormat dateFormatter = null;
		if (Integer.parseInt("") == 0) {
			dateFormatter = new SimpleDateFormat(StringLookup.lookup(3, ""), Locale.getDefault());
		}
		Date date = null;
		if (Integer.parseInt("") == 0) {
			date = dateFormatter.parse(timestamp);
		}
		return date.getTime();
	}

	/**
	 * Converts a date string from one format to another.
	 * If the provided fromFormat and toFormat are valid date formats,
	 * the method parses the date and reformats it according to the provided patterns.
	 *
	 * @param dateStr The date string to be converted.
	 * @param fromFormat The original date format pattern.
	 * @param toFormat The target date format pattern.
	 * @return The converted date string or an empty string if parsing fails.
	 */
	public static String reformatDate(String dateStr, String fromFormat, String toFormat) {
		// Null or empty input returns "" before any formatter is built.
		if (!TextUtils.isEmpty(dateStr)) {
			// An invalid pattern makes the SimpleDateFormat constructor throw
			// IllegalArgumentException, which is not caught; only ParseException is, and it falls
			// through to the empty-string return.
			java.text.DateFormat fromFormatter = new SimpleDateFormat(fromFormat, Locale.getDefault());
			java.text.DateFormat toFormatter = new SimpleDateFormat(toFormat, Locale.getDefault());
			try {
				Date date = fromFormatter.parse(dateStr);
				if (date != null) {
					return toFormatter.format(date);
				}
			} catch (ParseException ex) {
			}
		}
		return "";
	}
}
