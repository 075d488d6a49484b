// Stand-in for the maker's commons library (not served by any registry): logs to Logcat while
// enabled.
package com.dalnotro.dalnotro_commons.util;

import android.util.Log;

public final class Logger {
    private static boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void logException(Throwable throwable) {
        if (enabled) {
            Log.e("Logger", throwable.getMessage(), throwable);
        }
    }
}
