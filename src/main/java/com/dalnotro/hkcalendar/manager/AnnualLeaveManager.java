/*
 * Persists an annual-leave allowance, defaulting to 14 days, and a Saturday-is-holiday flag in the
 * private "annual_leave" preferences file. It hands that same preferences object to a
 * UsedDaysStore, so the used days live in the same file. The number of days left is not stored; it
 * is worked out on each call as the allowance minus the count of stored days. Writes use apply(),
 * so a value written here is returned by later reads at once, even before it reaches the disk.
 */
package com.dalnotro.hkcalendar.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Keeps the annual-leave total, the Saturday-is-holiday setting and the used days across restarts.
 */
public final class AnnualLeaveManager {
    private static final String KEY_ANNUAL_LEAVE_DAYS = "annualLeaveDays";
    private static final String KEY_SATURDAY_IS_HOLIDAY = "saturdayIsHoliday";
    private static final int DEFAULT_ANNUAL_LEAVE_DAYS = 14;

    private final SharedPreferences prefs;
    private final UsedDaysStore store;

    public AnnualLeaveManager(Context context) {
        this.prefs = context.getSharedPreferences("annual_leave", Context.MODE_PRIVATE);
        this.store = new UsedDaysStore(prefs);
    }

    public UsedDaysStore getStore() {
        return store;
    }

    /** The used days as yyyy-MM-dd strings, in date order. */
    public List<String> getUsedDays() {
        // A TreeSet orders the strings lexically, and for zero-padded yyyy-MM-dd strings that
        // matches date order, so "2018-02-16" comes before "2018-10-01". The copy also leaves
        // callers holding a list apart from the preferences' own set.
        return new ArrayList<>(new TreeSet<>(store.getDays()));
    }

    public int getLeftDays() {
        // Nothing bounds the result at zero: with an allowance of 10 and 12 stored days it gives
        // -2.
        return getAnnualLeaveDays() - store.getDays().size();
    }

    public int getAnnualLeaveDays() {
        // Until a value has been saved, this gives 14.
        return prefs.getInt(KEY_ANNUAL_LEAVE_DAYS, DEFAULT_ANNUAL_LEAVE_DAYS);
    }

    public void setAnnualLeaveDays(int days) {
        prefs.edit().putInt(KEY_ANNUAL_LEAVE_DAYS, days).apply();
    }

    public boolean isSaturdayIsHoliday() {
        return prefs.getBoolean(KEY_SATURDAY_IS_HOLIDAY, false);
    }

    public void setSaturdayHoliday(boolean saturdayIsHoliday) {
        prefs.edit().putBoolean(KEY_SATURDAY_IS_HOLIDAY, saturdayIsHoliday).apply();
    }
}
