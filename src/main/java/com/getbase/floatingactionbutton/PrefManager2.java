/*
 * Stores and reads this app's settings in one private SharedPreferences file named MY_PREFS. It
 * holds up to four slots of app name, icon and store-link strings, a JSON string, an interstitial
 * ad counter kept as text, and two flags for notification and service-bound status. The
 * constructor opens the file and creates one Editor that every setter reuses. Each setter puts one
 * value and commits at once. String getters return "0" for a key that was never written, and
 * boolean getters return false. clearSession wipes every key in the file, not only the ones named
 * here.
 */
package com.getbase.floatingactionbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager2 {

    // Sharedpref file name
    public static final String PREF_NAME = "MY_PREFS";

    /**
     * Only this app can read or write the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    SharedPreferences pref;

    /**
     * A single editor, created in the constructor and shared by all setters; anything put through
     * it is written out by the next commit, whichever setter calls it.
     */
    SharedPreferences.Editor editor;

    Context _context;

    // Shared preferences keys
    public static final String FirstAppName = "AppName1";
    public static final String FirstAppIcon = "AppIcon1";
    public static final String FirstAppStoreLinks = "AppStoreLinks1";

    public static final String SecondAppName = "AppName2";
    public static final String SecondAppIcon = "AppIcon2";
    public static final String SecondAppStoreLinks = "AppStoreLinks2";

    public static final String JsonData = "JsonData";

    public static final String ThirdAppIcon = "AppIcon3";
    public static final String ThirdAppName = "AppName3";
    public static final String ThirdAppStoreLinks = "AppStoreLinks3";

    public static final String FourthAppIcon = "AppIcon4";
    public static final String FourthAppName = "AppName4";
    public static final String FourthAppStoreLinks = "AppStoreLinks4";

    public static final String CounterInterstitialAdsCounter = "CounterInterstitialAds";

    public static final String is_notification = "is_notification";

    public static final String Service_Bound = "bound";

    /**
     * The lint warning is suppressed because edit() is called here, while commit() only happens
     * later inside each setter.
     */
    @SuppressLint("CommitPrefEdits")
    public PrefManager2(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    //....................... First Loaded AppName , AppIcon,AppLink ..................//
    public String GetFirstAppStoreLinks() {
        // The "0" default stands for "never stored", but a caller cannot tell it apart from a
        // stored value of "0".
        return pref.getString(FirstAppStoreLinks, "0");
    }

    public void setFirstAppStoreLinks(String AppStoreLinks) {

        editor.putString(FirstAppStoreLinks, AppStoreLinks);
        // commit() writes to disk synchronously before returning; its boolean success result is
        // ignored, so a failed write goes unnoticed.
        editor.commit();
    }


    public String GetFirstAppName() {
        return pref.getString(FirstAppName, "0");
    }

    public void setFirstAppname(String AppName) {

        editor.putString(FirstAppName, AppName);
        editor.commit();
    }

    public String GetFirstAppIcon() {
        return pref.getString(FirstAppIcon, "0");
    }

    public void setFirstAppIcon(String AppIcon) {

        editor.putString(FirstAppIcon, AppIcon);
        editor.commit();
    }

    //....................... Second Loaded AppName , AppIcon,AppLink ..................//
    public String GetSecondAppStoreLinks() {
        return pref.getString(SecondAppStoreLinks, "0");
    }

    public void setSecondAppStoreLinks(String AppStoreLinks) {

        editor.putString(SecondAppStoreLinks, AppStoreLinks);
        editor.commit();
    }


    public String GetSecondAppName() {
        return pref.getString(SecondAppName, "0");
    }

    public void setSecondAppname(String AppName) {

        editor.putString(SecondAppName, AppName);
        editor.commit();
    }

    public String GetSecondAppIcon() {
        return pref.getString(SecondAppIcon, "0");
    }

    public void setSecondAppIcon(String AppIcon) {

        editor.putString(SecondAppIcon, AppIcon);
        editor.commit();
    }

    //.................. For Notification Status...........//
    public Boolean GetType() {
        // Reads the notification flag, returned as a boxed Boolean and false until setType has
        // stored a value.
        return pref.getBoolean(is_notification, false);
    }

    public void setType(boolean is_notification) {
        // The parameter shadows the key constant, so the class-qualified name is needed to select
        // the key "is_notification".
        editor.putBoolean(PrefManager2.is_notification, is_notification);
        editor.commit();
    }

    //.................. For Service Bound Status...........//
    public void setBinded(boolean bound) {
        editor.putBoolean(PrefManager2.Service_Bound, bound);
        editor.commit();
    }

    public Boolean isBinded() {
        // False until setBinded(true) has been called, and again after clearSession.
        return pref.getBoolean(PrefManager2.Service_Bound, false);
    }

    //....................... Third Loaded AppName , AppIcon,AppLink ..................///
    public String GetThirdAppStoreLinks() {
        return pref.getString(ThirdAppStoreLinks, "0");
    }

    public void setThirdAppStoreLinks(String AppStoreLinks) {

        editor.putString(ThirdAppStoreLinks, AppStoreLinks);
        editor.commit();
    }


    public String GetThirdAppName() {
        return pref.getString(ThirdAppName, "0");
    }

    public void setThirdAppname(String AppName) {

        editor.putString(ThirdAppName, AppName);
        editor.commit();
    }

    public String GetThirdAppIcon() {
        return pref.getString(ThirdAppIcon, "0");
    }

    public void setThirdAppIcon(String AppIcon) {

        editor.putString(ThirdAppIcon, AppIcon);
        editor.commit();
    }

    //.................. For Json Data...........//
    public void setData(String JsonData) {

        // As in setType, the parameter shadows the constant, so PrefManager2.JsonData is the key
        // "JsonData" and the bare name is the value.
        editor.putString(PrefManager2.JsonData, JsonData);
        editor.commit();
    }

    public String GetData() {
        return pref.getString(PrefManager2.JsonData, "0");
    }

    //....................... Fourth Loaded AppName , AppIcon,AppLink ..................//
    public String GetFourthAppStoreLinks() {
        return pref.getString(FourthAppStoreLinks, "0");
    }

    public void setFourthAppStoreLinks(String AppStoreLinks) {

        editor.putString(FourthAppStoreLinks, AppStoreLinks);
        editor.commit();
    }


    public String GetFourthAppName() {
        return pref.getString(FourthAppName, "0");
    }

    public void setFourthAppname(String AppName) {

        editor.putString(FourthAppName, AppName);
        editor.commit();
    }

    public String GetFourthAppIcon() {
        return pref.getString(FourthAppIcon, "0");
    }

    public void setFourthAppIcon(String AppIcon) {

        editor.putString(FourthAppIcon, AppIcon);
        editor.commit();
    }


    //....................... Save Interstitial Ads counter ..................//
    public String GetCounterInterstitialAdsCounter() {
        // The counter is kept as a string, so callers parse and format it themselves; for example,
        // after setCounterInterstitialAdsCounter("3") this returns "3", and before any write it
        // returns "0", which parses to 0.
        return pref.getString(CounterInterstitialAdsCounter, "0");
    }

    public void setCounterInterstitialAdsCounter(String CounterInterstitialAdsCounter) {

        editor.putString(PrefManager2.CounterInterstitialAdsCounter, CounterInterstitialAdsCounter);
        editor.commit();
    }


    public void clearSession() {
        // SharedPreferences applies clear() before any puts in the same commit, so after this
        // every getter returns its default ("0" or false).
        editor.clear();
        editor.commit();
    }

}
