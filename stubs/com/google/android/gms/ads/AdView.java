// Stand-in for the ad service's banner view (not rebuilt): a plain text view that the ad
// stand-in fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
