/*
 * Sets up the whole process before any activity starts. It turns logging off and starts crash
 * reporting. It loads the solar and lunar festival names from resource arrays into
 * LunarSolarConverter, where calendar dates get their festivals from. It also starts the ad
 * manager with a config that reads the app id, the full ad id and the test-device ids from
 * resources when asked.
 */
package com.dalnotro.hkcalendar;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.calendar.view.util.LunarSolarConverter;
import com.crashlytics.android.Crashlytics;
import com.dalnotro.ads.AdConfig;
import com.dalnotro.ads.AdManager;
import com.dalnotro.sgcalendar.year2018.R;
import com.dalnotro.dalnotro_commons.util.Logger;

import io.fabric.sdk.android.Fabric;

public final class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setEnabled(false);
        Fabric.with((Context) this, new Crashlytics());
        // Solar and lunar names are set from separate arrays, so each list must be kept in the
        // format the converter parses.
        LunarSolarConverter.setSolarFestivals(getResources().getStringArray(R.array.solarFestivals));
        LunarSolarConverter.setLunarFestivals(getResources().getStringArray(R.array.lunarFestivals));
        AdConfig adConfig = new AdConfig() {
            @Override
            public String getAppId() {
                String appId = MyApplication.this.getString(R.string.app_id);
                return appId;
            }

            @Override
            public String getFullAppId() {
                String fullId = MyApplication.this.getString(R.string.full_id);
                return fullId;
            }

            @Override
            public String[] getTestDeviceIds() {
                Resources resources = MyApplication.this.getResources();
                String[] testDevices = resources.getStringArray(R.array.admob_test_devices);
                return testDevices;
            }
        };
        AdManager.initialize((Context) this, adConfig);
    }
}
