// Stand-in for the outside calendar library (not served by any registry): builds calendar dates
// with their lunar days (through android.icu.util.ChineseCalendar) and festivals.
package com.calendar.view.util;

import android.icu.util.ChineseCalendar;

import com.calendar.view.model.CalendarDate;
import com.calendar.view.model.LunarFestival;
import com.calendar.view.model.SolarFestival;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class LunarSolarConverter {
    private static final List<SolarFestival> solarFestivals = new ArrayList<>();
    private static final List<LunarFestival> lunarFestivals = new ArrayList<>();

    private LunarSolarConverter() {
    }

    /** Each row is "MMdd name", the solar month and day of the festival. */
    public static void setSolarFestivals(String[] rows) {
        solarFestivals.clear();
        for (String row : rows) {
            solarFestivals.add(new SolarFestival(month(row), day(row), row.substring(5)));
        }
    }

    /** Each row is "MMdd name", the lunar month and day of the festival. */
    public static void setLunarFestivals(String[] rows) {
        lunarFestivals.clear();
        for (String row : rows) {
            lunarFestivals.add(new LunarFestival(month(row), day(row), row.substring(5)));
        }
    }

    private static int month(String row) {
        return Integer.parseInt(row.substring(0, 2));
    }

    private static int day(String row) {
        return Integer.parseInt(row.substring(2, 4));
    }

    /** The date of a solar day, month 1 to 12. No lunar festival falls in a leap month. */
    public static CalendarDate solarToCalendarDate(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        SolarFestival solarFestival = null;
        for (SolarFestival festival : solarFestivals) {
            if (festival.month == month && festival.day == day) {
                solarFestival = festival;
            }
        }
        LunarFestival lunarFestival = null;
        for (LunarFestival festival : lunarFestivals) {
            if (festival.month == lunarMonth && festival.day == lunarDay
                    && lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
                lunarFestival = festival;
            }
        }
        return new CalendarDate(year, month, day, lunarMonth, lunarDay, solarFestival, lunarFestival);
    }

    /** Every day of the year that has a festival, in date order. */
    public static List<CalendarDate> generateFestivalList(int year) {
        List<CalendarDate> festivals = new ArrayList<>();
        for (Calendar day = new GregorianCalendar(year, Calendar.JANUARY, 1); day.get(Calendar.YEAR) == year;
             day.add(Calendar.DAY_OF_MONTH, 1)) {
            CalendarDate date = solarToCalendarDate(year, day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            if (date.getSolarFestival() != null || date.getLunarFestival() != null) {
                festivals.add(date);
            }
        }
        return festivals;
    }
}
