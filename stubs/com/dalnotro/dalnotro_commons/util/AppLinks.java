// Stand-in for the maker's commons library (not served by any registry): opens store pages.
package com.dalnotro.dalnotro_commons.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppLinks {
    private AppLinks() {
    }

    /** This app's page in the store. */
    public static void rateApp(Context context) {
        open(context, "market://details?id=" + context.getPackageName());
    }

    /** The maker's list of apps in the store. */
    public static void moreApps(Context context) {
        open(context, "market://search?q=pub:Dalnotro");
    }

    private static void open(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
