/*
 * Formats epoch millis or Date objects into any pattern, and reads server text into millis first
 * when given a string.
 */
package com.dorsalix.gel.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing for the server's times (epoch millis or "yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        // Builds a new SimpleDateFormat on each call because that class is not thread-safe. It
        // uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A time as the server sends it (millis digits or "yyyy-MM-dd HH:mm:ss") in the given pattern. */
    public static String format(String time, String pattern) {
        return format(parseToMillis(time), pattern);
    }

    /** Millis of a server time: millis digits, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
    public static long parseToMillis(String time) {
        // All-digit text is taken as epoch millis, so "12345" gives 12345. A null time throws.
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        // Length picks the pattern: over 10 characters is read as date and time, and a
        // 10-character date alone parses to local midnight.
        String pattern = time.length() > 10 ? SERVER_PATTERN : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // Wraps the checked ParseException as an unchecked IllegalArgumentException, so
            // format(String, ...) declares nothing for callers to catch.
            throw new IllegalArgumentException("Unparseable time: " + time, e);
        }
    }
}
