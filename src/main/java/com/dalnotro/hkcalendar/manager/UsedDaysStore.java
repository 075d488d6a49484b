/*
 * Keeps the used days as one string set under "usedDays" in the preferences it is given. Each add
 * reads the current set, merges in the new days and writes the whole set back, so a day added
 * twice is stored once.
 */
package com.dalnotro.hkcalendar.manager;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The stored set of days taken as annual leave, each a yyyy-MM-dd string.
 */
public final class UsedDaysStore {
    private static final String KEY_USED_DAYS = "usedDays";

    private final SharedPreferences prefs;

    UsedDaysStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void addDay(String day) {
        addDays(new String[]{day});
    }

    public void addDays(String[] days) {
        // The set from getStringSet must not be changed in place, so the new days go into a fresh
        // HashSet that is then written back.
        Set<String> updated = new HashSet<>(getDays());
        Collections.addAll(updated, days);
        prefs.edit().putStringSet(KEY_USED_DAYS, updated).apply();
    }

    public void clear() {
        // Once the key is removed, getDays falls back to an empty set.
        prefs.edit().remove(KEY_USED_DAYS).apply();
    }

    Set<String> getDays() {
        return prefs.getStringSet(KEY_USED_DAYS, Collections.<String>emptySet());
    }
}
