/*
 * Formats the current date and time with the China locale, derives ID strings from them, and maps
 * "yyyy-MM-dd" dates to weekday names. Each call builds its own SimpleDateFormat.
 */
package com.zenmeza.ycbabydraw.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Never reset, so it grows for the life of the process and makes each ID in that process
     * distinct.
     */
    private static long mCounter;

    /** Time stamp plus an increasing counter, so two calls in one millisecond still differ. */
    public static synchronized String createID() {
        // The result is a 17-digit timestamp followed by the counter. For example, two calls in
        // the same millisecond end in ...0 and ...1.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + (mCounter++);
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd" -> 星期X. */
    public static String dateToWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            // Unparsable input becomes an IllegalArgumentException whose message is the input
            // text.
            throw new IllegalArgumentException(date, e);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKS
        // starting at 星期日.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
