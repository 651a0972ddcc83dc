package com.QuasaRio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers shared by the screens that list promoted apps.
 */
public class CommonFunction {

    /**
     * Opens the store page of the app whose package id is AppID, e.g. "a.b" gives
     * ...details?id=a.b. The context may be the application context, so the page gets its own task.
     */
    public static void GoPlayStore(Context context, String AppID) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppID));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
