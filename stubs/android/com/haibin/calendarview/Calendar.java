// Stand-in for haibin CalendarView's Calendar (not served here): one day (year, month 1-12, day) of the calendar view.
package com.haibin.calendarview;

public final class Calendar {
    private final int year;
    private final int month;
    private final int day;

    /**
     * Package-private here; the library's Calendar is filled through public setters.
     */
    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }

    /** yyyyMMdd as a number, so days compare by plain integer order. */
    int key() { return year * 10000 + month * 100 + day; }
}
