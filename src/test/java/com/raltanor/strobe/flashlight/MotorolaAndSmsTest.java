/*
 * Robolectric tests that launch ActivityMain, follow it to ActivityMainForMotorola, and watch the
 * torch through a CameraManager torch callback that setUp registers. Each state change is appended
 * to torch and mirrored in lit, and flips counts real changes over a window of simulated time.
 * start() must run before any test idles for torch events: it runs FlashServiceForMotorola,
 * launches the app, follows the started activity and then makes the service's overlay surface
 * available. The SMS test instead sends a broadcast and compares the whole recorded torch
 * sequence.
 */
package com.raltanor.strobe.flashlight;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.QuasaRio.AlarmDataBase.Provider;
import com.getbase.floatingactionbutton.PrefManager2;
import com.raltanor.strobe.flashlight.flash.ActivityMain;
import com.raltanor.strobe.flashlight.flash.ActivityMainForMotorola;
import com.raltanor.strobe.flashlight.flash.FlashServiceForMotorola;
import com.raltanor.strobe.flashlight.flash.PrefManager;
import com.raltanor.strobe.flashlight.flash.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MotorolaAndSmsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences file the app writes; tests read or preset its flash_off, flashononstartup and
     * flashoffonexit keys.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyNewFlash", 0);
    private final CameraManager cameras = app.getSystemService(CameraManager.class);
    /**
     * Every torch state reported by the callback, in order; flips and the SMS test clear it before
     * each window they inspect.
     */
    private final List<Boolean> torch = new ArrayList<>();
    private FlashServiceForMotorola service;
    private ActivityController<ActivityMain> main;
    /**
     * Last reported torch state; false until the first callback.
     */
    private boolean lit;

    @Before
    public void setUp() {
        // With this manufacturer, start() asserts that ActivityMain hands over to
        // ActivityMainForMotorola; single tests override it or the permission and feature below
        // after setUp.
        ShadowBuild.setManufacturer("motorola");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Camera "0" is registered so that torch changes on it reach the callback below.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
                lit = enabled;
            }
        }, null);
        // the legacy parameters every Camera.open(0) gets list the torch mode
        Camera camera = Camera.open(0);
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.release();
    }

    /** Launches the app; returns the screen it hands over to, with the service's surface given. */
    private ActivityController<ActivityMainForMotorola> start() {
        // The service is created before the activities, so its overlay view already exists when
        // step 105 looks it up.
        service = AppHost.runService(FlashServiceForMotorola.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(ActivityMain.class, launch).setup();
        // getNextStartedActivity removes the intent from the queue, so later checks see only
        // intents started after this.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ActivityMainForMotorola.class.getName(), next.getComponent().getClassName());
        ActivityController<ActivityMainForMotorola> controller = Robolectric.buildActivity(ActivityMainForMotorola.class, next).setup();
        // Runs whatever the two activities posted during setup before the surface is handed over.
        idle(0);
        // the display's part: the service's 1x1 overlay gets its surface
        ViewGroup overlay = (ViewGroup) ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews().get(0);
        ((TextureView) overlay.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        return controller;
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, which is how
        // the timed flash loops move forward.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** How many times the torch changes state over the next ms. */
    private int flips(long ms) {
        // Counting starts from the current state, so a repeated report is not a change; for
        // example lit=false with events [true, true, false] gives 2.
        boolean last = lit;
        int n = 0;
        torch.clear();
        idle(ms);
        for (boolean on : torch) {
            if (on != last) {
                n++;
                last = on;
            }
        }
        return n;
    }

    @Test
    public void handsOverAndDrivesTorchThroughService() {
        ActivityController<ActivityMainForMotorola> controller = start();
        ActivityMainForMotorola activity = controller.get();
        assertEquals(FlashServiceForMotorola.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Right after start the torch is still off; it is lit only after the startup delay below.
        assertFalse(lit);
        idle(3000); // flash on startup
        assertTrue(lit);
        View toggle = activity.findViewById(R.id.toggleButton1);
        toggle.performClick();
        assertFalse(lit);
        // Switching off stores flash_off=true, and switching back on stores false, as the next
        // checks show.
        assertTrue(prefs.getBoolean("flash_off", false));
        toggle.performClick();
        assertTrue(lit);
        assertFalse(prefs.getBoolean("flash_off", true));
        activity.onBackPressed();
        // Leaving and destroying the screen turns the torch off and stops the service.
        controller.pause().stop().destroy();
        assertFalse(lit);
        assertEquals(FlashServiceForMotorola.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void sosStepsThroughSpeedsAndLastTapStops() {
        ActivityMainForMotorola activity = start().get();
        idle(3000);
        View sos = activity.findViewById(R.id.imageView4);
        TextView speed = (TextView) activity.findViewById(R.id.textView25);
        sos.performClick();
        assertEquals("1", speed.getText().toString());
        // At speed 1 a 150 ms period gives about 6 changes in 1000 ms; at least 5 leaves room for
        // where the window starts.
        assertTrue(flips(1000) >= 5); // every 150 ms
        for (String step : new String[]{"2", "3", "4", "5"}) {
            sos.performClick();
            assertEquals(step, speed.getText().toString());
        }
        // Lets the cycle started at the previous speed run out, so the count below sees only the
        // 600 ms period: 3000 / 600 = 5.
        idle(600);
        assertEquals(5, flips(3000)); // every 600 ms
        sos.performClick();
        assertEquals("off", speed.getText().toString());
        assertFalse(lit);
        // After the final tap no change at all is reported over 5 s.
        assertEquals(0, flips(5000));
    }

    @Test
    public void languageDialogAndMenu() {
        ActivityMainForMotorola activity = start().get();
        // A dialog is already showing after start; it is closed with Cancel before the menu is
        // used.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.Cancel).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.language);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != first && dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.ringListView);
        // Picks the third row of the language list; Ok then stores its code, expected to be "pt".
        list.getChildAt(2).findViewById(R.id.tvCustomListView).performClick();
        dialog.findViewById(R.id.Ok).performClick();
        idle(0);
        assertEquals("pt", new PrefManager(app).GetCountryISOCode());
    }

    @Test
    public void panelListsPromotedApps() {
        // Two rows go into the provider before the screen starts, so the panel has something to
        // list.
        for (String name : new String[]{"Alpha", "Beta"}) {
            ContentValues row = new ContentValues();
            row.put("AppName", name);
            row.put("AppLink", "com.example." + name);
            row.put("AppIcon", "http://127.0.0.1:9/" + name + ".png");
            row.put("AppRating", "4.5");
            app.getContentResolver().insert(Provider.STATIC_ADS_LIST_CONTENT_URI, row);
        }
        ActivityMainForMotorola activity = start().get();
        // what SlidingPaneLayout does once the pane has slid open / shut
        SlidingPaneLayout panel = (SlidingPaneLayout) activity.findViewById(R.id.SlidingPanel);
        ClassParameter pane = ClassParameter.from(View.class, panel.getChildAt(1));
        // Calls SlidingPaneLayout's private open handler on the pane (child 1), as if it had slid
        // open, without any touch input.
        ReflectionHelpers.callInstanceMethod(SlidingPaneLayout.class, panel, "dispatchOnPanelOpened", pane);
        idle(0);
        ListView list = (ListView) activity.findViewById(R.id.MenuList);
        // Both rows are listed in insert order, so the second one is Beta; closing the pane
        // empties the list again.
        assertEquals(2, list.getChildCount());
        assertEquals("Beta", ((TextView) list.getChildAt(1).findViewById(R.id.AppName)).getText().toString());
        ReflectionHelpers.callInstanceMethod(SlidingPaneLayout.class, panel, "dispatchOnPanelClosed", pane);
        idle(0);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void galaxyNexusHandOverDestroysCleanly() {
        // Overrides the manufacturer from setUp and sets a model; start() still expects the same
        // handover.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("Galaxy Nexus");
        start();
        // This path leaves flashoffonexit at 1, and destroying ActivityMain afterwards must
        // complete.
        assertEquals(1, prefs.getInt("flashoffonexit", 0));
        main.pause().stop().destroy();
        assertTrue(main.get().isDestroyed());
    }

    /** One SMS-DELIVER PDU from +15551234567 with the text "hi". */
    private static byte[] pdu() {
        String hex = "00040B915155214365F700009930925161958002E834";
        // Two hex digits make one byte, so the array is half the string's length and each pair is
        // parsed in base 16.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return pdu;
    }

    @Test
    public void smsBlinksTwicePerMessageOnlyWhenSettingOn() {
        // One broadcast carries the same PDU twice in the "pdus" extra, as an Object[].
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu(), pdu()});
        new PrefManager(app).setFlashLightIncomingSMS("1");
        app.sendBroadcast(sms);
        idle(0);
        // Eight entries: two messages, two blinks each, each blink an on then an off.
        assertEquals(Arrays.asList(true, false, true, false, true, false, true, false), torch);
        torch.clear();
        // With the setting "0" the same broadcast must cause no torch change.
        new PrefManager(app).setFlashLightIncomingSMS("0");
        app.sendBroadcast(sms);
        idle(0);
        assertTrue(torch.isEmpty());
    }

    @Test
    public void cameraPermissionIsAskedAndOnlyAGrantStartsTheService() {
        // Overrides the grant from setUp, so the screen has to ask for the camera permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityMainForMotorola activity = start().get();
        // The request uses code 777; the results below are fed back with that same code.
        assertEquals(777, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] camera = {Manifest.permission.CAMERA};
        activity.onRequestPermissionsResult(777, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts no service; only the grant that follows does.
        assertNull(shadowOf(app).getNextStartedService());
        activity.onRequestPermissionsResult(777, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FlashServiceForMotorola.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        idle(0);
        // After the grant, the toggle lights the torch.
        activity.findViewById(R.id.toggleButton1).performClick();
        assertTrue(lit);
    }

    @Test
    public void secondPageFlagOpensPageOneWithItsIndicator() {
        // The service runs without start(), so there is no handover from ActivityMain and no
        // surface is given.
        AppHost.runService(FlashServiceForMotorola.class);
        new PrefManager2(app).setType(true);
        // The flag set just above makes the screen open on page 1 and is reset to false once read.
        ActivityMainForMotorola activity = Robolectric.buildActivity(ActivityMainForMotorola.class).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertFalse(new PrefManager2(app).GetType());
        int[] dots = {R.id.imageView5, R.id.imageView6, R.id.imageView7};
        for (int dot = 0; dot < 3; dot++) {
            ImageView image = (ImageView) activity.findViewById(dots[dot]);
            // Only the indicator at index 1 uses navigtor_sel; the other two use navigator.
            assertEquals(dot == 1 ? R.drawable.navigtor_sel : R.drawable.navigator, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void backWithCameraDeniedLeavesCleanly() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // as Android does for a connection that was never bound
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        ActivityController<ActivityMainForMotorola> controller = start();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void textureGoneWhileServiceHasNoCamera() {
        // Only the service runs, so onSurfaceTextureAvailable is never called and no camera is
        // opened for the texture.
        service = AppHost.runService(FlashServiceForMotorola.class);
        // no camera was opened for the texture (as when Camera.open fails); then the overlay goes
        ViewGroup overlay = (ViewGroup) ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews().get(0);
        // The listener reports that the texture may be released (returns true) even with no
        // camera.
        assertTrue(((TextureView) overlay.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0)));
    }

    @Test
    public void withoutCameraFlashTheScreenSaysSoAndCloses() {
        // Overrides the flash feature from setUp, so the screen shows its alert instead of driving
        // the torch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        ActivityMainForMotorola activity = start().get();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Your phone does not support Camera Flash", shadowOf(alert).getMessage().toString());
        // The neutral button closes the alert and makes the activity finish.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupAndExitSettingsOffLeaveTheTorchAlone() {
        // commit writes before start(), so the screen reads 0 for both the startup and the exit
        // settings.
        prefs.edit().putInt("flashononstartup", 0).putInt("flashoffonexit", 0).commit();
        ActivityController<ActivityMainForMotorola> controller = start();
        idle(5000);
        // No torch change is reported over 5 s once startup flashing is turned off.
        assertTrue(torch.isEmpty());
        controller.get().findViewById(R.id.toggleButton1).performClick();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Exit leaves the torch on and does not stop the service.
        assertTrue(lit);
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
