// Stand-in for Google Analytics' Tracker. Here: there is no analytics server, so settings are
// ignored and sent hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
    }
}
