/*
 * Drives the app's push handling inside Robolectric and checks what it leaves behind. receive()
 * resolves the extender service the manifest declares for the OneSignal action and starts it with
 * a JSON payload. The tests then read PrefManager values and the provider's static ads table.
 * open() passes a payload to OneSignal.handleNotificationOpen, and the tests take the activity it
 * started from the application shadow, whose getNextStartedActivity removes what it returns, so
 * each read follows the open it belongs to. ActivityMain is only built after AppHost has MyService
 * running, and two tests work the content provider directly, its upgrade path included.
 */
package com.raltanor.strobe.flashlight;

import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.QuasaRio.AlarmDataBase.Provider;
import com.getbase.floatingactionbutton.PrefManager2;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OneSignal;
import com.raltanor.strobe.flashlight.flash.ActivityMain;
import com.raltanor.strobe.flashlight.flash.FourAppFragment;
import com.raltanor.strobe.flashlight.flash.MyService;
import com.raltanor.strobe.flashlight.flash.PrefManager;
import com.raltanor.strobe.flashlight.flashactivities.AmbulanceActivity;
import com.raltanor.strobe.flashlight.flashactivities.BulbActivity;
import com.raltanor.strobe.flashlight.flashactivities.CandleActivity;
import com.raltanor.strobe.flashlight.flashactivities.DlightActivity;
import com.raltanor.strobe.flashlight.flashactivities.LEDActivity;
import com.raltanor.strobe.flashlight.flashactivities.PoliceActivity;
import com.raltanor.strobe.flashlight.flashactivities.ScreenActivity;
import com.raltanor.strobe.flashlight.flashactivities.SignalActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class PushTest {

    /**
     * The application Robolectric sets up for the test; the helpers use it for preferences, the
     * content resolver and the record of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void receivedPushStoresPromotedAppsAndSidePanelListsThem() throws Exception {
        // An older row goes in first so the test shows that the received list replaces the table
        // instead of adding to it: only Alpha and Beta are listed later.
        insertAd("Old");
        // AdCount "2" says how many AdN keys are read; each entry splits on "::" into icon, name,
        // store id and rating, and Beta's id carries spaces on both sides.
        receive("{\"AD_Visitblity\":\"1\",\"APP_Info\":\"i.png::Solo::com.solo::4.5\",\"AdCount\":\"2\","
                + "\"Ad1\":\"a.png::Alpha::com.alpha::4\",\"Ad2\":\"b.png::Beta:: com.beta ::3.5\"}");
        PrefManager pref = new PrefManager(app);
        assertEquals("1", pref.GetEnableOrDisable());
        assertEquals(Arrays.asList("i.png", "Solo", "com.solo", "4.5"), Arrays.asList(pref.GetAppIcon(),
                pref.GetAppName(), pref.GetAppStoreLinks(), pref.GetAppRatingbar()));
        // A received promoted app also raises the new-app flag, which drives the dot on the main
        // screen.
        assertEquals("1", pref.GetNewAppNotification());

        // ActivityMain binds the torch service, so the service has to be running before the
        // activity is built.
        AppHost.runService(MyService.class);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs work the activity posted during setup, so the dot's visibility reflects the stored
        // flag.
        ShadowLooper.idleMainLooper();
        View dot = main.findViewById(R.id.dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Opening the side panel is what clears the flag: the dot goes and the flag drops to "0",
        // as the next asserts check.
        openPanel(main);
        ListView list = main.findViewById(R.id.MenuList);
        assertEquals(Arrays.asList("Alpha", "Beta"), names(list));
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("0", pref.GetNewAppNotification());
        // a row opens its store page with the trimmed link
        list.getAdapter().getView(1, null, list).findViewById(R.id.Parent).performClick();
        // Row 1 is Beta, so its store page must carry "com.beta" without the spaces from the
        // payload.
        assertStorePage("com.beta", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedPushWithAdTypeShowsFourAppsOnMainScreen() throws Exception {
        // AdType "1" with four three-field entries (icon, name, store id) is the complete set the
        // main screen's four-app page needs.
        open("{\"AdType\":\"1\",\"FirstAd\":\"1.png::One::com.one\",\"SecondAd\":\"2.png::Two::com.two\","
                + "\"ThirdAd\":\"3.png::Three::com.three\",\"FourthAd\":\"4.png::Four::com.four\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), started.getComponent().getClassName());
        // The handler starts the screen from outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppHost.runService(MyService.class);
        // Built from the started intent so whatever the handler put into it reaches the activity.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        View page = null;
        // Keeps the view of the last FourAppFragment found; if none is attached, page stays null
        // and the loop below fails on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FourAppFragment) {
                page = f.getView();
            }
        }
        int[] names = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};
        int[] icons = {R.id.ad1, R.id.ad2, R.id.ad3, R.id.ad4};
        String[] expected = {"One", "Two", "Three", "Four"};
        // For each slot the name is checked, then its icon is clicked: slot 3 shows "Three" and
        // opens the store page for "com.three", recorded on the activity's shadow because the
        // click starts from it.
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], ((TextView) page.findViewById(names[i])).getText().toString());
            page.findViewById(icons[i]).performClick();
            assertStorePage("com." + expected[i].toLowerCase(), shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void openedPushIndexOpensItsScreen() throws Exception {
        // Index n opens screens[n - 1]: Index 1 is CompassActivity, Index 11 ActivityMain.
        Class<?>[] screens = {CompassActivity.class, NightClock.class, AmbulanceActivity.class, BulbActivity.class,
                PoliceActivity.class, CandleActivity.class, LEDActivity.class, DlightActivity.class,
                SignalActivity.class, ScreenActivity.class, ActivityMain.class};
        Intent started = null;
        // started keeps the last intent, the one for Index 11, for the check after the loop.
        for (int i = 0; i < screens.length; i++) {
            open("{\"Index\":\"" + (i + 1) + "\"}");
            started = shadowOf(app).getNextStartedActivity();
            assertEquals("Index " + (i + 1), screens[i].getName(), started.getComponent().getClassName());
        }
        // Index 11: the main screen opens on page 1
        AppHost.runService(MyService.class);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, started).setup().get();
        // Page 1, the pager's second page, is where Index 11 lands.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void openedPushWebUrlOpensStorePage() throws Exception {
        // Web_Url holds an app id rather than a full address; the handler turns it into a store
        // page.
        open("{\"Web_Url\":\"com.web.app\"}");
        assertStorePage("com.web.app", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void providerInsertsQueriesUpdatesDeletesEachTable() {
        ContentResolver resolver = app.getContentResolver();
        // tables and columns are read pairwise: columns[i] is a text column of tables[i].
        Uri[] tables = {Provider.ALARM_TABLE_CONTENT_URI, Provider.COUNTRY_TABLE_CONTENT_URI,
                Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.FAVORITE_VIDEO_CONTENT_URI,
                Provider.DAILY_NEWS_CONTENT_URI};
        String[] columns = {Provider.AlarmMessage, Provider.CountryInfomation, Provider.AppName,
                Provider.FavoriteVideoTitle, Provider.DailyNewsTitle};
        // Each table goes through insert, read, update, read, delete, read; the inserted row must
        // get id 1, so the update's "_id = 1" selection hits exactly that row.
        for (int i = 0; i < tables.length; i++) {
            ContentValues values = new ContentValues();
            values.put(columns[i], "first");
            Uri row = resolver.insert(tables[i], values);
            assertEquals(tables[i] + "/1", row.toString());
            assertEquals(Arrays.asList("first"), column(tables[i], columns[i]));
            values.put(columns[i], "second");
            // update answers with the number of rows it changed.
            assertEquals(1, resolver.update(tables[i], values, Provider._ID + "=?", new String[]{"1"}));
            assertEquals(Arrays.asList("second"), column(tables[i], columns[i]));
            // A null selection deletes every row, here the single one.
            assertEquals(1, resolver.delete(tables[i], null, null));
            assertEquals(new ArrayList<String>(), column(tables[i], columns[i]));
            // the row URI insert returns is not one the provider knows
            try {
                resolver.query(row, null, null, null, null);
                fail("query on " + row);
            } catch (IllegalArgumentException expected) {
                assertEquals("Unknown URI " + row, expected.getMessage());
            }
        }
        // Same authority as the provider, but a path it does not match.
        Uri unknown = Uri.parse("content://com.QuasaRio.AlarmDataBase.Provider/Nothing");
        // update and delete must both refuse the path with the same message.
        for (Runnable call : new Runnable[]{
                () -> resolver.update(unknown, new ContentValues(), null, null),
                () -> resolver.delete(unknown, null, null)}) {
            try {
                call.run();
                fail("accepted " + unknown);
            } catch (IllegalArgumentException expected) {
                assertEquals("Unknown URI " + unknown, expected.getMessage());
            }
        }
        // insert writes nothing for an unknown URI and answers with row id 0
        assertEquals(unknown + "/0", resolver.insert(unknown, new ContentValues()).toString());
    }

    @Test
    public void receivedPushSkipsNullEntriesAndKeepsSettingsWithoutData() throws Exception {
        // AdCount "3" with Ad1 "null" and Ad3 " null " shows that a literal null, even padded with
        // spaces, counts as no entry.
        receive("{\"AD_Visitblity\":\"1\",\"APP_Info\":\"i.png::Solo::com.solo::4.5\","
                + "\"AdCount\":\"3\",\"Ad1\":\"null\",\"Ad2\":\"b.png::Beta::com.beta::2\",\"Ad3\":\" null \"}");
        // Only the one real entry, Beta, is stored.
        assertEquals(Arrays.asList("Beta"), column(Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.AppName));
        // "0" turns the promoted app off and leaves its details
        receive("{\"AD_Visitblity\":\"0\"}");
        PrefManager pref = new PrefManager(app);
        assertEquals("0", pref.GetEnableOrDisable());
        assertEquals("Solo", pref.GetAppName());
        // no additional data: shown as it is, nothing stored changes
        pref.setNewAppNotification("0");
        // The flag was lowered just before, so its still reading "0" afterwards shows this push
        // did not raise it; receive(null) adds no additional-data extra at all.
        receive(null);
        assertEquals("0", pref.GetEnableOrDisable());
        assertEquals("0", pref.GetNewAppNotification());
        assertEquals(Arrays.asList("Beta"), column(Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.AppName));
    }

    @Test
    public void receivedPushWithMalformedDataKeepsWhatItCannotReplace() throws Exception {
        // "Old" survives only if a malformed push touches nothing.
        insertAd("Old");
        // an ad count that is not a number leaves the stored list
        receive("{\"AdCount\":\"two\",\"Ad1\":\"a.png::Alpha::com.alpha::4\"}");
        assertEquals(Arrays.asList("Old"), column(Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.AppName));
        // an entry short of fields (Ad1) or missing (Ad3) is skipped
        receive("{\"AdCount\":\"3\",\"Ad1\":\"a.png::Alpha::com.alpha\",\"Ad2\":\"b.png::Beta::com.beta::3.5\"}");
        // Old is gone too, so a valid count replaces the stored list even when some of its entries
        // are skipped.
        assertEquals(Arrays.asList("Beta"), column(Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.AppName));
        // "1" without a whole APP_Info leaves the promoted app off and unchanged
        receive("{\"AD_Visitblity\":\"1\"}");
        // The first push had no APP_Info at all; this one has three of its four fields.
        receive("{\"AD_Visitblity\":\"1\",\"APP_Info\":\"i.png::Solo::com.solo\"}");
        PrefManager pref = new PrefManager(app);
        assertEquals(Arrays.asList("0", "0"), Arrays.asList(pref.GetEnableOrDisable(), pref.GetAppName()));
    }

    @Test
    public void openedPushWithAnIncompleteAdSetStoresNoneAndOpensNothing() throws Exception {
        // The first three entries of a set; the loop sends them alone and then with a FourthAd
        // that has only two fields.
        String three = "\"AdType\":\"1\",\"FirstAd\":\"1.png::One::com.one\",\"SecondAd\":\"2.png::Two::com.two\","
                + "\"ThirdAd\":\"3.png::Three::com.three\"";
        for (String data : new String[]{"{" + three + "}", "{" + three + ",\"FourthAd\":\"4.png::Four\"}"}) {
            open(data);
            assertNull(data, shadowOf(app).getNextStartedActivity());
        }
        // The first app name is still "0": a set missing its fourth entry stores none of its whole
        // entries either.
        assertEquals("0", new PrefManager2(app).GetFirstAppName());
    }

    @Test
    public void providerUpgradeBuildsItsTablesAgain() throws Exception {
        insertAd("Old");
        // what a raised database version has the provider's helper do on a device that holds the database
        Constructor<?> helper = Class.forName(Provider.class.getName() + "$DatabaseHelper").getDeclaredConstructor(Context.class);
        // DatabaseHelper is a private nested class of the provider, reached by name through
        // reflection; setAccessible opens its constructor.
        helper.setAccessible(true);
        SQLiteOpenHelper open = (SQLiteOpenHelper) helper.newInstance(app);
        // Calls onUpgrade directly on the writable database that holds the "Old" row, from version
        // 1 to 2.
        open.onUpgrade(open.getWritableDatabase(), 1, 2);
        open.close();
        // The table is empty afterwards yet exists, since the next insert and read work.
        assertEquals(new ArrayList<String>(), column(Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.AppName));
        insertAd("New");
        assertEquals(Arrays.asList("New"), column(Provider.STATIC_ADS_LIST_CONTENT_URI, Provider.AppName));
    }

    @Test
    public void openedPushWithUnknownIndexOrNoDataOpensNothing() throws Exception {
        // "12" is past the eleven screens; " 1" shows the index is not trimmed; "0" with a Web_Url
        // shows an unknown Index does not fall through to the URL; null is an open with no data.
        for (String data : new String[]{"{\"Index\":\"12\"}", "{\"Index\":\" 1\"}",
                "{\"Index\":\"0\",\"Web_Url\":\"com.web.app\"}", null}) {
            open(data);
            assertNull(data, shadowOf(app).getNextStartedActivity());
        }
    }

    // As the SDK finds it: the service the app's manifest resolves for the extender action.
    private void receive(String json) throws Exception {
        // The action plus the app's package limits the lookup to this app's services; if the
        // manifest declared none, extender is null and the next line throws.
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName());
        ResolveInfo extender = app.getPackageManager().resolveService(intent, 0);
        intent.setClassName(app, extender.serviceInfo.name);
        if (json != null) {
            intent.putExtra(NotificationExtenderService.EXTRA_ADDITIONAL_DATA, json);
        }
        // Loads the resolved class by name and runs create, then onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(Class.forName(extender.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    private static void open(String json) throws Exception {
        // A missing payload is passed as null, not as an empty JSON object.
        OneSignal.handleNotificationOpen(json == null ? null : new JSONObject(json));
    }

    private void insertAd(String name) {
        ContentValues values = new ContentValues();
        values.put(Provider.AppName, name);
        // Only the name column is filled; the other columns get whatever the table gives an unset
        // column.
        app.getContentResolver().insert(Provider.STATIC_ADS_LIST_CONTENT_URI, values);
    }

    private List<String> column(Uri table, String column) {
        List<String> values = new ArrayList<>();
        // Reads all rows in the order the provider returns them; try-with-resources closes the
        // cursor.
        try (Cursor c = app.getContentResolver().query(table, null, null, null, null)) {
            while (c.moveToNext()) {
                // getColumnIndex returns -1 for a column the query did not return, and getString
                // then fails.
                values.add(c.getString(c.getColumnIndex(column)));
            }
        }
        return values;
    }

    // What SlidingPaneLayout does once its pane has slid open: tell the listener it was given.
    private static void openPanel(ActivityMain main) throws Exception {
        SlidingPaneLayout panel = main.findViewById(R.id.SlidingPanel);
        // Reads SlidingPaneLayout's private listener field by its name; child 1 of the layout is
        // passed as the opened panel.
        Field listener = SlidingPaneLayout.class.getDeclaredField("mPanelSlideListener");
        listener.setAccessible(true);
        ((SlidingPaneLayout.PanelSlideListener) listener.get(panel)).onPanelOpened(panel.getChildAt(1));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row view is built fresh with a null convertView and its AppName text read, so the
        // list reflects the adapter and not what happened to be laid out.
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.AppName)).getText().toString());
        }
        return names;
    }

    private static void assertStorePage(String appId, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Compares with the store's details address for the given id.
        assertEquals("https://play.google.com/store/apps/details?id=" + appId, intent.getDataString());
    }
}
