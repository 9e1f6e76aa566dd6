/*
 * Static helpers that format and parse dates with SimpleDateFormat, read the current year and
 * month, and turn a past Date into a rough relative label in Chinese, such as so many minutes or
 * days ago.
 */
package com.dorvivia.caijing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is fixed at 31 days and a year at 12 such months (372 days), so the relative labels
     * are approximate.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年
    public static  Integer getYear() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.YEAR);
    }
    public static  Integer getMonth() {
        Calendar a = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0.
        return a.get(Calendar.MONTH);
    }

    /**
     * Parses text in the pattern with Chinese year, month and day markers into epoch milliseconds,
     * returned as a decimal string; a parse failure is printed and gives null.
     */
    public static String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String re_time = null;
        try {
            re_time = String.valueOf(sdf.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }
    /**
     * time is in seconds and is multiplied by 1000 before being formatted in the default time
     * zone.
     */
    public static String getDateToString(long time , String dateFormat) {
        Date d = new Date(time*1000);
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        return sf.format(d);
    }
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Also expects seconds; a null or non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    /**
     * 将字符串转为日期
     */
    public static Date stringToDate(String time, String fmt) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.parse(time);
    }
    /**
     * 将日期转为字符
     */
    public static String dateToString(Date time, String fmt){
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(time);
    }
    public static String getTimeFormatText(Date date) {
        if (date == null) {

            return null;

        }
        // Units are tested from largest to smallest with a strict >, so exactly one minute still
        // gives "刚刚", as does any future date, whose diff is negative. Example: a gap of 90
        // minutes is 5,400,000 ms, which is above hour (3,600,000) but not above day, so it gives
        // "1小时前".
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {

            r = (diff / year);
            return r + "年前";

        }
        if (diff > month) {

            r = (diff / month);
            return r + "个月前";

        }
        if (diff > day) {

            r = (diff / day);
            return r + "天前";

        }
        if (diff > hour) {

            r = (diff / hour);
            return r + "小时前";

        }
        if (diff > minute) {

            r = (diff / minute);
            return r + "分钟前";

        }
        return "刚刚";

    }
}
