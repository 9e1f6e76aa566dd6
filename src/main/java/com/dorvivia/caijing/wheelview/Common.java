/*
 * Parses and formats date-times with one shared pattern, creating a new formatter on every call.
 */
package com.dorvivia.caijing.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date-time strings as the server writes them: "yyyy-MM-dd HH:mm:ss".
 */
public class Common {
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static Date dateTimeFromStr(String str) {
        try {
            // A fresh formatter per call keeps SimpleDateFormat's internal state from being shared
            // between callers.
            return new SimpleDateFormat(DATE_TIME_FORMAT).parse(str);
        } catch (ParseException e) {
            // Callers get null for text that does not match the pattern and must check for it.
            return null;
        }
    }

    public static String dateTimeToStr(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
    }
}
