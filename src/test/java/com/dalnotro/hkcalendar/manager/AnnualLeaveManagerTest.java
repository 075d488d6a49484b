/*
 * Checks, against the test application's real preferences, that a day added twice is stored once.
 * It also checks that getUsedDays returns dates in order and that the days left count distinct
 * stored days.
 */
package com.dalnotro.hkcalendar.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnnualLeaveManagerTest {
    @Test
    public void usedDaysAreKeptOnceInDateOrderAndCountAgainstTheTotal() {
        AnnualLeaveManager manager = new AnnualLeaveManager(RuntimeEnvironment.getApplication());
        manager.setAnnualLeaveDays(10);
        manager.getStore().addDays(new String[]{"2018-12-24", "2018-02-16"});
        // This day is already in the batch added above, so the stored set still holds a single
        // copy.
        manager.getStore().addDay("2018-02-16");
        manager.getStore().addDay("2018-10-01");
        assertEquals(Arrays.asList("2018-02-16", "2018-10-01", "2018-12-24"), manager.getUsedDays());
        // An allowance of 10 minus 3 distinct days gives 7.
        assertEquals(7, manager.getLeftDays());
    }
}
