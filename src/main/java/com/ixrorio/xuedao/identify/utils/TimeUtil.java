/*
 * Formats epoch milliseconds as fixed-pattern dates and week-day names in the device's default
 * time zone, and durations as clock-style texts. The play-time path goes from milliseconds through
 * whole seconds to mm:ss or HH:mm:ss. The parse and same-day checks work the other way, from text
 * back to times.
 */
package com.ixrorio.xuedao.identify.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts for epoch milliseconds (callers multiply server seconds by 1000 first), play-time
 * texts for durations, and the week-day name.
 */
public class TimeUtil {

    /**
     * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * SimpleDateFormat is not thread-safe, so a fresh one per call avoids sharing an instance; the
     * default time zone applies.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** e.g. 2020-03-05 */
    public static String getTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** e.g. 2020年03月05日 */
    public static String getTime1(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** e.g. 03月05日 */
    public static String getTime2(long time) {
        return format("MM月dd日", time);
    }

    /** e.g. 2020-03-05 14:30 */
    public static String getTime3(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** e.g. 2020.03.05 14:30 */
    public static String getTime4(long time) {
        return format("yyyy.MM.dd HH:mm", time);
    }

    /** e.g. 14:30 */
    public static String getTime5(long time) {
        return format("HH:mm", time);
    }

    /** e.g. 2020年3月5日 */
    public static String getTime9(long time) {
        return format("yyyy年M月d日", time);
    }

    /**
     * A duration in milliseconds as hours, minutes and seconds, e.g. 95000 gives 00:01:35.
     */
    public static String getTime11(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // Formatting in GMT keeps the device zone's offset out of the hours, so the millisecond
        // count reads as a plain duration.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    /** e.g. 03-05 14:30 */
    public static String getTime14(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to 6.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getWeek(calendar);
    }

    /**
     * A duration in milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String dealPlayTime(long time) {
        // Integer division drops the leftover milliseconds; for example, 95999 gives 95 seconds.
        return dealPlayTime2((int) (time / 1000));
    }

    /**
     * A duration in seconds as mm:ss, or HH:mm:ss from one hour on, e.g. 95 gives 01:35.
     */
    public static String dealPlayTime2(int seconds) {
        // Negative input is shown as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        // For example, 3725 seconds gives hour 1, minute 2, second 5, shown as 01:02:05. Below
        // 3600 seconds the hour part is left out.
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * Parses a "yyyy-M-d" date such as "2020-3-5" to epoch milliseconds; 0 when it cannot be
     * parsed.
     */
    public static long getStringToDate(String dateString) {
        // The formatter is lenient by default, so out-of-range fields roll over; for example,
        // 2020-2-30 parses as 1 March. The result is local midnight of that day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        try {
            return format.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Whether two times in epoch seconds fall on the same calendar day.
     */
    public static boolean isSameData(String time1, String time2) {
        Calendar calendar1 = Calendar.getInstance();
        // Both inputs are seconds as decimal text; a non-numeric or null string throws
        // NumberFormatException.
        calendar1.setTimeInMillis(Long.parseLong(time1) * 1000);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(Long.parseLong(time2) * 1000);
        // Year plus day of year in the default zone identify one calendar day, so the same date a
        // year apart does not match.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
