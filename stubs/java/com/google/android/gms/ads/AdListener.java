// Stand-in for Google Mobile Ads' AdListener. Here: the callbacks the app overrides; with no ad
// server every load ends in onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
