package com.raltanor.strobe.flashlight.flash;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application base that holds the one analytics tracker the screens report to.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Creates the tracker on first use and returns the same one afterwards.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
