/*
 * Fills the converter's static festival tables with one solar and one lunar festival, then checks
 * which dates they land on. Because the tables are static, the setters replace whatever tables
 * were loaded before. The Robolectric runner supplies the android.icu ChineseCalendar that the
 * converter uses for lunar days.
 */
package com.calendar.view.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calendar.view.model.CalendarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarSolarConverterTest {
    @Test
    public void festivalsLandOnTheirSolarDatesAndOtherDaysHaveNone() {
        LunarSolarConverter.setSolarFestivals(new String[]{"0101 New Year's Day"});
        LunarSolarConverter.setLunarFestivals(new String[]{"0815 Mid-Autumn Festival"});

        // 24 September 2018 falls on lunar 8/15, so the "0815" lunar row matches it, while no
        // solar row matches 09/24.
        CalendarDate midAutumn = LunarSolarConverter.solarToCalendarDate(2018, 9, 24);
        assertEquals("Mid-Autumn Festival", midAutumn.getLunarFestival().name);
        assertNull(midAutumn.getSolarFestival());
        assertEquals("New Year's Day", LunarSolarConverter.solarToCalendarDate(2018, 1, 1).getSolar().festival);
        CalendarDate plainDay = LunarSolarConverter.solarToCalendarDate(2018, 9, 25);
        assertNull(plainDay.getSolarFestival());
        assertNull(plainDay.getLunarFestival());
        // In 2018 exactly two days carry a festival, New Year's Day and Mid-Autumn, so the year's
        // festival list has two entries.
        assertEquals(2, LunarSolarConverter.generateFestivalList(2018).size());
    }
}
