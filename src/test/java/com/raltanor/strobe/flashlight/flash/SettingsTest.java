/*
 * Walks the settings screen as a user would: openSettings builds ActivityMain, clicks its menu
 * item and builds SettingActivity from the intent that click started. Tests then tap views and
 * read the "MyNewFlash" preferences, the dialogs and started intents. MyService is started before
 * every test because the screens bind it, and the battery tests drive it with sticky battery
 * broadcasts. Started intents pile up on the application shadow, so lastStarted drains them and
 * tests call it before an action to drop older ones. Every tap and broadcast is followed by idling
 * the main looper so posted work runs before the asserts.
 */
package com.raltanor.strobe.flashlight.flash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.github.elberia.colorpickerview.demo.ColorPickerActivity;
import com.github.elberia.colorpickerview.view.ColorPanelView;
import com.github.elberia.colorpickerview.view.ColorPickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.strobe.flashlight.AppHost;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.detailsetting.LedSettingActivity;
import com.raltanor.strobe.flashlight.detailsetting.LockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and what it starts, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preference file that the settings screen and the service write; the tests read its keys
     * directly.
     */
    private final SharedPreferences pref = app.getSharedPreferences("MyNewFlash", 0);
    /**
     * The running service; tests call its methods directly to stand in for what a screen's bind
     * would do.
     */
    private MyService service;

    @Before
    public void runService() {
        service = AppHost.runService(MyService.class);
    }

    /** Main screen, menu -> Settings: the screen started from the intent the menu click produced. */
    private SettingActivity openSettings() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        // The menu item with id menu_about is the one that leads to the settings screen.
        shadowOf(main).clickMenuItem(R.id.menu_about);
        Intent settings = lastStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs everything queued on the main looper, so a click's posted work is done when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last activity started from any context; empties the list. */
    private Intent lastStarted() {
        Intent last = null;
        // Loops until the record is empty, keeping the last intent; returns null when nothing was
        // started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; last = next) {
        }
        return last;
    }

    private static void enterPin(View screen, String pin) {
        ((EditText) screen.findViewById(R.id.editText2)).setText(pin);
        // textView67 is the confirm control on both the lock screen and the PIN dialog.
        tap(screen.findViewById(R.id.textView67));
    }

    private void battery(int level) {
        // Scale 100 makes level a percentage; the broadcast is sticky, so a receiver registered
        // later still gets the last level.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        idle();
    }

    /** A touch in the middle of the hue strip at the picker's right edge. */
    private static void touch(View picker) {
        // 15 dp in from the right edge lands inside the hue strip; a down at time 0 and an up at
        // time 9 make one tap.
        float x = picker.getWidth() - 15 * picker.getResources().getDisplayMetrics().density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, picker.getHeight() / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, picker.getHeight() / 2f, 0));
        idle();
    }

    @Test
    public void lockToggleStartsPinLockOnScreenOn() {
        SettingActivity settings = openSettings();
        // Switching the lock on stores the flag and, with no PIN saved yet, the PIN 1234.
        tap(settings, R.id.imageView);
        assertEquals(1, pref.getInt("lockscreen", 0));
        assertEquals(1234, pref.getInt("lockscreenpassword", 0));
        // Drops intents started so far so the next read returns the lock screen's.
        lastStarted();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        Intent lock = lastStarted();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        LockActivity lockActivity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        // The right PIN closes the lock screen.
        enterPin(lockActivity.getWindow().getDecorView(), "1234");
        assertTrue(lockActivity.isFinishing());

        tap(settings, R.id.imageView);
        assertEquals(0, pref.getInt("lockscreen", 1));
        // With the lock off, no receiver of the service's ReciverReady type is left registered for
        // screen-on.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON))) {
            assertFalse(receiver instanceof MyService.ReciverReady);
        }
    }

    @Test
    public void pinDialogStoresNewPin() {
        SettingActivity settings = openSettings();
        // The lock is switched on first, then lineartwo opens the PIN dialog.
        tap(settings, R.id.imageView);
        tap(settings, R.id.lineartwo);
        Dialog pin = dialog();
        enterPin(pin.getWindow().getDecorView(), "4321");
        assertEquals(4321, pref.getInt("lockscreenpassword", 0));
        // An accepted PIN also closes the dialog.
        assertFalse(pin.isShowing());
    }

    @Test
    public void pinRulesShortPinRefusedSetPinKeptLockMatchesNumber() {
        pref.edit().putInt("lockscreenpassword", 123).commit(); // how the PIN dialog keeps "0123"
        SettingActivity settings = openSettings();
        tap(settings, R.id.imageView);
        tap(settings, R.id.lineartwo);
        // A three-digit PIN is refused: the dialog stays open and the stored value is untouched.
        enterPin(dialog().getWindow().getDecorView(), "999");
        assertTrue(dialog().isShowing());
        assertEquals(123, pref.getInt("lockscreenpassword", 0));

        // Built without an intent, directly, not through the screen-on path.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        View screen = lock.getWindow().getDecorView();
        // A wrong PIN leaves the screen open and empties the field.
        enterPin(screen, "1234");
        assertFalse(lock.isFinishing());
        assertEquals("", ((EditText) screen.findViewById(R.id.editText2)).getText().toString());
        // "0123" matches the stored 123, so the PIN is compared as a number.
        enterPin(screen, "0123");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void startupExitAndErrorReportingTogglesStoreOneAndZero() {
        SettingActivity settings = openSettings();
        String[] keys = {"flashononstartup", "flashoffonexit", "errorreporting"};
        int[] ids = {R.id.imageView21, R.id.imageView76, R.id.imageView25};
        int[] stored = {1, 1, 0}; // the main screen stores the first two as on
        // Each box starts checked when its stored value is 1; one tap stores 1 - stored and a
        // second tap puts it back, e.g. errorreporting 0 -> 1 -> 0. The -1 default makes a missing
        // key fail.
        for (int i = 0; i < keys.length; i++) {
            CheckBox box = settings.findViewById(ids[i]);
            assertEquals(stored[i] == 1, box.isChecked());
            tap(box);
            assertEquals(keys[i], 1 - stored[i], pref.getInt(keys[i], -1));
            tap(box);
            assertEquals(keys[i], stored[i], pref.getInt(keys[i], -1));
        }
    }

    @Test
    public void lowBatterySwitchesTorchOffAndAlertOpensSettings() {
        // a phone with a flash: camera permission, the feature, a camera2 camera, legacy torch mode
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The flash feature and a camera "0" with default characteristics let the service find a
        // torch through CameraManager.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        service.startcam(); // as the main screen's bind does; first, so its parameters can list the torch
        shadowOf(service.camParams).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);

        SettingActivity settings = openSettings();
        // The torch is already on because flashononstartup starts as 1, as the toggle test shows.
        assertTrue(shadowOf(cameras).getTorchMode("0")); // flash on startup
        // imageView24 turns the low-battery watch on (autolowbattery 1), and lineareight opens the
        // level dialog, where radioButton3 is 15%.
        tap(settings, R.id.imageView24);
        tap(settings, R.id.lineareight);
        tap(dialog().findViewById(R.id.radioButton3));
        assertEquals(15, pref.getInt("batteryalert", 0));
        // Reaching the chosen level switches the torch off and shows the alert.
        battery(15);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        SweetAlertDialog alert = (SweetAlertDialog) dialog();
        assertTrue(alert.isShowing());
        assertEquals("Battery Low!", alert.getTitleText());
        // Drops earlier intents so the next read is the one the alert's confirm button starts.
        lastStarted();
        tap(alert.findViewById(R.id.confirm_button));
        Intent open = lastStarted();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void batteryLevelChoiceIsStoredShownAgainAndAlertsOnceAtIt() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.imageView24);
        tap(settings, R.id.lineareight);
        // ids and levels are read pairwise: radioButton through radioButton5 are 50, 25, 15, 10
        // and 5 percent.
        int[] ids = {R.id.radioButton, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton5};
        int[] levels = {50, 25, 15, 10, 5};
        for (int i = 0; i < ids.length; i++) {
            // Each choice is stored as soon as it is tapped, before the dialog closes.
            tap(dialog().findViewById(ids[i]));
            assertEquals(levels[i], pref.getInt("batteryalert", 0));
        }
        dialog().dismiss();
        // When the dialog is opened again, it checks the button for the stored level.
        tap(settings, R.id.lineareight);
        assertTrue(((RadioButton) dialog().findViewById(R.id.radioButton5)).isChecked());
        assertEquals(5, pref.getInt("batteryalert", 0));

        int[] batteryLevels = {6, 5, 4}, alerts = {0, 1, 1}; // alert once at the level
        // getShownDialogs counts every dialog shown so far in the test: 6% is above 5 and shows
        // none, 5% shows one, and at 4% the count stays 1, so no second alert came.
        for (int i = 0; i < 3; i++) {
            battery(batteryLevels[i]);
            int shown = 0;
            for (Dialog d : ShadowDialog.getShownDialogs()) shown += d instanceof SweetAlertDialog ? 1 : 0;
            assertEquals(alerts[i], shown);
        }
    }

    @Test
    public void dLightSwatchAndSeekBarAreStoredAndDialogReopensAtSavedBrightness() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.lineareleven);
        Dialog light = dialog();
        View preview = light.findViewById(R.id.imageView77);
        // imageView81 is the red swatch; it sets both the stored colour and the preview's
        // background.
        tap(light.findViewById(R.id.imageView81));
        assertEquals(0xffff0000, pref.getInt("dlightcolor", 0));
        assertEquals(0xffff0000, ((ColorDrawable) preview.getBackground()).getColor());
        // setProgress runs the seek bar's listener directly, with no touch needed.
        light.<SeekBar>findViewById(R.id.seekBar10).setProgress(40);
        assertEquals(40, pref.getInt("dlightprogress", 0));
        // The preview's alpha is progress / 100: 40 gives 0.4.
        assertEquals(0.4f, preview.getAlpha(), 0.001f);
        light.dismiss();
        tap(settings, R.id.lineareleven);
        // Reopened, the seek bar starts at the saved 40.
        assertEquals(40, dialog().<SeekBar>findViewById(R.id.seekBar10).getProgress());
    }

    @Test
    public void ledTextSettingsAreSavedAndShownAgain() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.linearten);
        // linearten starts the LED text settings; the same intent is used again later to open them
        // a second time.
        Intent intent = lastStarted();
        ActivityController<LedSettingActivity> controller = Robolectric.buildActivity(LedSettingActivity.class, intent).setup();
        LedSettingActivity led = controller.get();
        TextView preview = led.findViewById(R.id.textView44);
        led.<EditText>findViewById(R.id.editText).setText("HELLO");
        // The preview follows the text as it is entered.
        assertEquals("HELLO", preview.getText().toString());
        tap(led, R.id.ColorPicker);
        Dialog picker = dialog();
        ColorPickerView pickerView = picker.findViewById(R.id.colorpickerview__color_picker_view);
        touch(pickerView);
        int color = pickerView.getColor();
        // The picker starts at red, so a changed colour proves the touch reached the hue strip.
        assertNotEquals(0xffff0000, color);
        assertEquals(color, preview.getCurrentTextColor());
        tap(picker.findViewById(R.id.Ok));
        assertFalse(picker.isShowing());
        led.<SeekBar>findViewById(R.id.seekBar7).setProgress(3);
        led.<SeekBar>findViewById(R.id.seekBar8).setProgress(2);
        // imageView74 is the radio button for direction "right".
        tap(led, R.id.imageView74);
        // The values are checked only after pause, stop and destroy, the point by which the screen
        // has saved them.
        controller.pause().stop().destroy();
        assertEquals("HELLO", pref.getString("text", ""));
        assertEquals(color, pref.getInt("color", 0));
        // Seek bar progress 3 is stored as size 300, and progress 2 as speed 30.
        assertEquals(300, pref.getInt("size", 0));
        assertEquals(30, pref.getInt("speed", 0));
        assertEquals("right", pref.getString("dir", ""));

        // A second screen from the same intent must show every saved value again.
        led = Robolectric.buildActivity(LedSettingActivity.class, intent).setup().get();
        assertEquals("HELLO", led.<EditText>findViewById(R.id.editText).getText().toString());
        assertEquals(color, led.<TextView>findViewById(R.id.textView44).getCurrentTextColor());
        assertEquals(3, led.<SeekBar>findViewById(R.id.seekBar7).getProgress());
        assertEquals(2, led.<SeekBar>findViewById(R.id.seekBar8).getProgress());
        assertTrue(led.<RadioButton>findViewById(R.id.imageView74).isChecked());
    }

    @Test
    public void colorPickerScreenPanelFollowsAndOkSavesColor3() {
        ColorPickerActivity screen = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        idle();
        ColorPickerView pickerView = screen.findViewById(R.id.colorpickerview__color_picker_view);
        ColorPanelView panel = screen.findViewById(R.id.colorpickerview__color_panel_new);
        // The new-colour panel starts at red and follows each touch.
        assertEquals(0xffff0000, panel.getColor());
        touch(pickerView);
        int color = pickerView.getColor();
        assertNotEquals(0xffff0000, color);
        assertEquals(color, panel.getColor());
        tap(screen, R.id.Ok);
        // This screen writes to the default shared preferences under "color_3", not to MyNewFlash,
        // and finishes on Ok.
        assertEquals(color, PreferenceManager.getDefaultSharedPreferences(app).getInt("color_3", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pinOfZerosIsKeptAndTogglesStoreWithoutTheService() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.imageView);
        tap(settings, R.id.lineartwo);
        // A PIN of zeros is stored as 0.
        enterPin(dialog().getWindow().getDecorView(), "0000");
        // Off and on again: the switch keeps the stored 0 and does not write 1234 over it.
        tap(settings, R.id.imageView);
        tap(settings, R.id.imageView);
        assertEquals(0, pref.getInt("lockscreenpassword", -1));

        settings.clickListning.mConnection.onServiceDisconnected(null); // the service went away
        // With the connection dropped, the toggles still store their values: the lock, on after
        // the last tap, goes to 0, and the battery switch goes to 1.
        tap(settings, R.id.imageView);
        assertEquals(0, pref.getInt("lockscreen", 1));
        tap(settings, R.id.imageView24);
        assertEquals(1, pref.getInt("autolowbattery", 0));
    }

    @Test
    public void lowBatteryBeforeTheWatchIsBoundStillAlerts() {
        // Stored before the service starts again, so the restarted service finds the watch on with
        // 15 as the level.
        pref.edit().putInt("autolowbattery", 1).putInt("batteryalert", 15).commit();
        // The sticky level of 10 is already below 15 before the watch starts.
        battery(10);
        service.onStartCommand(new Intent(app, MyService.class), 0, 2); // Settings starts the service again
        service.startservice(); // and the low-battery switch is on: the new watch is not bound yet
        idle();
        // The alert shows even though the level arrived before the watch was bound.
        assertEquals("Battery Low!", ((SweetAlertDialog) dialog()).getTitleText());
    }

    @Test
    public void ledColorDialogOkKeepsTheChoiceAndCancelGoesBack() {
        // Opened on its own, without an intent from the settings screen.
        ActivityController<LedSettingActivity> controller = Robolectric.buildActivity(LedSettingActivity.class).setup();
        LedSettingActivity led = controller.get();
        TextView preview = led.findViewById(R.id.textView44);
        tap(led, R.id.ColorPicker);
        ColorPickerView pickerView = dialog().findViewById(R.id.colorpickerview__color_picker_view);
        touch(pickerView);
        int chosen = pickerView.getColor();
        // Ok keeps the chosen colour for the next time the dialog opens.
        tap(dialog().findViewById(R.id.Ok));
        tap(led, R.id.ColorPicker);
        Dialog picker = dialog();
        pickerView = picker.findViewById(R.id.colorpickerview__color_picker_view);
        assertEquals(chosen, pickerView.getColor());
        // Passing true runs the colour listener, so the preview changes at once.
        pickerView.setColor(0xff00ff00, true);
        assertEquals(0xff00ff00, preview.getCurrentTextColor());
        // Cancel closes the dialog and puts back the colour from before it opened.
        tap(picker.findViewById(R.id.Cancel));
        assertFalse(picker.isShowing());
        assertEquals(chosen, preview.getCurrentTextColor());
        // Pausing and stopping are enough for the colour to be stored.
        controller.pause().stop();
        assertEquals(chosen, pref.getInt("color", 0));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void ledSettingsLoadsOneAdViewPerResumeAtLowDensity() {
        // At low density the screen adds a native ad view to nativeLayout when it resumes; after a
        // second resume the container must still hold only one.
        ActivityController<LedSettingActivity> controller = Robolectric.buildActivity(LedSettingActivity.class).setup();
        ViewGroup ads = controller.get().findViewById(R.id.nativeLayout);
        controller.pause();
        shadowOf(Looper.getMainLooper()).pause(); // the load's answer waits until a listener is set
        controller.resume();
        assertEquals(1, ads.getChildCount());
        final int[] failed = {-1};
        ((NativeExpressAdView) ads.getChildAt(0)).setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed[0] = errorCode;
            }
        });
        idle();
        // The load answers with the no-fill error code, delivered only once the looper runs.
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, failed[0]);
    }

    @Test
    public void storeRowsOpenStoreUrls() {
        SettingActivity settings = openSettings();
        String store = "https://play.google.com/store/apps/";
        // urls pairs with rows; the last two rows open the same details page for this app.
        String[] urls = {"developer?id=ExampleDeveloper&hl=en", "details?id=com.raltanor.strobe.flashlight&hl=en",
                "details?id=com.raltanor.strobe.flashlight&hl=en"};
        int[] rows = {R.id.lineartwelve, R.id.linearthirteen, R.id.linearfourteen};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            // Each tap's intent is read and removed, so the next row's read starts clean.
            Intent view = lastStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(store + urls[i], view.getDataString());
        }
    }

    @Test
    public void smsRowAsksForReceiveSmsThenSwitchesSmsFlash() {
        SettingActivity settings = openSettings();
        PrefManager sms = new PrefManager(app);
        CheckBox box = settings.findViewById(R.id.checkBoxSms);
        tap(settings, R.id.linearfive);
        // The first tap only asks for RECEIVE_SMS with request code 889 and leaves the setting at
        // "0".
        assertEquals(889, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertEquals("0", sms.GetFlashLightIncomingSMS());
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // The shadow records the request without answering it, so the result is delivered by hand,
        // with the permission granted.
        settings.onRequestPermissionsResult(889, new String[]{Manifest.permission.RECEIVE_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("1", sms.GetFlashLightIncomingSMS());
        assertTrue(box.isChecked());
        // With the permission held, a tap switches SMS flash off again.
        tap(settings, R.id.linearfive);
        assertEquals("0", sms.GetFlashLightIncomingSMS());
        assertFalse(box.isChecked());
    }

    @Test
    public void spinnersShowStoredCodesInScreenLightOrderAndStoreTheChoice() {
        // Slot 2 holds code 7; no other slot has anything stored.
        pref.edit().putInt("ledscreenpos2", 7).commit();
        SettingActivity settings = openSettings();
        // unsaved slots show the screen light's own colours
        int[] spinners = {R.id.spinner, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5,
                R.id.spinner6, R.id.spinner7, R.id.spinner8};
        String[] shown = {"Green", "Yellow", "Purple", "Red", "Pink", "Violet", "Blue", "Cyan"}; // slot 2: code 7
        for (int i = 0; i < spinners.length; i++) {
            assertEquals(shown[i], settings.<Spinner>findViewById(spinners[i]).getSelectedItem());
        }
        assertFalse(pref.contains("ledscreenpos0")); // opening wrote nothing back
        assertEquals(7, pref.getInt("ledscreenpos2", 0));
        Spinner last = settings.findViewById(R.id.spinner8);
        // Spinner positions equal the stored codes: position 14 is stored as 14 under
        // ledscreenpos7, the keys numbering the spinners from 0.
        last.setSelection(14);
        idle();
        assertEquals("Vanilla", last.getSelectedItem()); // ScreenActivity's code 14
        assertEquals(14, pref.getInt("ledscreenpos7", 0));
    }
}
