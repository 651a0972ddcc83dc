// Stand-in for Google Mobile Ads' banner AdView. Here: an empty view (also inflated from layout
// XML); there is no ad server, so loadAd shows nothing, and no listener can be set to be told.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
