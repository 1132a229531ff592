/*
 * Formats epoch milliseconds and Date values into strings, and parses strings back, with an
 * English-locale SimpleDateFormat built on each call from the caller's pattern. Most public
 * methods are extra names that hand straight on to formatDate, convertDate, parseDate or
 * parseMillis, so all the behaviour lives in those four. convertDate runs parseDate and then a
 * second formatter. Parse failures come back as null, "" or 0 and are never thrown to the caller.
 */
package com.belronor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat patterns. Server dates and the dates shown
 * in the app are English ("Mar 05 2024 09:30AM"), so one locale is used both ways.
 */
public class DateUtils {

    /**
     * Fixed so that month names, day names and the AM/PM marker print and parse the same whatever
     * the device language is. A default-locale formatter would print, and expect, local names.
     */
    private static final Locale LOCALE = Locale.ENGLISH;

    /**
     * A parsed date; callers read it as a Date, as a Date again ({@link #toDate()}) or as
     * milliseconds ({@link #getTime()}, {@link #getMillis()}, {@link #toMillis()}).
     */
    public static class ParsedDate extends Date {

        /**
         * Holds the same instant as the parsed Date. The extra accessors only hand back this
         * object or its getTime() value.
         */
        public ParsedDate(long millis) {
            super(millis);
        }

        /**
         * Returns this same object, not a copy, so calling setTime on the result also changes the
         * ParsedDate.
         */
        public Date toDate() {
            return this;
        }

        public long getMillis() {
            return getTime();
        }

        public long toMillis() {
            return getTime();
        }
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * calls or threads. It uses the device's default time zone and is lenient by default, so an
     * out-of-range field such as day 32 rolls into the next month instead of failing.
     */
    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, LOCALE);
    }

    // ---- formatting

    public static String formatDate(String pattern, long millis) {
        // millis is an instant, and it prints as clock time in the device's zone, so the same
        // value prints different times on devices set to different zones.
        return formatter(pattern).format(new Date(millis));
    }

    /** A null date gives "". */
    public static String formatDate(String pattern, Date date) {
        return date == null ? "" : formatter(pattern).format(date);
    }

    public static String formatDate(String inPattern, String value, String outPattern) {
        return convertDate(inPattern, value, outPattern);
    }

    public static String formatDateTime(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatDateTime(String pattern, Date date) {
        return formatDate(pattern, date);
    }

    public static String formatDateTime(String inPattern, String value, String outPattern) {
        return convertDate(inPattern, value, outPattern);
    }

    public static String format(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatMillis(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatDisplay(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatForDisplay(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    public static String formatDateString(String pattern, long millis) {
        return formatDate(pattern, millis);
    }

    /** Re-formats a date string from one pattern to another; "" when it does not parse. */
    public static String convertDate(String inPattern, String value, String outPattern) {
        Date date = parseDate(inPattern, value);
        // A null from parseDate, whether from a null value or a failed parse, gives "" and
        // outPattern is never built. Otherwise the one instant is printed again in outPattern, so
        // reading with "dd/MM/yyyy" and writing with "yyyy-MM-dd" only reorders the fields.
        return date == null ? "" : formatter(outPattern).format(date);
    }

    public static String convertDateFormat(String inPattern, String value, String outPattern) {
        return convertDate(inPattern, value, outPattern);
    }

    public static String convertDateFormatSimple(String inPattern, String value, String outPattern) {
        return convertDate(inPattern, value, outPattern);
    }

    public static String convertDateTime(String inPattern, String value, String outPattern) {
        return convertDate(inPattern, value, outPattern);
    }

    public static String convertFormat(String inPattern, String value, String outPattern) {
        return convertDate(inPattern, value, outPattern);
    }

    // ---- parsing

    /** The date the value stands for, or null when it does not parse. */
    public static ParsedDate parseDate(String pattern, String value) {
        // A null value returns null here before any formatter is built, so the pattern is not
        // examined at all in that case.
        if (value == null) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start of the value and may ignore text after a full
            // match. The result is copied into a ParsedDate through its millisecond value.
            return new ParsedDate(formatter(pattern).parse(value).getTime());
        } catch (ParseException e) {
            // The failure is printed and swallowed, and callers see only the null result.
            e.printStackTrace();
            return null;
        }
    }

    public static ParsedDate parseDateTime(String pattern, String value) {
        return parseDate(pattern, value);
    }

    public static Date parseDateOnly(String pattern, String value) {
        return parseDate(pattern, value);
    }

    /** A calendar set to the parsed date, or null when it does not parse. */
    public static Calendar parseToCalendar(String pattern, String value) {
        Date date = parseDate(pattern, value);
        if (date == null) {
            return null;
        }
        // The calendar takes the device's default zone and locale, not LOCALE, so fields such as
        // the first day of the week follow the device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** The parsed date in milliseconds, 0 when it does not parse. */
    public static long parseMillis(String pattern, String value) {
        Date date = parseDate(pattern, value);
        // 0 stands both for a null or unparsable value and for a value that parses to the epoch
        // instant itself.
        return date == null ? 0 : date.getTime();
    }

    public static long parseToMillis(String pattern, String value) {
        return parseMillis(pattern, value);
    }

    public static long toMillis(String pattern, String value) {
        return parseMillis(pattern, value);
    }

    // ---- now

    public static String getCurrentDate(String pattern) {
        // Reads the clock at call time and prints it in the device's zone. The two methods here
        // give the same output for the same pattern.
        return formatDate(pattern, System.currentTimeMillis());
    }

    public static String getCurrentDateTime(String pattern) {
        return formatDate(pattern, System.currentTimeMillis());
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
