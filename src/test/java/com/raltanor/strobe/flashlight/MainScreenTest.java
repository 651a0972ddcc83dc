/*
 * Robolectric tests of the main screen and its service on a simulated phone cover the torch
 * switch, strobe speeds, start-up and exit options, the low-battery guard, the camera permission
 * flow, language choice, pager tiles, the promoted-apps panel and the battery reading. Before each
 * test, phoneWithFlashCamera builds a back camera with flash for both camera APIs, records the
 * time of every torch change in switches, sets an 80 % battery and a language, and starts the
 * service. Strobe switches are awaited with real sleeps and no looper idling, so those checks
 * depend on wall-clock timing, while the other steps run on the main looper through idle. launch
 * starts the activity the way the launcher would and keeps the controller for later lifecycle
 * steps.
 */
package com.raltanor.strobe.flashlight;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.hardware.camera2.*;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.CardView;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.*;

import com.QuasaRio.AlarmDataBase.Provider;
import com.getbase.floatingactionbutton.PrefManager2;
import com.raltanor.strobe.flashlight.flash.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A prefix matched against nextStarted's "action data" form for store links.
     */
    private static final String STORE = Intent.ACTION_VIEW + " https://play.google.com/store/apps/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyNewFlash", 0);
    /**
     * Holds the milliseconds of each torch change, added by the torch callback. It is synchronized
     * because awaitSwitches reads it while switches keep arriving.
     */
    private final List<Long> switches = Collections.synchronizedList(new ArrayList<Long>());
    private CameraManager cameras;
    private ActivityController<? extends Activity> controller;

    @Before
    public void phoneWithFlashCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        // The torch starts off.
        cameras.setTorchMode("0", false);
        // Every torch change on camera "0" adds its time to switches, and awaitSwitches clears the
        // list before it waits.
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                switches.add(System.nanoTime() / 1000000);
            }
        }, null);
        // FlashAction can also be built from a Camera and its parameters, so the parameters list
        // the off and torch flash modes as well.
        Camera camera = Camera.open();
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH);
        camera.release();
        // A level of 80 on a scale of 100 gives 80 %.
        battery(80, 100);
        // A saved language keeps the language dialog from opening at launch. The language test
        // clears it to make the dialog appear.
        new PrefManager(app).setCountryISOCode("en");
        // The torch stays off at launch unless a test clears or changes this value.
        prefs.edit().putInt("flashononstartup", 0).commit();
        // AsyncTasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.runService(MyService.class);
    }

    private void battery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    /** Starts the launcher activity that the manifest names, as the launcher does. */
    private ActivityMain launch() throws Exception {
        // Uses the manifest's launcher entry, so the cast below fails unless that entry is
        // ActivityMain.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        idle();
        return (ActivityMain) controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean torchOn() {
        return shadowOf(cameras).getTorchMode("0");
    }

    /** Waits (bounded) for the strobe's next n ticks, each one switching the torch. */
    private Long[] awaitSwitches(int n) throws InterruptedException {
        switches.clear();
        // Waits at most 500 sleeps of 10 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 500 && switches.size() < n; i++) {
            Thread.sleep(10);
        }
        assertTrue("strobe blinks", switches.size() >= n);
        return switches.toArray(new Long[0]);
    }

    /** Taps the gift button and lets the panel settle as the next frame's draw would. */
    private static void slide(View gift, SlidingPaneLayout panel) {
        gift.performClick();
        // The one-second clock step runs the panel's slide, and computeScroll then applies the
        // scroll a draw would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.computeScroll();
        idle();
    }

    private String nextStarted() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // An explicit intent gives a short class name such as ".flash.SettingActivity", and any
        // other intent gives "action data".
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getData();
    }

    private static int resId(View v, boolean background) {
        // Returns the resource id the drawable was created from, taken from the background or from
        // the image.
        return shadowOf(background ? v.getBackground() : ((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static String label(Activity a) {
        return text(a.findViewById(R.id.textView25));
    }

    @Test
    public void torchToggle() throws Exception {
        ActivityMain a = launch();
        ToggleButton torch = a.findViewById(R.id.toggleButton1);
        torch.performClick();
        assertTrue(torchOn());
        assertEquals(R.drawable.flashlight_on, resId(torch, true));
        // "cam" holds 1 while the torch is on and 0 after it is switched off.
        assertEquals(1, prefs.getInt("cam", -1));
        a.findViewById(R.id.imageView4).performClick();
        // SOS starts strobing at speed 1, and awaitSwitches confirms the strobe runs before the
        // torch button stops it.
        assertEquals("1", label(a));
        awaitSwitches(1);
        torch.performClick();
        assertFalse(torchOn());
        assertEquals(R.drawable.flashlight_off, resId(torch, true));
        assertEquals(0, prefs.getInt("cam", -1));
        // The torch button also stops the strobe and blanks its label.
        assertEquals("", label(a));
    }

    @Test
    public void flashOnStartupOffOnExit() throws Exception {
        // With no saved values, the screen stores 1 for both the start-up and exit options and
        // lights the torch.
        prefs.edit().clear().commit();
        ActivityMain a = launch();
        assertEquals(1, prefs.getInt("flashononstartup", -1));
        assertEquals(1, prefs.getInt("flashoffonexit", -1));
        assertTrue(((ToggleButton) a.findViewById(R.id.toggleButton1)).isChecked());
        assertTrue(torchOn());
        // Destroying the screen turns the torch off because flashoffonexit is 1.
        controller.pause().stop().destroy();
        assertFalse(torchOn());
        prefs.edit().putInt("flashononstartup", 0).commit();
        launch();
        assertFalse(torchOn());
    }

    @Test
    public void lowBatteryGuard() throws Exception {
        // The guard is on with the alert at 20 %, and 15 of 100 is below that.
        prefs.edit().putInt("autolowbattery", 1).putInt("batteryalert", 20).commit();
        battery(15, 100);
        launch().findViewById(R.id.toggleButton1).performClick();
        assertFalse(torchOn());
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Battery Low!", text(d.findViewById(cn.pedant.SweetAlert.R.id.title_text)));
        // The dialog is shown as an ordinary application window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, d.getWindow().getAttributes().type);
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(".flash.SettingActivity", nextStarted());
    }

    @Test
    public void sosStrobe() throws Exception {
        ActivityMain a = launch();
        View sos = a.findViewById(R.id.imageView4);
        // Each press raises the speed by one. At speed n the period must be roughly n * 100 ms, so
        // speed 3 must fall in [290, 390) ms.
        for (int speed = 1; speed <= 5; speed++) {
            sos.performClick();
            assertEquals("" + speed, label(a));
            Long[] t = awaitSwitches(3);
            long period = t[2] - t[1];
            assertTrue("period " + period, period >= 100 * speed - 10 && period < 100 * speed + 90);
        }
        // A sixth press after speed 5 switches the strobe off, and the torch with it.
        sos.performClick();
        assertEquals("off", label(a));
        assertFalse(torchOn());
    }

    @Test
    public void cameraPermission() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityMain a = launch();
        a.findViewById(R.id.imageView4).performClick();
        // Without the permission, SOS opens the dialog that has the Setting button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.Setting));
        a.findViewById(R.id.toggleButton1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.Setting).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The request uses code 888 and asks for CAMERA only.
        assertEquals(888, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // A denial sends the user to the app details settings, recorded both as a started activity
        // and as one started for result with code 1.
        a.onRequestPermissionsResult(888, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        String settings = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + app.getPackageName();
        assertEquals(settings, nextStarted());
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(settings, forResult.intent.getAction() + " " + forResult.intent.getData());
        assertEquals(1, forResult.requestCode);
        // A grant starts ActivityMain again and finishes the current one.
        a.onRequestPermissionsResult(888, asked.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(".flash.ActivityMain", nextStarted());
        assertTrue(a.isFinishing());
        // granted in the settings screen, then back: settings answers RESULT_CANCELED
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Settings answers RESULT_CANCELED, yet with the permission now held, ActivityMain is
        // started again.
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertEquals(".flash.ActivityMain", nextStarted());
    }

    @Test
    public void language() throws Exception {
        // Clearing the session removes the saved language, so the dialog appears at launch.
        new PrefManager(app).clearSession();
        ActivityMain a = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.Cancel).performClick();
        assertFalse(d.isShowing());
        // Cancel saves the string "null" as the code.
        assertEquals("null", new PrefManager(app).GetCountryISOCode());
        shadowOf(a).clickMenuItem(R.id.language);
        d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.ringListView);
        shadowOf(list).populateItems();
        // Picking row 1 of the language list and pressing Ok saves "ar".
        list.getChildAt(1).findViewById(R.id.tvCustomListView).performClick();
        d.findViewById(R.id.Ok).performClick();
        idle();
        assertEquals("ar", new PrefManager(app).GetCountryISOCode());
        // controller.get() reads the activity's configuration after the change, and its locale
        // must be "ar".
        assertEquals("ar", controller.get().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void homePager() throws Exception {
        // With this flag true, the launch opens on page 1 and the flag is set back to false.
        new PrefManager2(app).setType(true);
        ActivityMain a = launch();
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(new PrefManager2(app).GetType());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        Class<?>[] order = {FirstFragment.class, FourAppFragment.class, SecondFragment.class};
        for (int page = 0; page < pages.getCount(); page++) {
            assertEquals(order[page], pages.getItem(page).getClass());
        }
        String lights = ".flashactivities.";
        // Pairs of a tile id and what nextStarted reports for it. The first six pairs sit on page
        // 2 and the rest on page 0.
        Object[] tiles = {R.id.linearcandleone, lights + "CandleActivity", R.id.linearledsecond, lights + "LEDActivity",
                R.id.lineardthree, lights + "DlightActivity", R.id.linearsignalone, lights + "SignalActivity",
                R.id.linearscreensix, lights + "ScreenActivity", R.id.linearmorefour,
                STORE + "developer?id=ExampleDeveloper&hl=en", R.id.NewsChannel, ".CompassActivity",
                R.id.linearpolicetwo, lights + "PoliceActivity", R.id.linearambthree, lights + "AmbulanceActivity",
                R.id.linearbulbfour, lights + "BulbActivity", R.id.TrendingVideos, ".NightClock",
                R.id.linearratefive, STORE + "details?id=" + app.getPackageName() + "&hl=en"};
        for (int i = 0; i < tiles.length; i += 2) {
            // i < 12 covers the first six pairs.
            pager.setCurrentItem(i < 12 ? 2 : 0);
            idle();
            a.findViewById((Integer) tiles[i]).performClick();
            assertEquals(tiles[i + 1], nextStarted());
        }
        int[] dots = {R.id.imageView5, R.id.imageView6, R.id.imageView7};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            for (int dot = 0; dot < 3; dot++) {
                // Only the dot for the current page uses the selected drawable.
                assertEquals(dot == page ? R.drawable.navigtor_sel : R.drawable.navigator, resId(a.findViewById(dots[dot]), false));
            }
        }
        controller.pause().stop().destroy();
        // The flag is now false, so the next launch opens on page 0.
        assertEquals(0, ((ViewPager) launch().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void promotedAppsPanel() throws Exception {
        // "1" marks a new app. Opening the panel sets it to "0" and hides the dot.
        new PrefManager(app).setNewAppNotification("1");
        ContentValues ad = new ContentValues();
        // Both rows use an icon loaded from an app resource URI.
        ad.put("AppIcon", "android.resource://" + app.getPackageName() + "/" + R.drawable.menu);
        for (int i = 1; i <= 2; i++) {
            ad.put("AppName", "App " + i);
            ad.put("AppLink", "com.example.app" + i);
            // The ratings are 4.1 and 4.2.
            ad.put("AppRating", "4." + i);
            app.getContentResolver().insert(Provider.STATIC_ADS_LIST_CONTENT_URI, ad);
        }
        ActivityMain a = launch();
        View dot = a.findViewById(R.id.dot);
        SlidingPaneLayout panel = a.findViewById(R.id.SlidingPanel);
        View gift = a.findViewById(R.id.GiftButton);
        slide(gift, panel);
        assertTrue(panel.isOpen());
        assertEquals("0", new PrefManager(app).GetNewAppNotification());
        assertEquals(View.GONE, dot.getVisibility());
        ListView list = a.findViewById(R.id.MenuList);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        // Even rows use ParentEvenColor and odd rows use ParentOddColor.
        int[] colours = {R.color.ParentEvenColor, R.color.ParentOddColor};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals("App " + (i + 1), text(row.findViewById(R.id.AppName)));
            assertEquals(4.1f + i / 10f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.01f);
            assertEquals(app.getResources().getColor(colours[i]),
                    ((CardView) row.findViewById(R.id.Parent)).getCardBackgroundColor().getDefaultColor());
            ImageView icon = row.findViewById(R.id.AppIcon);
            // The icon arrives asynchronously, so the test waits up to 500 rounds of a 10 ms real
            // sleep plus 10 ms of looper time.
            for (int wait = 0; wait < 500 && icon.getDrawable() == null; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertNotNull("icon loaded", icon.getDrawable());
        }
        View second = list.getChildAt(1).findViewById(R.id.Parent);
        second.performClick();
        // Tapping a row opens the store page for its AppLink.
        assertEquals(STORE + "details?id=com.example.app2", nextStarted());
        // Sliding again closes the panel. After that a row tap starts nothing, and repopulating
        // the list shows no rows.
        slide(gift, panel);
        assertFalse(panel.isOpen());
        second.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(list).populateItems();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void menuAbout() throws Exception {
        shadowOf(launch()).clickMenuItem(R.id.menu_about);
        assertEquals(".flash.SettingActivity", nextStarted());
    }

    @Test
    public void strobeStopWrapAndReset() throws Exception {
        ActivityMain a = launch();
        View sos = a.findViewById(R.id.imageView4);
        View torch = a.findViewById(R.id.toggleButton1);
        // Starting from off, six presses give 1, 2, 3, 4, 5 and then off.
        for (int press = 0; press < 6; press++) {
            sos.performClick();
        }
        assertEquals("off", label(a));
        // Two more presses give 2, because the count starts over at 1 after off.
        sos.performClick();
        sos.performClick();
        assertEquals("2", label(a));
        awaitSwitches(1);
        torch.performClick();
        assertEquals("", label(a));
        assertFalse(torchOn());
        sos.performClick();
        // After the torch button stops the strobe, the next press starts again at 1, not 3.
        assertEquals("1", label(a));
        awaitSwitches(1);
        torch.performClick();
        assertFalse(torchOn());
    }

    @Test
    public void strobeRunningAcrossPauseAndResumeStillStops() throws Exception {
        ActivityMain a = launch();
        a.findViewById(R.id.imageView4).performClick();
        // A full pause, stop, restart and resume must leave the strobe running.
        controller.pause().stop().restart().resume();
        awaitSwitches(2);
        a.findViewById(R.id.toggleButton1).performClick();
        // The 300 ms sleep lets any tick already under way finish. The 500 ms that follow with no
        // switch show the strobe has stopped.
        Thread.sleep(300);
        switches.clear();
        Thread.sleep(500);
        assertEquals(0, switches.size());
        assertFalse(torchOn());
    }

    @Test
    public void flashActionWhoseCameraFailedToOpenStillSwitchesTorch() throws Exception {
        // what MyService.startcam hands over when Camera.open failed
        FlashAction flash = new FlashAction(app, null, null, prefs, prefs.edit());
        // Both calls still switch the torch on camera "0".
        flash.action(true);
        assertTrue(torchOn());
        flash.action(false);
        assertFalse(torchOn());
    }

    @Test
    public void serviceSurvivesSurfaceWithoutCameraAndLetsGoOfOverlayAndReceiver() throws Exception {
        // create adds one overlay window view, and the overlay count below is read after create.
        ServiceController<MyService> c = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(c.get().getSystemService(WindowManager.class));
        int overlays = windows.getViews().size();
        // A surface arriving with no camera open must not throw.
        c.get().surfaceCreated(new SurfaceView(app).getHolder());
        c.get().startlockreciver();
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        // destroy removes exactly one window view and one receiver.
        c.destroy();
        assertEquals(overlays - 1, windows.getViews().size());
        assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void moreAppsTileWithNoAppForTheLinkOffersTheChooser() throws Exception {
        ActivityMain a = launch();
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        // Only the chooser resolves, and checkActivities(true) makes starting an intent that
        // nothing resolves fail. The tile is therefore expected to fall back to a chooser that
        // wraps the developer-page link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        shadowOf(app).checkActivities(true);
        ViewPager pager = a.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        idle();
        a.findViewById(R.id.linearmorefour).performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shown.getAction());
        Intent link = shown.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + "developer?id=ExampleDeveloper&hl=en", link.getAction() + " " + link.getData());
    }

    @Test
    public void batteryPercentageAndGuard() throws Exception {
        prefs.edit().putInt("autolowbattery", 1).putInt("batteryalert", 60).commit();
        // 3 of 5 is 60 %, which equals the alert level and still allows the torch.
        battery(3, 5);
        ActivityMain a = launch();
        Camera camera = Camera.open();
        FlashAction flash = new FlashAction(app, camera, camera.getParameters(), prefs, prefs.edit());
        assertEquals(60f, a.getBatteryLevel(), 0.01f);
        assertEquals(60f, flash.getBatteryLevel(), 0.01f);
        a.findViewById(R.id.toggleButton1).performClick();
        assertTrue(torchOn());
        // The alert is raised to 61, one above the level.
        prefs.edit().putInt("batteryalert", 61).commit();
        flash.action(true);
        // The torch is already on, so action(true) leaves it on.
        assertTrue(torchOn());
        flash.action(false);
        assertFalse(torchOn());
        flash.action(true);
        // From off, action(true) is now refused because the level is below the alert.
        assertFalse(torchOn());
        // After a battery broadcast with no level or scale extras, both readings must be 50.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(50f, a.getBatteryLevel(), 0.01f);
        assertEquals(50f, flash.getBatteryLevel(), 0.01f);
    }
}
