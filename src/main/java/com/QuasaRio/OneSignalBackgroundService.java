package com.QuasaRio;

import android.content.ContentValues;
import android.util.Log;

import com.QuasaRio.AlarmDataBase.Provider;
import com.raltanor.strobe.flashlight.flash.PrefManager;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles each incoming push before it is shown. The payload's additional data can toggle a single
 * promoted app and can replace the stored ad list. It always returns false, so the notification is
 * still displayed.
 */
public class OneSignalBackgroundService extends NotificationExtenderService
{
    List<String> AdsAppIcon = new ArrayList<>();
    String customKey;
    String AppStoreLinks,AppName,ListAppsName,ListAppsIcon,ListAppsLink ;
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult)
    {
        // The list grows by three entries on every notification, because the field lives as long
        // as the service instance. Nothing in this method reads it.
        AdsAppIcon.add("Alarm_Icon");
        AdsAppIcon.add("Amazon_Icon");
        AdsAppIcon.add("Google_Icon");
        JSONObject data = receivedResult.payload.additionalData;
        // A push without additional data is shown as normal, and the stored settings stay as they
        // are.
        if (data == null)
        {
            return false;
        }
        if (data.has("AD_Visitblity"))
        {
            customKey = data.optString("AD_Visitblity", null);
            if (customKey != null)
            {
                Log.d("datawala", "han");
                // Only the exact values "0" and "1", after trimming, are acted on; "1" only with an
                // APP_Info of four fields. Any other value leaves the stored flag unchanged.
                if (customKey.trim().equals("0"))
                {
                    // Turning the app off only writes the flag. The previously stored app name,
                    // icon, link and rating stay in preferences.
                    new PrefManager(getApplicationContext()).setEnableOrDisable("0");
                }
                else if (customKey.trim().equals("1")
                        && data.optString("APP_Info").split("::").length >= 4)
                {
                    new PrefManager(getApplicationContext()).setEnableOrDisable("1");
                    // APP_Info holds at least four fields joined by "::", in the order
                    // icon::name::link::rating. For example, "a.png::Foo::com.foo::4.5" gives icon
                    // "a.png" and rating "4.5".
                    String getData = data.optString("APP_Info", null);
                    String[] Getdata = getData.split("::");
                    ListAppsIcon = Getdata[0];
                    ListAppsName = Getdata[1];
                    ListAppsLink = Getdata[2];
                    String AppRatingBar = Getdata[3];
                    // Each setter opens its own preferences handle and commits right away, so the
                    // four fields are written one after another and not as a single unit.
                    new PrefManager(getApplicationContext()).setAppStoreLinks(ListAppsLink);
                    new PrefManager(getApplicationContext()).setAppname(ListAppsName);
                    new PrefManager(getApplicationContext()).setAppIcon(ListAppsIcon);
                    new PrefManager(getApplicationContext()).setAppRatingBar(AppRatingBar);

                }
            }

        }
        if (data.has("AdCount"))
        {

            // AdCount must be a decimal integer string; any other value leaves the stored ad list
            // as it is.
            int counter = 1, AdsCounter;
            try
            {
                AdsCounter = Integer.parseInt(data.optString("AdCount"));
            }
            catch (NumberFormatException e)
            {
                return false;
            }
            // Replace the stored ad list with the entries Ad1..AdN from the payload. A count of 0
            // or less leaves the table empty.
            getContentResolver().delete(Provider.STATIC_ADS_LIST_CONTENT_URI, null, null);
            for (; counter <= AdsCounter; counter++)
            {
                // Entries are read as Ad1 through AdN, where N is AdCount. A missing AdN reads as
                // the word "null".
                customKey = data.optString("Ad" + counter, "null");
                Log.d("onedata", customKey);
                // An entry whose text is the literal word "null", or that has fewer than four
                // fields, is skipped, and no row is added for it.
                if (!customKey.trim().equals("null") && customKey.split("::").length >= 4)
                {
                    // The new-app flag is set once for every entry that is kept. It is never
                    // cleared here.
                    new PrefManager(getApplicationContext()).setNewAppNotification("1");

                    // Each entry uses the same four-field layout as APP_Info:
                    // icon::name::link::rating.
                    String [] Getdata = customKey.split("::");
                    ListAppsIcon=Getdata[0];
                    ListAppsName=Getdata[1];
                    ListAppsLink =Getdata[2];
                    String AppRatingBar=Getdata[3];
                    Log.d("iconindex",ListAppsIcon);

                    ContentValues ListAppsData = new ContentValues();
                    ListAppsData.put("AppName", ListAppsName);
                    ListAppsData.put("AppIcon",ListAppsIcon);
                    // Only the link and the rating are trimmed. The name and the icon are stored
                    // exactly as they were sent.
                    ListAppsData.put("AppLink", ListAppsLink.trim());
                    ListAppsData.put("AppRating",AppRatingBar.trim());
                    getApplicationContext().getContentResolver().insert(Provider.STATIC_ADS_LIST_CONTENT_URI, ListAppsData);

                }
            }


        }



        return false; // Return true to stop the notification from displaying.
    }
}
