/*
 * Keeps app settings and values pushed from a server in one private SharedPreferences file, with a
 * getter and a setter per key. Each setter writes its key through the single Editor made in the
 * constructor and commits at once, so the value is on storage when the call returns. Each getter
 * reads the key with its own default: false for booleans, null for the battery level, the text
 * "no" for two counters, the text "null" for the country code and "0" for the other strings.
 * clearSession empties the whole file, after which every getter returns its default again.
 */
package com.QuasaRio.AlarmDataBase;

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

    // Shared preferences file name
    public static final String PREF_NAME = "OneSignelMarketing_shared_preferences";
    /**
     * These key strings are public so other classes can use the same entries; changing a string
     * leaves values already saved under the old key unread.
     */
    public static final String SMS = "SMS";
    public static final String CALL = "CALL";
    public static final String OpenReminderAfterCallEnd = "CallEnd";
    public static final String AllowAlertOnLowerBattery = "LowerBattery";
    public static final String BatteryLevel = "BatteryLevel";
    public static final String AskFromSetting = "AskForSetting";
    public static final String WorldClockInterstitialAdsCounter = "InterstitialAds";
    public static final String SettingInterstitialAdsCounter = "SettingAlarmInterstitialAds";
    public static final String AlarmInterstitialAdsCounter = "AlarmInterstitialAds";
    public static final String ReminderInterstitialAdsCounter = "ReminderInterstitialAds";
    public static final String CounterInterstitialAdsCounter = "CounterInterstitialAds";
    public static final String StopWatchInterstitialAdsCounter = "StopWatchInterstitialAds";
    public static final String HelpInterstitialAdsCounter = "HelpInterstitialAds";
    public static final String TimeStamp = "TimeStamp";
    public static final String InterstitialAdsCounter = "AppInterstitialAdsCounterToShow";
    public static final String EnableORDisable = "enableordisbale";
    public static final String AppStoreLinks = "AppStoreLinks";
    public static final String AppName = "AppName";
    public static final String AppIcon = "AppIcon";
    public static final String AppRatingBar = "AppRatingBar";
    public static final String NewAppNotification = "NewAppNotification";
    public static final String CountryISOCode = "CountryISOCode";
    public static final String CountryISOForLanguage = "CountryISOForLanguage";
    public static final String HintForTrendingVideos = "TrendingVideos";
    public static final String FlashOnCAll = "FlashOnCall";
    public static final String FlashOnSMS = "FlashOnSms";
    // Constructor
    @SuppressLint("CommitPrefEdits")
    public PrefManager(Context context) {
        // The context is used only here, to open the file by PREF_NAME; getSharedPreferences
        // returns the same file for the same name and mode on each call.
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One Editor is kept for the object's life and reused by every setter; since each setter
        // commits right after its put, no edit stays pending between calls, which is why the
        // CommitPrefEdits lint warning is suppressed.
        editor = pref.edit();
    }

public boolean isAllowSms() {
    // Returns false until setIsAllowSMS has stored a value.
    return pref.getBoolean(SMS, false);
}

    public void setIsAllowSMS(boolean isAllowSMS) {
        editor.putBoolean(SMS, isAllowSMS);
        // commit() writes synchronously on the calling thread and returns only after the write, so
        // a value read straight afterwards sees it.
        editor.commit();
    }
    public boolean isAllowCAll() {
        return pref.getBoolean(CALL, false);
    }

    public void setIsAllowCALl(boolean isAllowCAll) {
        editor.putBoolean(CALL, isAllowCAll);
        editor.commit();
    }
    public boolean isAllowReminderAfterCAll() {
        return pref.getBoolean(OpenReminderAfterCallEnd, false);
    }

    public void setIsAllowReminderAfterCALl(boolean ReminderAfterCall) {
        editor.putBoolean(OpenReminderAfterCallEnd, ReminderAfterCall);
        editor.commit();
    }
    public boolean isAllowAlertLowerBattery() {
        return pref.getBoolean(AllowAlertOnLowerBattery, false);
    }

    public void setIsAllowAlertLowerBattery(boolean AllowAlertOnLowerBattery) {
        // The PrefManager. prefix is needed because the parameter has the same name as the key
        // constant and would otherwise shadow it.
        editor.putBoolean(PrefManager.AllowAlertOnLowerBattery, AllowAlertOnLowerBattery);
        editor.commit();
    }
    public boolean isAllowToShowSetting() {
        return pref.getBoolean(AskFromSetting, false);
    }

    public void setIsAllowToShowSetting(boolean AllowToShowSetting) {
        editor.putBoolean(AskFromSetting, AllowToShowSetting);
        editor.commit();
    }
    public String isBatteryLevel() {
        // Returns a null reference when the key was never set, so callers must check for null
        // before using the text.
        return pref.getString(BatteryLevel, null);
    }

    public void setIsBatteryLevel(String BattIsBatteryLevel) {
        editor.putString(BatteryLevel, BattIsBatteryLevel);
        editor.commit();
    }

    public String GetInterstitialAdsCounter() {
        // The default here is "no", while most other counters default to "0", so an unset value
        // from this getter does not parse as a number.
        return pref.getString(WorldClockInterstitialAdsCounter, "no");
    }

    public void setInterstitialAdsCounter(String InterstitialAdsCounter) {
        // Stored under the WorldClockInterstitialAdsCounter key, not under InterstitialAdsCounter,
        // which setAppInterstitialAdsCounterShow uses instead.
        editor.putString(WorldClockInterstitialAdsCounter, InterstitialAdsCounter);
        editor.commit();
    }
    public String GetSettingInterstitialAdsCounter() {
        return pref.getString(SettingInterstitialAdsCounter, "no");
    }

    public void setSettingInterstitialAdsCounter(String SettingInterstitialAdsCounter) {
        editor.putString(PrefManager.SettingInterstitialAdsCounter, SettingInterstitialAdsCounter);
        editor.commit();
    }
    public String GetAlarmInterstitialAdsCounter() {
        // Counters are kept as strings, so callers convert them; the "0" default lets an unset
        // counter parse as zero.
        return pref.getString(AlarmInterstitialAdsCounter, "0");
    }

    public void setAlarmInterstitialAdsCounter(String AlarmInterstitialAdsCounter) {
        editor.putString(PrefManager.AlarmInterstitialAdsCounter, AlarmInterstitialAdsCounter);
        editor.commit();
    }
    public String GetReminderInterstitialAdsCounter() {
        return pref.getString(ReminderInterstitialAdsCounter, "0");
    }

    public void setReminderInterstitialAdsCounter(String ReminderInterstitialAdsCounter) {
        editor.putString(PrefManager.ReminderInterstitialAdsCounter, ReminderInterstitialAdsCounter);
        editor.commit();
    }
    public String GetCounterInterstitialAdsCounter() {
        return pref.getString(CounterInterstitialAdsCounter, "0");
    }

    public void setCounterInterstitialAdsCounter(String CounterInterstitialAdsCounter) {
        editor.putString(PrefManager.CounterInterstitialAdsCounter, CounterInterstitialAdsCounter);
        editor.commit();
    }
    public String GetStopWatchInterstitialAdsCounter() {
        return pref.getString(StopWatchInterstitialAdsCounter, "0");
    }

    public void setStopWatchInterstitialAdsCounter(String StopWatchInterstitialAdsCounter) {
        editor.putString(PrefManager.StopWatchInterstitialAdsCounter, StopWatchInterstitialAdsCounter);
        editor.commit();
    }
    public String GetHelpInterstitialAdsCounter() {
        return pref.getString(HelpInterstitialAdsCounter, "0");
    }

    public void setHelpInterstitialAdsCounter(String HelpInterstitialAdsCounter) {
        editor.putString(PrefManager.HelpInterstitialAdsCounter, HelpInterstitialAdsCounter);
        editor.commit();
    }
    public String GetTimeStamp() {
        // The time stamp is a string too; unset it reads "0".
        return pref.getString(TimeStamp, "0");
    }

    public void setTimeStamp(String TimeStamp) {
        editor.putString(PrefManager.TimeStamp, TimeStamp);
        editor.commit();
    }
    public String GetAppInterstitialAdsCounterShow() {
        return pref.getString(InterstitialAdsCounter, "0");
    }

    public void setAppInterstitialAdsCounterShow(String InterstitialAdsCounter) {
        editor.putString(PrefManager.InterstitialAdsCounter, InterstitialAdsCounter);
        editor.commit();
    }
    public String GetEnableOrDisable() {
        // An unset value reads "0", the same as a stored "0", so the two cases cannot be told
        // apart.
        return pref.getString(EnableORDisable, "0");
    }

    public void setEnableOrDisable(String EnableORDisable) {
        editor.putString(PrefManager.EnableORDisable, EnableORDisable);
        editor.commit();
    }
    public String GetAppStoreLinks() {
        return pref.getString(AppStoreLinks, "0");
    }

    public void setAppStoreLinks(String appStoreLinks) {
        editor.putString(AppStoreLinks, appStoreLinks);
        editor.commit();
    }
    public String GetAppName() {
        return pref.getString(AppName, "0");
    }

    public void setAppname(String appname) {
        editor.putString(AppName, appname);
        editor.commit();
    }
    public String GetAppIcon() {
        return pref.getString(AppIcon, "0");
    }

    public void setAppIcon(String AppIcon) {
        editor.putString(PrefManager.AppIcon, AppIcon);
        editor.commit();
    }
    public String GetAppRatingbar() {
        return pref.getString(AppRatingBar, "0");
    }

    public void setAppRatingBar(String appRatingBar) {
        editor.putString(AppRatingBar, appRatingBar);
        editor.commit();
    }

    public String GetNewAppNotification() {
        return pref.getString(NewAppNotification, "0");
    }

    public void setNewAppNotification(String newAppNotification) {
        editor.putString(NewAppNotification, newAppNotification);
        editor.commit();
    }
    public String GetCountryISOCode() {
        // The default is the four-letter text "null", not a null reference, so a null check never
        // detects an unset country code; compare with the text instead.
        return pref.getString(CountryISOCode, "null");
    }

    public void setCountryISOCode(String countryISOCode) {
        editor.putString(CountryISOCode, countryISOCode);
        editor.commit();
    }
    public String GetHintForTrendingVideos() {
        return pref.getString(HintForTrendingVideos, "0");
    }

    public void setHintForTrendingVideos(String CountryISOCode) {
        // The value goes under the HintForTrendingVideos key whatever the parameter is called.
        editor.putString(HintForTrendingVideos, CountryISOCode);
        editor.commit();
    }

    public String GetCountryISOForLanguage() {
        return pref.getString(CountryISOForLanguage, "0");
    }

    public void setCountryISOForLanguage(String CountryISOCodeForLanguage) {
        editor.putString(CountryISOForLanguage, CountryISOCodeForLanguage);
        editor.commit();
    }
    public String GetFlashLightIncomingCall() {
        // The flash options are strings with a "0" default, not booleans like SMS and CALL.
        return pref.getString(FlashOnCAll, "0");
    }

    public void setFlashLightIncomingCall(String FlashOnCAll) {
        editor.putString(PrefManager.FlashOnCAll, FlashOnCAll);
        editor.commit();
    }
    public String GetFlashLightIncomingSMS() {
        return pref.getString(FlashOnSMS, "0");
    }

    public void setFlashLightIncomingSMS(String FlashOnSMS) {
        editor.putString(PrefManager.FlashOnSMS, FlashOnSMS);
        editor.commit();
    }


    // Clear Session details
    public void clearSession() {
        // clear() drops every key in this file, including keys written by other PrefManager
        // objects; the commit that follows applies it, and every getter then returns its default.
        editor.clear();
        editor.commit();
    }
}
