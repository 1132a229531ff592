/*
 * Immutable: all four fields are final and public and are set only in the constructor. The strings
 * are display text, and timeInMillis is the only field that holds the day as a number.
 */
package com.belronor.model;

/**
 * A day of the horizontal week strip.
 */
public class CalendarDay {


    public final String dayName;
    public final String date;
    public final String today;
    public final long timeInMillis;

    /**
     * @param dayName short day name ("EEE")
     * @param date day of month ("dd")
     * @param today today's day of month ("dd")
     */
    public CalendarDay(String dayName, String date, String today, long timeInMillis) {
        this.dayName = dayName;
        this.date = date;
        this.today = today;
        this.timeInMillis = timeInMillis;
    }
}
