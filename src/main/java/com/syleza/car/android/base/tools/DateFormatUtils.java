/*
 * Turns timestamps into display strings, either day-only or to the minute. The long overloads take
 * seconds since the epoch and multiply by 1000 to build a Date, while the Date overloads format
 * the given instant as is. Each call builds its own SimpleDateFormat in the default time zone, so
 * no formatter instance is shared between calls.
 */
package com.syleza.car.android.base.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    /**
     * 格式化日期格式
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 返回格式化日期
     * @param timeStamp
     * @return
     */
    public static String getFormatDate(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        // The factor of 1000 means a millisecond value passed here would land far in the future,
        // so callers must pass seconds.
        return simpleDateFormat.format(new Date(timeStamp * 1000));
    }

    /**
     * 返回格式化日期
     * @param timeStamp
     * @return
     */
    public static String getFormatDate(Date timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        return simpleDateFormat.format(timeStamp);
    }

    /**
     * 精确到分钟
     */
    private static final String DATE_FORMAT_TIME_NUMERIC = "yyyy-MM-dd HH:mm";
    /**
     * 精确到分钟（中文年月日）
     */
    private static final String DATE_FORMAT_TIME = "yyyy年MM月dd日 HH:mm";

    /**
     * 返回格式化日期
     * @param timeStamp
     * @return
     */
    public static String getFormatTime(Date timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_TIME_NUMERIC);
        return simpleDateFormat.format(timeStamp);
    }


    public static String getFormatTime(long timestamp) {
        // Unlike the Date overload, which prints "yyyy-MM-dd HH:mm", this one uses the pattern
        // with Chinese year, month and day markers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_TIME);
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }

}
