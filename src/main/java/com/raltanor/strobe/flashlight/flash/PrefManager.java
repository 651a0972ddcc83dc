/*
 * Stores app settings as strings in the "AlarmMe_shared_preferences" file: incoming call and SMS
 * flash switches, a new-app notification flag, a country code, a promoted app's store link, name,
 * icon and rating, an enable flag and an interstitial counter. Missing keys read as "0", except
 * the country code, which reads as the string "null". Every setter commits right away through the
 * single Editor made in the constructor. This file is separate from the "MyNewFlash" preferences
 * used by MyService.
 */
package com.raltanor.strobe.flashlight.flash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    public static final String PREF_NAME = "AlarmMe_shared_preferences";

    // All Shared Preferences Keys
    public static final String CountryISOCode = "CountryISOCode";
    /**
     * The string values, not the constant names, are the keys written to storage, so changing a
     * value makes earlier saved settings unreachable.
     */
    public static final String IncomingCall = "FlashLightOnIncomingCall";
    public static final String IncomingSMS = "FlashLightOnIncomingSMS";
    public static final String NewAppNotification = "NewAppNotification";

    public static final String EnableORDisable = "enableordisbale";
    public static final String AppStoreLinks = "AppStoreLinks";
    public static final String AppName = "AppName";
    public static final String AppIcon = "AppIcon";
    public static final String AppRatingBar = "AppRatingBar";
    public static final String InterstitialAdsCounter = "AppInterstitialAdsCounterToShow";


    // Constructor
    @SuppressLint("CommitPrefEdits")
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public String GetCountryISOCode() {
        // The default is the four-letter string "null", not a null reference, so equals calls on
        // the result do not throw for a missing key.
        return pref.getString(CountryISOCode, "null");
    }

    public void setCountryISOCode(String CountryISOCode1) {
        editor.putString(CountryISOCode, CountryISOCode1);
        editor.commit();
    }


    public String GetFlashLightIncomingCall() {
        return pref.getString(IncomingCall, "0");
    }

    public void setFlashLightIncomingCall(String IncomingCall1) {
        editor.putString(IncomingCall, IncomingCall1);
        editor.commit();
    }

    public String GetFlashLightIncomingSMS() {
        return pref.getString(IncomingSMS, "0");
    }

    /**
     * Writes the SMS key, the value SMSBroadcastReceiver treats as on whenever it is not "0".
     */
    public void setFlashLightIncomingSMS(String IncomingCall1) {
        editor.putString(IncomingSMS, IncomingCall1);
        editor.commit();
    }


    public String GetNewAppNotification() {
        return pref.getString(NewAppNotification, "0");
    }

    public void setNewAppNotification(String IncomingCall1) {
        editor.putString(NewAppNotification, IncomingCall1);
        editor.commit();
    }

    public String GetEnableOrDisable() {
        return pref.getString(EnableORDisable, "0");
    }

    public void setEnableOrDisable(String EnableORDisable1) {
        editor.putString(EnableORDisable, EnableORDisable1);
        editor.commit();
    }

    public String GetAppStoreLinks() {
        return pref.getString(AppStoreLinks, "0");
    }

    public void setAppStoreLinks(String AppLinks1) {
        editor.putString(AppStoreLinks, AppLinks1);
        editor.commit();
    }

    public String GetAppName() {
        return pref.getString(AppName, "0");
    }

    public void setAppname(String AppName1) {
        editor.putString(AppName, AppName1);
        editor.commit();
    }

    public String GetAppIcon() {
        return pref.getString(AppIcon, "0");
    }

    public void setAppIcon(String AppIcon1) {
        editor.putString(AppIcon, AppIcon1);
        editor.commit();
    }

    public String GetAppRatingbar() {
        return pref.getString(AppRatingBar, "0");
    }

    public void setAppRatingBar(String AppRatingBar1) {
        editor.putString(AppRatingBar, AppRatingBar1);
        editor.commit();
    }

    /**
     * The counter is kept as a string, so callers must parse it themselves.
     */
    public String GetAppInterstitialAdsCounterShow() {
        return pref.getString(InterstitialAdsCounter, "0");
    }

    public void setAppInterstitialAdsCounterShow(String InterstitialAdsCounter1) {
        editor.putString(InterstitialAdsCounter, InterstitialAdsCounter1);
        editor.commit();
    }

    /**
     * Removes every key in this file, so each getter returns its default again.
     */
    public void clearSession(){
        editor.clear();
        editor.commit();
    }

}
