package com.calrenor.apps.ringingbells.model;

/**
 * One mass time of a church: an item of its "timing" array.
 */
public class AllTiming {
    String day,time;

    public AllTiming(String day, String time) {
        this.day = day;
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }
}
