/*
 * Robolectric tests open each light screen from the main screen's pager tiles and check what it
 * shows: blinking colours, swatch picks, flicker, scrolling LED text, compass heading, and the
 * night clock's time, day labels and launch alarm. A screen is reached in one of two ways. tile
 * checks the Intent a tile starts, and launch starts the screen and keeps its controller so a test
 * can later pause, stop or destroy it. Time moves only through idle and idleFor on the main
 * looper. The night clock tests shift the default time zone and locale, and restoreZone puts both
 * back after each test.
 */
package com.raltanor.strobe.flashlight;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.*;

import com.QuasaRio.AlarmDataBase.Provider;
import com.raltanor.strobe.flashlight.flash.*;
import com.raltanor.strobe.flashlight.flashactivities.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LightScreensTest {
    /**
     * Captured when JUnit builds the instance for a test, before the test changes anything, so
     * restoreZone can put the zone and locale back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The screens read this same preferences file, so values committed here before a launch are
     * what the screen starts with.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyNewFlash", 0);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Set by launch to the screen started last; assertTakesTurns and the tests pause, stop or
     * destroy that screen through it.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The LED text view of the screen ledMove started last, kept so the caller can check its text,
     * colour and size after that screen is destroyed.
     */
    private TextView led;

    @Before
    public void framesAtVsync() {
        // frames wait for their vsync instead of each moving the clock on
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /** Starts the main screen, turns the pager to page, taps the tile there, returns the Intent it started. */
    private Intent tile(int page, int tile, Class<? extends Activity> screen) {
        // The service is already running when the main screen starts, and AppHost hands its binder
        // to any bind.
        AppHost.runService(MyService.class);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page, false);
        // Lets the pager lay out the page it just selected before the tile is looked up there.
        idle(100);
        main.findViewById(tile).performClick();
        // The tap only records the Intent and the screen is not created yet, so a test can change
        // the time zone between the tap and the launch.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so the screen is already running when it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controller = c;
        return c.get();
    }

    private <T extends Activity> T fromTile(int page, int id, Class<T> screen) {
        return launch(screen, tile(page, id, screen));
    }

    private static int color(View v) {
        // This cast fails unless the background is a plain colour drawable, and every light the
        // tests read is expected to have one.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static TextView tv(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return tv(a, id).getText().toString();
    }

    /** Runs the main looper ms by ms, so tasks held behind a frame's barrier run on time. */
    private static void idle(long ms) {
        // Runs whatever is already due before the clock moves at all.
        shadowOf(getMainLooper()).idle();
        for (long i = 0; i < ms; i++) {
            // The clock moves one millisecond per step, so for idle(400) it passes 1, 2, ... 400
            // ms and a repost due at 400 ms runs within the call.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    /** The light shows the colours in turn, each for ms, and stays put once the screen is left. */
    private void assertTakesTurns(Activity a, int id, long ms, int... colors) {
        View light = a.findViewById(id);
        // The loop goes one step past the list so the wrap back to the first colour is checked
        // too. For police at 400 ms it sees red at 0, blue at 400 and red again at 800.
        for (int i = 0; i <= colors.length; i++, idle(ms)) {
            assertEquals(colors[i % colors.length], color(light));
        }
        int shown = color(light);
        // After pause and stop, five more periods pass and the colour must still be the last one
        // shown, so the blinking stopped with the screen.
        controller.pause().stop();
        idle(ms * 5);
        assertEquals(shown, color(light));
    }

    @Test
    public void screenLightPaintsTappedSwatchAndDims() {
        // Slot 2 gets code 7. The swatch in slot 2 is imageView62, and it paints 0xFF7631B5, which
        // is want[7] in swatchCodesPickSlotColours. Slot 0 has no saved code.
        prefs.edit().putInt("ledscreenpos2", 7).commit();
        ContentValues row = new ContentValues();
        row.put("AppName", "Promoted");
        row.put("AppRating", "4.5");
        // One promoted row is inserted, so the panel's adapter must hold exactly that one item.
        app.getContentResolver().insert(Provider.STATIC_ADS_LIST_CONTENT_URI, row);
        Activity a = fromTile(2, R.id.linearscreensix, ScreenActivity.class);
        View light = a.findViewById(R.id.imageView45);
        a.findViewById(R.id.imageView62).performClick();
        assertEquals(0xFF7631B5, color(light));
        a.findViewById(R.id.imageView3).performClick();
        assertEquals(0xFF4EFF00, color(light));
        ((SeekBar) a.findViewById(R.id.seekBar5)).setProgress(40);
        // Progress 40 on the bar must give the light an alpha of 0.4.
        assertEquals(0.4f, light.getAlpha(), 0.001f);
        ListAdapter panel = ((ListView) a.findViewById(R.id.MenuList)).getAdapter();
        assertEquals(1, panel.getCount());
        assertEquals("Promoted", ((TextView) panel.getView(0, null, null).findViewById(R.id.AppName)).getText().toString());
    }

    @Test
    public void policeAlternatesRedAndBlue() {
        Activity a = fromTile(0, R.id.linearpolicetwo, PoliceActivity.class);
        // Each colour is held for 400 ms, which is BLINK_MS.
        assertTakesTurns(a, R.id.policelight, 400, Color.RED, Color.BLUE);
    }

    @Test
    public void ambulanceAlternatesRedAndWhite() {
        Activity a = fromTile(0, R.id.linearambthree, AmbulanceActivity.class);
        // The ambulance light holds each colour for 500 ms.
        assertTakesTurns(a, R.id.ambulancelight, 500, Color.RED, Color.WHITE);
    }

    @Test
    public void bulbTapSwitchesLitAndDark() {
        View bulb = fromTile(0, R.id.linearbulbfour, BulbActivity.class).findViewById(R.id.bulblight);
        // The bulb starts lit, and each tap toggles it between that colour and black.
        assertEquals(0xFFFFF4D6, color(bulb));
        bulb.performClick();
        assertEquals(Color.BLACK, color(bulb));
        bulb.performClick();
        assertEquals(0xFFFFF4D6, color(bulb));
    }

    @Test
    public void signalStepsRedYellowGreen() {
        Activity a = fromTile(2, R.id.linearsignalone, SignalActivity.class);
        // Each colour is held for 1000 ms, which is STEP_MS.
        assertTakesTurns(a, R.id.signallight, 1000, Color.RED, Color.YELLOW, Color.GREEN);
    }

    @Test
    public void candleFlickersWarm() {
        View flame = fromTile(2, R.id.linearcandleone, CandleActivity.class).findViewById(R.id.candlelight);
        Set<Integer> seen = new HashSet<>();
        // Twenty samples are taken 150 ms apart, about three seconds in all.
        for (int i = 0; i < 20; i++, idle(150)) {
            int c = color(flame);
            seen.add(c);
            // Red stays at 0.6 of full or more, with one step allowed for rounding, so it is at
            // least 152.
            assertTrue(Color.red(c) >= 0.6f * 255 - 1);
            // Green follows red in a fixed ratio of 0x93 to 255, within one. Red 255 gives green
            // 147, and red 170 gives about 98.
            assertEquals(0x93 * Color.red(c) / 255f, Color.green(c), 1);
        }
        // The twenty samples must hold more than ten distinct colours, so the flame keeps
        // changing.
        assertTrue(seen.size() > 10);
    }

    @Test
    public void ledTextScrollsAsSaved() {
        prefs.edit().putString("text", "HELLO").putInt("color", Color.GREEN).putInt("size", 300).commit();
        // With "left" saved at speed 60, scrollX grows by 60 over 100 ms and scrollY does not
        // change.
        assertArrayEquals(new int[]{60, 0}, ledMove(tile(2, R.id.linearledsecond, LEDActivity.class), "left", 60));
        assertEquals("HELLO", led.getText().toString());
        assertEquals(Color.GREEN, led.getCurrentTextColor());
        assertEquals(300f, led.getTextSize(), 0.01f);
    }

    @Test
    public void dlightShowsSavedColourAndBrightness() {
        // The saved colour and progress 40 must show at launch as the background and an alpha of
        // 0.4.
        prefs.edit().putInt("dlightcolor", 0xFFFF00EA).putInt("dlightprogress", 40).commit();
        View light = fromTile(2, R.id.lineardthree, DlightActivity.class).findViewById(R.id.dlightview);
        assertEquals(0xFFFF00EA, color(light));
        assertEquals(0.4f, light.getAlpha(), 0.001f);
    }

    private Sensor orientation() {
        // The sensor is registered before the compass launches, so the compass finds one to listen
        // to.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(sensor);
        return sensor;
    }

    private void heading(Sensor sensor, float degrees) {
        // values[0] carries the heading in degrees, and the other two axes stay at 0.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{degrees, 0, 0}).build(), sensor);
    }

    /** The dial's angle where its turn ends. */
    private static float dialAngle(Activity a) {
        android.view.animation.Animation turn = a.findViewById(R.id.imgcompass).getAnimation();
        Transformation t = new Transformation();
        // With the start time at 0, asking for the transformation at the animation's own duration
        // gives the state where the turn ends.
        turn.setStartTime(0);
        turn.getTransformation(turn.getDuration(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // For a rotation by θ the matrix holds cos θ at MSCALE_X and sin θ at MSKEW_Y, so atan2
        // returns θ in degrees, between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
    }

    @Test
    public void compassShowsHeadingAndTurnsDial() {
        Sensor sensor = orientation();
        Activity a = fromTile(0, R.id.NewsChannel, CompassActivity.class);
        heading(sensor, 123.6f);
        // A heading of 123.6 shows as 124.0° and the dial ends at -124°, turned opposite to the
        // heading.
        assertEquals("124.0\u00b0", text(a, R.id.txtdegree));
        assertEquals(-124f, dialAngle(a), 0.01f);
    }

    /** Moves the default time zone so that it is hour:00:01 there now. */
    private static void localTime(int hour) {
        long day = 86_400_000L;
        // This is the offset that carries now to hour:00:01, modulo a day. The extra second keeps
        // the minute at 00 while the test runs. For example, now 15:30:00 with hour 21 gives 5 h
        // 30 min 1 s.
        long offset = Math.floorMod(hour * 3_600_000L + 1_000L - System.currentTimeMillis(), day);
        // Offsets of twelve hours or more are taken a day back, so 20 h becomes -4 h, and the zone
        // stays within ±12 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "test"));
    }

    /** Asserts the PM label (12-hour mode) and the day labels: lit in the clock's colour or off. */
    private static void assertLit(Activity a, boolean pm) {
        int[] ids = {R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday,
                R.id.saturday, R.id.PM, R.id.AM};
        // DAY_OF_WEEK counts Sunday as 1, so subtracting one indexes ids with sunday at 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 9; i++) {
            // Index 7 is PM and is lit only when pm is true. Index 8 is AM and is lit only when pm
            // is false.
            boolean lit = i == today || i == 7 && pm || i == 8 && !pm;
            assertEquals(lit ? 0xFF6AE1FF : a.getResources().getColor(R.color.daysOff), tv(a, ids[i]).getCurrentTextColor());
        }
    }

    @Test
    public void nightClockShowsTimeDateAndBooksLaunch() {
        Intent intent = tile(0, R.id.TrendingVideos, NightClock.class);
        // The zone is set after the tile tap and before the clock is created, so the clock reads
        // 21:00:01.
        localTime(21);
        NightClock a = launch(NightClock.class, intent);
        idle(1000);
        assertNull(a.getSupportActionBar()); // no bar over the clock
        // The hour view carries its colon, so 12-hour mode shows "09:" and "00".
        assertEquals("09:00", text(a, R.id.textmintfront) + text(a, R.id.texttimefront));
        assertEquals(View.GONE, a.findViewById(R.id.seconds).getVisibility());
        assertLit(a, true);
        assertTrue(shadowOf(tv(a, R.id.texttimefront).getTypeface()).getFontDescription().getFamilyName()
                .contains("digital_clock"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(a, R.id.calander));

        a.findViewById(R.id.btn_settings).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Taps the popup's rows to switch to 24-hour mode, show seconds and pick green.
        for (int id : new int[]{R.id.twnetyfour_hour, R.id.show_seconds, R.id.chk_green}) {
            menu.findViewById(id).performClick();
        }
        idle(20);
        // In 24-hour mode the same time now shows as "21:".
        assertEquals("21:", text(a, R.id.textmintfront));
        assertTrue(tv(a, R.id.seconds).isShown() && text(a, R.id.seconds).matches("\\d\\d"));
        assertEquals(Color.GREEN, tv(a, R.id.texttimefront).getCurrentTextColor());

        menu.findViewById(R.id.auto_launch).performClick();
        menu.findViewById(R.id.ll_launch_time).performClick();
        // Tapping the launch time row opens a time picker, and confirming 6:45 schedules the
        // launch.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.onClick(picker, TimePickerDialog.BUTTON_POSITIVE);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // A window length of zero means the alarm is exact.
        assertEquals(0, alarm.getWindowLengthMs());
        assertEquals("06:45", new SimpleDateFormat("HH:mm").format(alarm.triggerAtTime));
        assertEquals(NightClock.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Hour and minute are both saved: 6 * 60 + 45 = 405.
        assertEquals(6 * 60 + 45, prefs.getInt("selected_hour", -1) * 60 + prefs.getInt("selected_minutes", -1));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void screenLightAtLowDensityKeepsOneAdView() {
        Activity a = launch(ScreenActivity.class, new Intent());
        // A pause and a resume must not add a second child to nativeLayout.
        controller.pause().resume();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.nativeLayout)).getChildCount());
    }

    /** The time, yyyy-MM-dd HH:mm, of the day that is days from today. */
    private static String at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Seconds keep their current value, since only the minute-level format is compared.
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
    }

    @Test
    public void nightClockLaunchAlarmTakesNextTimeAndAutoLaunchOffCancelsIt() {
        // Auto launch is on at 22:30 before the clock starts. At 21:00:01 the first alarm falls
        // later the same day.
        prefs.edit().putBoolean("auto_launch", true).putInt("selected_hour", 22).putInt("selected_minutes", 30).commit();
        localTime(21);
        NightClock a = launch(NightClock.class, new Intent());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(at(0, 22, 30), format.format(alarms.peekNextScheduledAlarm().triggerAtTime));

        a.findViewById(R.id.btn_settings).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.ll_launch_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.onClick(picker, TimePickerDialog.BUTTON_POSITIVE);
        // 6:45 has already passed at 21:00, so the alarm moves to the next day.
        assertEquals(at(1, 6, 45), format.format(alarms.peekNextScheduledAlarm().triggerAtTime));

        menu.findViewById(R.id.auto_launch).performClick();
        // Turning auto launch off leaves no scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void nightClockLightsPmInAnyLanguageMovesPastMidnightAndStopsWhenDestroyed() {
        // Under the Korean locale, the PM label must still light at 23:00.
        Locale.setDefault(Locale.KOREA);
        localTime(23);
        NightClock a = launch(NightClock.class, new Intent());
        idle(1000);
        assertLit(a, true);
        // One more hour makes it 00:00:01 on the next day, and the minute of looper time below
        // lets the clock pick the change up.
        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getRawOffset() + 3_600_000, "test")); // an hour on
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        // 12-hour mode shows midnight as 12:00, and the check below expects AM lit.
        assertEquals("12:00", text(a, R.id.textmintfront) + text(a, R.id.texttimefront));
        assertLit(a, false);
        // new Date is formatted in the new zone, so the date expected is the next day's.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(a, R.id.calander));

        controller.pause().stop().destroy();
        // The text is blanked after destroy. Two minutes later it must still be blank, so no clock
        // update ran once the screen was gone.
        tv(a, R.id.texttimefront).setText("");
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("", text(a, R.id.texttimefront));
    }

    @Test
    public void swatchCodesPickSlotColours() {
        // codes 0..15 in slots 0..7 of two runs; 0 and 15 keep the slot's own colour
        String[] want = {"#4eff00", "#1ea8ff", "#ff0000", "#ffffff", "#ffa800", "#000000", "#00f0ff", "#7631b5",
                "#ff00ea", "#c5c8bf", "#4eff00", "#7e5b2c", "#D16587", "#e1bd28", "#f3e5ab", "#00f0ff"};
        int[] swatches = {R.id.imageView3, R.id.imageView61, R.id.imageView62, R.id.imageView63,
                R.id.imageView64, R.id.imageView65, R.id.imageView66, R.id.imageView67};
        // Run 0 stores codes 0 to 7 in slots 0 to 7, and run 1 stores codes 8 to 15. The screen
        // reads these codes at launch.
        for (int run = 0; run < 2; run++) {
            for (int i = 0; i < 8; i++) {
                prefs.edit().putInt("ledscreenpos" + i, run * 8 + i).commit();
            }
            Activity a = launch(ScreenActivity.class, new Intent());
            for (int i = 0; i < 8; i++) {
                // Slot i in run r expects want[r * 8 + i]. For example, slot 3 in run 1 expects
                // code 11, "#7e5b2c".
                int painted = Color.parseColor(want[run * 8 + i]);
                View swatch = a.findViewById(swatches[i]);
                swatch.performClick();
                assertEquals(painted, color(a.findViewById(R.id.imageView45)));
                // the swatch shows the colour it paints
                assertEquals(painted, ((BitmapDrawable) swatch.getBackground()).getBitmap().getPixel(16, 16));
            }
            // The screen is destroyed before the next run launches a new one with the new codes.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void clockAtMidnightAndNoon() {
        // hour of day, 24-hour mode, hour shown
        int[][] cases = {{0, 0, 12}, {0, 1, 0}, {12, 0, 12}, {12, 1, 12}};
        for (int[] c : cases) {
            // The mode is stored before the clock starts.
            prefs.edit().putBoolean("twenty4_hour", c[1] == 1).commit();
            localTime(c[0]);
            NightClock a = launch(NightClock.class, new Intent());
            idle(1000);
            // For example, case {0, 0, 12} shows "12:00" and case {0, 1, 0} shows "00:00".
            assertEquals(String.format("%02d:00", c[2]), text(a, R.id.textmintfront) + text(a, R.id.texttimefront));
            if (c[1] == 0) {
                // In 12-hour mode, hour 12 lights PM and hour 0 lights AM.
                assertLit(a, c[0] == 12);
            } else {
                assertEquals(View.GONE, a.findViewById(R.id.AM).getVisibility());
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void headingIsRoundedToWholeDegrees() {
        Sensor sensor = orientation();
        Activity a = launch(CompassActivity.class, new Intent());
        float[] in = {123.4f, 123.5f, 0.49f, 359.6f};
        // Headings are rounded half up and not wrapped: 123.5 gives 124.0, and 359.6 gives 360.0
        // rather than 0.
        String[] out = {"123.0\u00b0", "124.0\u00b0", "0.0\u00b0", "360.0\u00b0"};
        for (int i = 0; i < in.length; i++) {
            heading(sensor, in[i]);
            assertEquals(out[i], text(a, R.id.txtdegree));
        }
    }

    /** Saves direction and speed (unless dir is null), starts the LED screen, returns the scroll (x, y) of 100 ms. */
    private int[] ledMove(Intent intent, String dir, int speed) {
        if (dir != null) {
            prefs.edit().putString("dir", dir).putInt("speed", speed).commit();
        }
        led = tv(launch(LEDActivity.class, intent), R.id.ledtext);
        // The first 50 ms let the scroll start, and the change is then measured over the next 100
        // ms.
        idle(50);
        int x = led.getScrollX(), y = led.getScrollY();
        idle(100);
        // Destroying the screen stops the scrolling, but led can still be read afterwards.
        controller.pause().stop().destroy();
        return new int[]{led.getScrollX() - x, led.getScrollY() - y};
    }

    @Test
    public void ledDefaultsAndDirections() {
        // With nothing saved, scrollY drops by 10 per 100 ms, and the text is red at a size of
        // 180.
        assertArrayEquals(new int[]{0, -10}, ledMove(new Intent(), null, 0));
        assertEquals(0xFFFF0000, led.getCurrentTextColor());
        assertEquals(180f, led.getTextSize(), 0.01f);
        // "up" at speed 10 raises scrollY by 10, and "right" lowers scrollX by 10.
        assertArrayEquals(new int[]{0, 10}, ledMove(new Intent(), "up", 10));
        assertArrayEquals(new int[]{-10, 0}, ledMove(new Intent(), "right", 10));
    }
}
