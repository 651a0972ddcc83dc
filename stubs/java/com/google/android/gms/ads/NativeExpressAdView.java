// Stand-in for Google Mobile Ads' NativeExpressAdView. Here: an empty view (also inflated from
// layout XML, whose ads:adSize "<width>x<height>" in dp and ads:adUnitId set it up); loadAd refuses
// a view without an ad size and unit id (IllegalStateException); there is no ad server, so each
// load ends, posted on the main looper like a real async result, in the listener's
// onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("adSize".equals(name)) {
                String[] size = attrs.getAttributeValue(i).split("x");
                adSize = new AdSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            } else if ("adUnitId".equals(name)) {
                int id = attrs.getAttributeResourceValue(i, 0);
                adUnitId = id != 0 ? context.getString(id) : attrs.getAttributeValue(i);
            }
        }
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
