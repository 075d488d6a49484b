// Stand-in for the outside calendar library (not served by any registry): one solar day with its
// lunar (Chinese calendar) day and the festivals that fall on it.
package com.calendar.view.model;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class CalendarDate {
    /** A day of one calendar with the name of its festival, or null. */
    public static final class Day {
        public final int month;
        public final int day;
        public final String festival;

        Day(int month, int day, String festival) {
            this.month = month;
            this.day = day;
            this.festival = festival;
        }
    }

    private final int year;
    private final Day solar;
    private final Day lunar;
    private final SolarFestival solarFestival;
    private final LunarFestival lunarFestival;

    public CalendarDate(int year, int month, int day, int lunarMonth, int lunarDay,
                        SolarFestival solarFestival, LunarFestival lunarFestival) {
        this.year = year;
        this.solar = new Day(month, day, solarFestival == null ? null : solarFestival.name);
        this.lunar = new Day(lunarMonth, lunarDay, lunarFestival == null ? null : lunarFestival.name);
        this.solarFestival = solarFestival;
        this.lunarFestival = lunarFestival;
    }

    public Day getSolar() {
        return solar;
    }

    public Day getLunar() {
        return lunar;
    }

    public SolarFestival getSolarFestival() {
        return solarFestival;
    }

    public LunarFestival getLunarFestival() {
        return lunarFestival;
    }

    /** The yyyy-MM-dd key of the day. */
    public String getDateString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, solar.month, solar.day);
    }

    /** The day written out, e.g. "Friday, 16 February 2018". */
    public String getSolarDateText() {
        return new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault())
                .format(new GregorianCalendar(year, solar.month - 1, solar.day).getTime());
    }
}
