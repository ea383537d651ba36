package com.calrenor.apps.ringingbells.model;

/**
 * One opening time of a church: an item of its "churchtiming" array.
 */
public class churchTiming {
    String day,time;

    public churchTiming(String day, String time) {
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
