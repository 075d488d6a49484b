// Stand-in for the maker's ad library and the ad service behind it (not rebuilt): a banner shows
// as a plain placeholder and an interstitial as a short toast; no ad is fetched.
package com.dalnotro.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public final class AdManager {
    private static AdManager instance;

    private final AdConfig config;

    private AdManager(AdConfig config) {
        this.config = config;
    }

    public static void initialize(Context context, AdConfig config) {
        instance = new AdManager(config);
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void loadBanner(AdView adView) {
        adView.setText("Ad " + config.getAppId());
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setVisibility(View.VISIBLE);
    }

    public void showAd(Context context) {
        Toast.makeText(context, "Ad " + config.getFullAppId(), Toast.LENGTH_SHORT).show();
    }
}
