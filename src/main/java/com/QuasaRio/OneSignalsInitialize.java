/*
 * Sets up crash reporting and push messaging when the application process starts, and handles taps
 * on push notifications. On a tap the notification's extra data is checked in order. An "AdType"
 * entry with four well-formed ads stores them through PrefManager2 and opens the main screen.
 * After that, "Index" picks one screen by its number, or, only when Index is absent, "Web_Url"
 * opens a store page for a package id. Since the AdType step and the Index or Web_Url step are
 * separate checks, one tap can start two activities.
 */
package com.QuasaRio;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.getbase.floatingactionbutton.PrefManager2;
import com.raltanor.strobe.flashlight.CompassActivity;
import com.raltanor.strobe.flashlight.NightClock;
import com.raltanor.strobe.flashlight.flash.ActivityMain;
import com.raltanor.strobe.flashlight.flash.AnalyticsApplication;
import com.raltanor.strobe.flashlight.flashactivities.AmbulanceActivity;
import com.raltanor.strobe.flashlight.flashactivities.BulbActivity;
import com.raltanor.strobe.flashlight.flashactivities.CandleActivity;
import com.raltanor.strobe.flashlight.flashactivities.DlightActivity;
import com.raltanor.strobe.flashlight.flashactivities.LEDActivity;
import com.raltanor.strobe.flashlight.flashactivities.PoliceActivity;
import com.raltanor.strobe.flashlight.flashactivities.ScreenActivity;
import com.raltanor.strobe.flashlight.flashactivities.SignalActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

public class OneSignalsInitialize extends AnalyticsApplication {




    @Override
    public void onCreate() {
        // The base application's onCreate runs first, so its setup is complete before crash
        // reporting and messaging start.
        super.onCreate();
        // Registers the Crashlytics kit with Fabric so that later crashes are reported.
        Fabric.with(this, new Crashlytics());
        // The open handler must be attached on the builder before init(), or taps are not
        // delivered to ButtonHandler.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ButtonHandler())
                .init();
    }
    // Notification open callback
    class ButtonHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * ListAppsName, ListAppsIcon and ListAppsLink are scratch fields reused for each ad in
         * turn, so after a tap they hold the fourth ad's values; the class is an inner class so it
         * can call the application's startActivity and getApplicationContext.
         */
        String banner1="banner1",banner2="banner2",banner3="banner3",banner4="banner4",ListAppsName,ListAppsIcon, ListAppsLink;

        // This fires when a notification is opened by tapping on it.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            // additionalData is null when the notification carries no custom data, which is why
            // everything below is guarded.
            JSONObject data = result.notification.payload.additionalData;
            String customKey;

            if (data != null) {
                // The "one" value is only logged and changes nothing.
                customKey = data.optString("one", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                if (data.has("AdType")) {
                    // Only whether AdType is present and non-null matters; its actual value does
                    // not select anything.
                    customKey = data.optString("AdType", null);
                    // The four ads are taken only when FirstAd, SecondAd, ThirdAd and FourthAd are
                    // all present, each with at least three "::"-separated fields in the order
                    // icon::name::link; otherwise none is stored and the main screen is not opened.
                    if (customKey != null && data.optString("FirstAd").split("::").length >= 3
                            && data.optString("SecondAd").split("::").length >= 3
                            && data.optString("ThirdAd").split("::").length >= 3
                            && data.optString("FourthAd").split("::").length >= 3) {
                        Log.d("datawala","han");

                        // Cannot be null here: a missing key gives optString's empty default, and
                        // "" splits into one field, which fails the three-field check above.
                        String getFirstData = data.optString("FirstAd", null);
                        String[] GetFirstdata;
                        // Example: "a.png::Foo::com.foo" splits into icon "a.png", name "Foo" and
                        // link "com.foo"; any fields after the third are ignored.
                        GetFirstdata = getFirstData.split("::");
                        ListAppsIcon = GetFirstdata[0];
                        ListAppsName = GetFirstdata[1];
                        ListAppsLink = GetFirstdata[2];
                        Log.d("AppLink","1st"+ListAppsIcon);
                        // Each setter call builds a fresh PrefManager2 on the application context;
                        // the first ad goes to the First* slots, and the next three go to Second,
                        // Third and Fourth.
                        new PrefManager2(getApplicationContext()).setFirstAppStoreLinks(ListAppsLink);
                        new PrefManager2(getApplicationContext()).setFirstAppname(ListAppsName);
                        new PrefManager2(getApplicationContext()).setFirstAppIcon(ListAppsIcon);

                        String getSecondData = data.optString("SecondAd", null);
                        String[] GetSecondData;
                        GetSecondData = getSecondData.split("::");
                        ListAppsIcon = GetSecondData[0];
                        ListAppsName = GetSecondData[1];
                        ListAppsLink = GetSecondData[2];
                        Log.d("AppLink","2nd"+ListAppsIcon);

                        new PrefManager2(getApplicationContext()).setSecondAppStoreLinks(ListAppsLink);
                        new PrefManager2(getApplicationContext()).setSecondAppname(ListAppsName);
                        new PrefManager2(getApplicationContext()).setSecondAppIcon(ListAppsIcon);

                        String getThirdData = data.optString("ThirdAd", null);
                        String[] GetThirdData;
                        GetThirdData = getThirdData.split("::");
                        ListAppsIcon = GetThirdData[0];
                        ListAppsName = GetThirdData[1];
                        ListAppsLink = GetThirdData[2];
                        Log.d("AppLink","3rd"+ListAppsIcon);
                        new PrefManager2(getApplicationContext()).setThirdAppStoreLinks(ListAppsLink);
                        new PrefManager2(getApplicationContext()).setThirdAppname(ListAppsName);
                        new PrefManager2(getApplicationContext()).setThirdAppIcon(ListAppsIcon);

                        String getFourthData = data.optString("FourthAd", null);
                        String[] GetFourthData;
                        GetFourthData = getFourthData.split("::");
                        ListAppsIcon = GetFourthData[0];
                        ListAppsName = GetFourthData[1];
                        ListAppsLink = GetFourthData[2];
                        Log.d("AppLink","4th"+ListAppsIcon);
                        new PrefManager2(getApplicationContext()).setFourthAppStoreLinks(ListAppsLink);
                        new PrefManager2(getApplicationContext()).setFourthAppname(ListAppsName);
                        new PrefManager2(getApplicationContext()).setFourthAppIcon(ListAppsIcon);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application, not from an activity; REORDER_TO_FRONT brings a running
                        // instance forward instead of stacking a new one.
                        Intent intent = new Intent(OneSignalsInitialize.this, ActivityMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                // This check is not chained to the AdType block, so it runs even when ads were
                // just stored and the main screen was started.
                if (data.has("Index")) {
                    customKey = data.optString("Index", null);
                    if (customKey != null) {
                        Log.d("OneSignalExample", "customkey set with value: " + customKey);
                        // Matching is on the exact text, so values such as " 1" or "01" open
                        // nothing, and numbers outside 1 to 11 are ignored.
                        if (customKey.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), CompassActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("2")) {
                            Intent intent = new Intent(getApplicationContext(), NightClock.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else if (customKey.equals("3")) {
                            Intent intent = new Intent(getApplicationContext(), AmbulanceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else if (customKey.equals("4")) {
                            Intent intent = new Intent(getApplicationContext(), BulbActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else if (customKey.equals("5")) {
                            Intent intent = new Intent(getApplicationContext(), PoliceActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("6")) {
                            Intent intent = new Intent(getApplicationContext(), CandleActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("7")) {
                            Intent intent = new Intent(getApplicationContext(), LEDActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("8")) {
                            Intent intent = new Intent(getApplicationContext(), DlightActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("9")) {
                            Intent intent = new Intent(getApplicationContext(), SignalActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("10")) {
                            Intent intent = new Intent(getApplicationContext(), ScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (customKey.equals("11")) {
                            // For "11" the type flag is stored before the main screen is started,
                            // so it is already saved when that screen starts.
                            new PrefManager2(getApplicationContext()).setType(true);
                            Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                }
                else if(data.has("Web_Url")){
                    // Reached only when the data has no Index key; with both keys present, Web_Url
                    // is ignored.
                    customKey=data.optString("Web_Url",null);
                    if (customKey != null) {
                        Log.d("OneSignalExample", "customkey set with value: " + customKey);


                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The value is added as the package id of the store details page, so
                        // "com.foo" opens the page for that package; Uri.parse does not check the
                        // text.
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + customKey));
                        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // ACTION_VIEW goes to whatever app handles the URI; if none does,
                        // startActivity throws ActivityNotFoundException.
                        startActivity(i);
                    }
                }

            }
        }
    }



}
