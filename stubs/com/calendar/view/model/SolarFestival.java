// Stand-in for the outside calendar library (not served by any registry): a festival on a fixed
// solar (Gregorian) month and day.
package com.calendar.view.model;

public final class SolarFestival {
    public final int month;
    public final int day;
    public final String name;

    public SolarFestival(int month, int day, String name) {
        this.month = month;
        this.day = day;
        this.name = name;
    }
}
