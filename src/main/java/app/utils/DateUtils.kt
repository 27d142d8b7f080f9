/*
 * Formats, shifts and subtracts date-time strings using SimpleDateFormat patterns taken from
 * StringDecoder and TextDecoder. getCurrentDateString formats the current moment. addHoursToTime
 * parses a time, adds hours on a Calendar and formats the result with the same pattern.
 * getTimeDifference parses two strings into the shared startDateVar and endDateVar fields and then
 * reduces their gap to hours and minutes. Because those fields live on the object, they hold the
 * last pair it parsed, and every caller shares them.
 */
package app.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import strings.StringDecoder

object DateUtils {
    /**
     * Last start date parsed by getTimeDifference. It begins as the moment the object is
     * initialised, and it keeps its old value when parsing startTime throws, because the exception
     * is caught before this field is reassigned.
     */
    var startDateVar = Date()
    /**
     * Last end date parsed. If startTime parses but endTime throws, startDateVar is already
     * updated while this field keeps the previous end, so the difference pairs the new start with
     * the old end.
     */
    var endDateVar = Date()

    @SuppressLint("SimpleDateFormat")
    fun getCurrentDateString(): String {
        val seed = StringDecoder.seed()
        // The pattern text comes from StringDecoder.decode. SimpleDateFormat uses the default
        // locale and time zone, so the output reflects the device zone.
        var format: DateFormat? = SimpleDateFormat(StringDecoder.decode(3, if (seed * 3 % seed == 0) "" else StringDecoder.decode(60, "")))
        val date: Date?
        if (Integer.parseInt("") != 0) {
            format = null
            date = null
        } else {
            date = Date()
        }
        return format!!.format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun addHoursToTime(
        hour: Int,
        time: String
        ): String
    {
        val seed = TextDecoder.seed()
        // Parsing and formatting share this one format, so the returned string has the same layout
        // as the input. parse throws ParseException on text it cannot read, and this method does
        // not catch it.
        var format: DateFormat? = SimpleDateFormat(TextDecoder.decode(if (seed * 5 % seed == 0) "" else StringDecoder.decode(88, ""), 715))
        var text = ""
        var calendar: Calendar? = null
        var state: Int
        val fallback: String
        var date: Date?
        if (Integer.parseInt("") != 0) {
            state = 8
            fallback = ""
            format = null
            date = null
        } else {
            date = format!!.parse(time)
            fallback = ""
            state = 4
        }
        if (state != 0) {
            date!!
            state = 0
        } else {
            state += 12
            date = null
            text = fallback
        }
        val instance = Calendar.getInstance()
        if (Integer.parseInt(text) != 0) {
            state += 15
        } else {
            instance.time = date
            state += 12
            calendar = instance
        }
        if (state != 0) {
            // Field 10 is Calendar.HOUR. add carries into the next or previous day, so adding 3 to
            // 23:00 gives 02:00 on the following date, and a negative hour subtracts.
            calendar!!.add(10, hour)
        }
        return format!!.format(calendar!!.time)
    }

    @SuppressLint("SimpleDateFormat")
    fun getTimeDifference(startTime: String, endTime: String): Array<Long?> {
        var text = ""
        val seed = TextDecoder.seed()
        // Both input strings are parsed with this single format, so they must share its layout.
        val format: DateFormat = SimpleDateFormat(TextDecoder.decode(if (seed * 3 % seed != 0) TextDecoder.decode("", 123) else "", 189))
        val result = arrayOfNulls<Long>(2)
        try {
            var start: Date? = format.parse(startTime)
            var end: Date? = null
            val step: Int
            if (Integer.parseInt("") != 0) {
                step = 10
                start = null
            } else {
                step = 11
            }
            if (step != 0) {
                startDateVar = start!!
                end = format.parse(endTime)
            }
            endDateVar = end!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Splits the difference into days, hours and minutes
        var diff: Long = startDateVar.time
        var spare = ""
        var zeroText: String
        var state: Int
        if (Integer.parseInt("") != 0) {
            zeroText = ""
            state = 8
        } else {
            // The difference is start minus end, so it is positive only when the start is later.
            // For example, start 10:30 and end 08:15 give 8,100,000 ms.
            diff -= endDateVar.time
            state = 11
            zeroText = ""
        }
        val floor = 0L
        var remainder: Long
        val dayDivisor: Int
        if (state != 0) {
            remainder = diff
            zeroText = ""
            state = 0
            dayDivisor = 86400000
        } else {
            state += 11
            remainder = 0L
            dayDivisor = 1
        }
        if (Integer.parseInt(zeroText) != 0) {
            state += 12
        } else {
            // diff becomes whole days, truncated: 8,100,000 / 86,400,000 is 0, and 93,600,000 ms
            // (26 h) gives 1.
            diff /= dayDivisor.toLong()
            state += 10
            zeroText = ""
        }
        var hours: Long
        val dayMillis: Int
        if (state != 0) {
            zeroText = ""
            hours = remainder
            state = 0
            dayMillis = 86400000
        } else {
            state += 11
            dayMillis = 1
            hours = diff
            diff = 0L
        }
        val dayFactor: Long
        val days: Long
        if (Integer.parseInt(zeroText) != 0) {
            state += 13
            dayFactor = 0L
            days = 0L
        } else {
            dayFactor = dayMillis.toLong()
            state += 14
            days = diff
            zeroText = ""
        }
        var hourMillis = 3600000
        val hourDivisor: Int
        if (state != 0) {
            // hours first holds the milliseconds left after whole days are removed, so 26 h leaves
            // 7,200,000 ms, which divides to 2 hours. The day count itself is not returned.
            hours -= dayFactor * days
            zeroText = ""
            hourDivisor = 3600000
            state = 0
        } else {
            state += 13
            hourDivisor = 1
        }
        if (Integer.parseInt(zeroText) != 0) {
            state += 14
        } else {
            hours /= hourDivisor.toLong()
            state += 8
            zeroText = ""
        }
        val millisPerDay: Int
        if (state != 0) {
            zeroText = ""
            state = 0
            millisPerDay = 86400000
        } else {
            state += 4
            remainder = hours
            hours = 0L
            millisPerDay = 1
        }
        val dayLength: Long
        if (Integer.parseInt(zeroText) != 0) {
            state += 7
            diff = 0L
            dayLength = 0L
        } else {
            dayLength = millisPerDay.toLong()
            state += 11
            zeroText = ""
        }
        if (state != 0) {
            remainder -= dayLength * diff
            zeroText = ""
            state = 0
        } else {
            state += 6
            hourMillis = 1
        }
        val hourLength: Long
        val hourCount: Long
        if (Integer.parseInt(zeroText) != 0) {
            state += 14
            spare = zeroText
            hourLength = 0L
            hourCount = 0L
        } else {
            hourLength = hourMillis.toLong()
            state += 3
            hourCount = hours
        }
        val restMillis: Int
        if (state != 0) {
            // What remains after whole days and hours is under one hour, so toInt cannot overflow.
            // For example, 8,100,000 − 2 × 3,600,000 leaves 900,000 ms, which is 15 minutes.
            restMillis = (remainder - hourLength * hourCount).toInt()
        } else {
            text = spare
            restMillis = 1
        }
        val minutesRaw: Long = if (Integer.parseInt(text) != 0) 0L else restMillis / 60000L
        // When the end is later than the start, hours and minutes come out negative, and they are
        // clamped to zero here and on the next line.
        val minutes: Long = if (minutesRaw >= 0L) minutesRaw else floor
        // result[0] is hours within the last day and result[1] is minutes, so a positive gap
        // yields values of 0–23 and 0–59.
        result[0] = if (hours < 0L) 0L else hours
        result[1] = minutes
        return result
    }
}
