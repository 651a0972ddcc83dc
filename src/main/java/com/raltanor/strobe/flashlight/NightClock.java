/*
 * Runs a full-screen digital night clock that shows the hour and minute, optional seconds, AM/PM
 * labels, a highlighted weekday and the date, plus a settings popup whose checkboxes and color
 * choices persist in one SharedPreferences file. onCreate finds the views, restores the saved
 * settings, wires every listener and starts clockTick, a main-thread Handler loop that calls
 * checktime either every second or at each minute boundary. checktime and setColor share the
 * fields display_color, day and extra_delay, so a color or day change repaints through setColor.
 * When auto-launch is on, an exact AlarmManager alarm reopens this activity at a stored hour and
 * minute; the time picker books it and onResume books it again. A banner ad loads on start, and an
 * interstitial loaded in onCreate is shown when Back is pressed if it has finished loading.
 */
package com.raltanor.strobe.flashlight;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NightClock extends AppCompatActivity {
    ImageView btn_settings, img_calendar;
    TextView Monday, Calander, Sunday, Friday, Tuesday, Thursday, Wednesday, Satuday, textMintback,
            textMintfront, textbacktime, textfrontend, PM, AM, seconds, TextAlarmTime, txt_color_hint;
    /**
     * DAY_OF_WEEK value last drawn (1 for Sunday through 7 for Saturday); setColor reads it to
     * choose the highlighted label, and checktime compares against it to notice a new day.
     */
    int day;
    /**
     * color holds the stored color name read in onCreate; AMPM is the suffix built in onTimeSet
     * for the launch-time toast.
     */
    String sunday, monday, tuesday, wednesday, thursday, friday, saturday, color, AMPM;
    private AlarmManager manager;
    /**
     * One-shot activity intent made on each tap of the launch-time row; onTimeSet books the alarm
     * with this same object.
     */
    private PendingIntent pendingIntent;
    LayoutInflater layoutInflater;
    PopupWindow popupWindow;
    View popupView;
    CheckBox auto_launch, show_seconds, twenty4_hour, red, green, blue;
    LinearLayout ll_launch_time, ll_display_color, ll_display_color_menu;
    /**
     * Created during field initialisation on the main thread, so its looper is the UI looper and
     * clockTick may touch views directly.
     */
    Handler Clockhandler = new Handler();
    /**
     * display_color is the ARGB int painted by setColor and checktime; extra_delay is the
     * milliseconds already gone in the current minute, written by checktime and read by clockTick.
     */
    int display_color, extra_delay;
    SharedPreferences pref;
    /**
     * A single editor is shared by every handler; each one calls commit, which writes to disk
     * before returning.
     */
    SharedPreferences.Editor edit;
    AdView banner_ad;
    private PublisherInterstitialAd interstitialAd;
    boolean is_settings_clicked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up first, so failures later in onCreate are captured.
        Fabric.with(this, new Crashlytics());
        // Every setting lives in this file: display_color, auto_launch, show_seconds,
        // twenty4_hour, selected_hour and selected_minutes.
        pref = getSharedPreferences("MyNewFlash", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Window features must be requested before setContentView, or Android throws when content
        // already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_night_clock);
        Typeface font = Typeface.createFromAsset(getAssets(), "digital_clock.ttf");
        // Posted before the views are looked up, which works because the main looper cannot run
        // the tick until onCreate returns, by which time every field is set.
        Clockhandler.postDelayed(clockTick, 1000);
        btn_settings = (ImageView) findViewById(R.id.btn_settings);
        Monday = (TextView) findViewById(R.id.monday);
        Tuesday = (TextView) findViewById(R.id.tuesday);
        Wednesday = (TextView) findViewById(R.id.wednesday);
        Thursday = (TextView) findViewById(R.id.thursday);
        Friday = (TextView) findViewById(R.id.friday);
        Satuday = (TextView) findViewById(R.id.saturday);
        Sunday = (TextView) findViewById(R.id.sunday);
        PM = (TextView) findViewById(R.id.PM);
        AM = (TextView) findViewById(R.id.AM);
        Calander = (TextView) findViewById(R.id.calander);
        img_calendar = (ImageView) findViewById(R.id.imagealarmclander);
        textbacktime = (TextView) findViewById(R.id.texttimeback);
        textfrontend = (TextView) findViewById(R.id.texttimefront);
        seconds = (TextView) findViewById(R.id.seconds);
        textMintback = (TextView) findViewById(R.id.textmintback);
        textMintfront = (TextView) findViewById(R.id.textmintfront);
        TextAlarmTime = (TextView) findViewById(R.id.textalarmtime);
        // The popup layout is inflated with no parent, so its views are found through popupView
        // and not through the activity.
        layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.popup, null);
        txt_color_hint = (TextView) popupView.findViewById(R.id.color_hint);
        auto_launch = (CheckBox) popupView.findViewById(R.id.auto_launch);
        show_seconds = (CheckBox) popupView.findViewById(R.id.show_seconds);
        twenty4_hour = (CheckBox) popupView.findViewById(R.id.twnetyfour_hour);
        red = (CheckBox) popupView.findViewById(R.id.chk_red);
        blue = (CheckBox) popupView.findViewById(R.id.chk_blue);
        green = (CheckBox) popupView.findViewById(R.id.chk_green);
        ll_launch_time = (LinearLayout) popupView.findViewById(R.id.ll_launch_time);
        ll_display_color = (LinearLayout) popupView.findViewById(R.id.ll_display_color);
        ll_display_color_menu = (LinearLayout) popupView.findViewById(R.id.ll_display_color_menu);
        textMintfront.setTypeface(font);
        textMintback.setTypeface(font);
        textbacktime.setTypeface(font);
        textfrontend.setTypeface(font);
        seconds.setTypeface(font);
        Calendar c = Calendar.getInstance();
        // Read at start; checktime() reads it again each tick, so past midnight the highlighted
        // weekday and the date text move on to the new day.
        day = c.get(Calendar.DAY_OF_WEEK);
        // load banner_ad
        banner_ad = (AdView) findViewById(R.id.banner_ad);
        banner_ad.loadAd(new AdRequest.Builder().build());
        // Starts loading the interstitial now so it has time to be ready by the time onBackPressed
        // checks it.
        InterstitialAdmob();
        // Maps the stored name to a paint color: red and green use the platform constants, while
        // "blue" and an unset value share one custom shade.
        color = pref.getString("display_color", "");
        switch (color) {
            case "red":
                display_color = Color.RED;
                setColor();
                break;
            case "green":
                display_color = Color.GREEN;
                setColor();
                break;
            case "blue":
                display_color = Color.parseColor("#6ae1ff");
                setColor();
                break;
            case "":
                display_color = Color.parseColor("#6ae1ff");
                setColor();
                break;
        }
        // Restores the popup's color box and hint text; only red and green also tint the settings
        // and calendar icons here, so blue or unset leaves those icons as the layout draws them.
        if (pref.getString("display_color", "").equals("")) {
            blue.setChecked(true);
            txt_color_hint.setText("Blue");
        } else if (pref.getString("display_color", "").equals("red")) {
            red.setChecked(true);
            txt_color_hint.setText("Red");
            btn_settings.setColorFilter(Color.RED);
            img_calendar.setColorFilter(Color.RED);
        } else if (pref.getString("display_color", "").equals("blue")) {
            blue.setChecked(true);
            txt_color_hint.setText("Blue");
        } else if (pref.getString("display_color", "").equals("green")) {
            green.setChecked(true);
            txt_color_hint.setText("Green");
            btn_settings.setColorFilter(Color.GREEN);
            img_calendar.setColorFilter(Color.GREEN);
        }
        // Check boxes values set
        if (pref.getBoolean("auto_launch", false)) {
            auto_launch.setChecked(true);
        } else {
            auto_launch.setChecked(false);
        }
        if (pref.getBoolean("show_seconds", false)) {
            show_seconds.setChecked(true);
        } else {
            show_seconds.setChecked(false);
        }
        if (pref.getBoolean("twenty4_hour", false)) {
            twenty4_hour.setChecked(true);
        } else {
            twenty4_hour.setChecked(false);
        }
        // Builds the PendingIntent with request code 0 and cancels any alarm booked with a
        // matching intent before the picker opens, so dismissing the picker leaves no launch alarm
        // until the next onResume books one.
        ll_launch_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NightClock.this, NightClock.class);
                pendingIntent = PendingIntent.getActivity(NightClock.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                final Calendar calendar = Calendar.getInstance();
                // Opens at the current hour and minute; the final false selects the 12-hour picker
                // style, though onTimeSet still receives a 0 to 23 hour.
                TimePickerDialog mTimePicker = new TimePickerDialog(NightClock.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Example: 13:05 becomes 1 with "PM" and shows "01:05 PM"; 12:30 gives 12
                        // % 12 = 0, which is reset to 12, so it shows "12:30 PM".
                        int selected_hour = selectedHour;
                        // convert to 12-hour format for the toast
                        if (selectedHour >= 12) {
                            selected_hour = selectedHour % 12;

                            if (selected_hour == 0) {
                                selected_hour = 12;
                            }
                            AMPM = "PM";
                        } else {
                            AMPM = "AM";
                        }
                        Toast.makeText(getApplicationContext(), "Launch Time: " + String.format("%02d", selected_hour) + ":" + String.format("%02d", selectedMinute) + " " + AMPM, Toast.LENGTH_LONG).show();

                        // When auto-launch is off, the choice is only shown in the toast: no alarm
                        // is booked and the hour and minute are not saved.
                        if (pref.getBoolean("auto_launch", false)) {
                            // Uses today's date with the chosen hour and minute; seconds and
                            // milliseconds stay at the moment the picker opened. A moment already
                            // past moves to the same time tomorrow.
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), selectedHour, selectedMinute);
                            if (!calendar.after(Calendar.getInstance())) {
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                            }
                            // Before KitKat, set() fires at the exact time; from KitKat on, set()
                            // may be batched, so setExact is used to keep the launch on the chosen
                            // minute.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                ((AlarmManager) getSystemService(ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }
                            // Stores the 0 to 23 hour and the minute so that onResume can book the
                            // same launch time again.
                            edit.putInt("selected_hour", selectedHour);
                            edit.putInt("selected_minutes", selectedMinute);
                            edit.commit();
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                mTimePicker.show();
            }
        });
        // The starting date text uses day-month-year with a zero-padded day and month and a
        // four-digit year; checktime renews it when the day changes.
        Date c1 = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c1);

        Calander.setText(formattedDate);
        // Set actions on check boxes
        twenty4_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checkbox handler decides from the stored value, not the checkbox state, and
                // writes the opposite, so the box and preference stay paired. Posting clockTick
                // redraws at once, but the older queued tick is not removed, so a second loop
                // keeps running alongside it.
                if (pref.getBoolean("twenty4_hour", false)) {
                    twenty4_hour.setChecked(false);
                    edit.putBoolean("twenty4_hour", false);
                    edit.commit();
                    Clockhandler.post(clockTick);
                } else {
                    twenty4_hour.setChecked(true);
                    edit.putBoolean("twenty4_hour", true);
                    edit.commit();
                    Clockhandler.post(clockTick);
                }
            }
        });
        // Turning the option on only saves the flag; the alarm is booked later, by the time picker
        // or by the next onResume once a time is stored.
        auto_launch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pref.getBoolean("auto_launch", false)) {
                    auto_launch.setChecked(false);
                    edit.putBoolean("auto_launch", false);
                    edit.commit();
                    // Cancels the launch alarm booked by the picker or onResume (same request
                    // code and intent).
                    ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getActivity(NightClock.this, 0, new Intent(NightClock.this, NightClock.class), PendingIntent.FLAG_ONE_SHOT));
                } else {
                    auto_launch.setChecked(true);
                    edit.putBoolean("auto_launch", true);
                    edit.commit();
                }
            }
        });
        // Only reveals the color menu; the three color boxes inside it do the choosing.
        ll_display_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_display_color_menu.setVisibility(View.VISIBLE);
            }
        });
        // The three color boxes act as one choice: each stays checked, clears the other two, saves
        // its name and repaints at once.
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red.setChecked(true);
                blue.setChecked(false);
                green.setChecked(false);
                edit.putString("display_color", "red");
                edit.commit();
                txt_color_hint.setText("Red");
                display_color = Color.RED;
                setColor();
                btn_settings.setColorFilter(Color.RED);
                img_calendar.setColorFilter(Color.RED);
            }
        });
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blue.setChecked(true);
                red.setChecked(false);
                green.setChecked(false);
                edit.putString("display_color", "blue");
                edit.commit();
                txt_color_hint.setText("Blue");
                // The same custom shade used for an unset color in onCreate, so choosing blue
                // looks the same as a fresh install.
                display_color = Color.parseColor("#6ae1ff");
                setColor();
                btn_settings.setColorFilter(Color.parseColor("#6ae1ff"));
                img_calendar.setColorFilter(Color.parseColor("#6ae1ff"));
            }
        });
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                green.setChecked(true);
                blue.setChecked(false);
                red.setChecked(false);
                edit.putString("display_color", "green");
                edit.commit();
                txt_color_hint.setText("Green");
                display_color = Color.GREEN;
                setColor();
                btn_settings.setColorFilter(Color.GREEN);
                img_calendar.setColorFilter(Color.GREEN);
            }
        });
        // Wraps its content; the transparent background together with outside-touchable lets a
        // touch outside close the popup, and focusable makes Back close the popup before the
        // activity.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView alarmbtn = (ImageView) findViewById(R.id.alarmbutton);

        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the settings popup down from the settings icon it is anchored to.
                popupWindow.showAsDropDown(btn_settings);
                is_settings_clicked = true;
            }
        });
        // Besides the display, this switch changes the tick interval, which clockTick reads from
        // the preference each time it reschedules.
        show_seconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pref.getBoolean("show_seconds", false)) {
                    show_seconds.setChecked(false);
                    edit.putBoolean("show_seconds", false);
                    edit.commit();
                    Clockhandler.post(clockTick);
                } else {
                    show_seconds.setChecked(true);
                    edit.putBoolean("show_seconds", true);
                    edit.commit();
                    Clockhandler.post(clockTick);
                }

            }
        });

    }

    /**
     * Clock loop: redraws the time, then posts itself again. It first runs one second after
     * onCreate and stops when Back is pressed or the activity is destroyed.
     */
    final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d("check", "hahaha");
                // checktime also refreshes extra_delay, which the reschedule below depends on.
                checktime();

                // Re-read on every tick, so a toggle takes effect the next time the tick is
                // scheduled. Example without seconds: a draw at second 42 waits 60000 - 42000 =
                // 18000 ms, landing on second 0 of the next minute.
                if (pref.getBoolean("show_seconds", false)) {
                    Clockhandler.postDelayed(this, 1000);
                } else {
                    // next tick at the start of the next minute
                    Clockhandler.postDelayed(this, 60000 - extra_delay);
                }
            } catch (Exception e) {
                // The repost sits inside the try after checktime, so if checktime throws, this
                // tick is not scheduled again and the loop ends here.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacks drops every queued post of this runnable, including extra copies posted
        // by the checkbox handlers, so no tick touches views after destroy.
        Clockhandler.removeCallbacks(clockTick);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the interstitial is then shown over the closing screen only
        // if its load has already completed, and otherwise nothing is shown.
        super.onBackPressed();

        Clockhandler.removeCallbacks(clockTick);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the alarm is booked again each time; because the intent and
        // request code match the picker's, the new booking replaces the old one.
        if (pref.getBoolean("auto_launch", false)) {
            int selected_hour = pref.getInt("selected_hour", -1);
            int selected_minutes = pref.getInt("selected_minutes", -1);
            // -1 is the default for a key never written, meaning no launch time has been picked
            // yet, so nothing is booked.
            if (selected_hour != -1 && selected_minutes != -1) {
                // Sets hour, minute and second on today's date, and moves a time already past to
                // the next calendar day. Example: resumed at 21:00 with 07:30 stored, it fires
                // tomorrow at 07:30:00; with 22:30 stored, today at 22:30:00.
                Date next_date = new Date();
                next_date.setHours(selected_hour);
                next_date.setMinutes(selected_minutes);
                next_date.setSeconds(0);
                if (!next_date.after(new Date())) {
                    next_date.setDate(next_date.getDate() + 1);
                }

                Intent intent = new Intent(this, NightClock.class);
                // Same target class, request code 0 and flag as the picker and the auto-launch
                // cancel, so all three refer to one alarm.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                    ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, next_date.getTime(), pendingIntent);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    ((AlarmManager) getSystemService(ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, next_date.getTime(), pendingIntent);
                }
            }
        }
    }

    /**
     * Reads the clock once into c, so hour, minute, second and weekday all come from the same
     * instant.
     */
    public void checktime() {
        Calendar c = Calendar.getInstance();
        int hour = 0;
        // 24-hour mode uses HOUR_OF_DAY (0 to 23) and hides both AM and PM labels.
        if (pref.getBoolean("twenty4_hour", false)) {
            hour = c.get(Calendar.HOUR_OF_DAY);
            PM.setVisibility(View.GONE);
            AM.setVisibility(View.GONE);
        } else {
            // HOUR runs 0 to 11, so 0 is shown as 12: 00:15 shows "12" with AM lit and 12:15 shows
            // "12" with PM lit.
            hour = c.get(Calendar.HOUR);
            if (hour == 0) {
                hour = 12;
            }
            // The AM/PM field is compared, not its name in the default locale, so the labels
            // follow the time whatever the language.
            if (c.get(Calendar.AM_PM) == Calendar.PM) {
                PM.setVisibility(View.VISIBLE);
                AM.setVisibility(View.VISIBLE);
                PM.setTextColor(display_color);
                AM.setTextColor(getResources().getColor(R.color.daysOff));
            } else {
                PM.setVisibility(View.VISIBLE);
                AM.setVisibility(View.VISIBLE);
                AM.setTextColor(display_color);
                PM.setTextColor(getResources().getColor(R.color.daysOff));
            }
        }
        // Compares against the last weekday drawn, so setColor and the date reformat run once per
        // change and not on every tick.
        if (day != c.get(Calendar.DAY_OF_WEEK)) {
            day = c.get(Calendar.DAY_OF_WEEK);
            setColor();
            Calander.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
        }
        int minut = c.get(Calendar.MINUTE);
        int seccond = c.get(Calendar.SECOND);
        // Milliseconds already gone in the current minute, read by clockTick to line the next tick
        // up with the minute boundary. Example: second 42 gives 42000.
        extra_delay = seccond * 1000;
        // All four time views are made visible on every tick.
        textfrontend.setVisibility(View.VISIBLE);
        textMintfront.setVisibility(View.VISIBLE);
        textbacktime.setVisibility(View.VISIBLE);
        textMintback.setVisibility(View.VISIBLE);
        // Minutes go to textfrontend and the hour plus colon to textMintfront. Example in 12-hour
        // mode at 21:05: "09:" and "05".
        textfrontend.setText(String.format("%02d", minut));
        textMintfront.setText(String.format("%02d", hour) + ":");
        // When seconds are off, the seconds view is hidden and ticks come once a minute, so it is
        // not left showing a stale value.
        if (pref.getBoolean("show_seconds", false)) {
            seconds.setVisibility(View.VISIBLE);
            seconds.setText(String.format("%02d", seccond));
        } else {
            seconds.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the hour, minutes, seconds and date in display_color, then gives that color to
     * today's label and the daysOff resource color to the other six.
     */
    public void setColor() {
        textMintfront.setTextColor(display_color);
        textfrontend.setTextColor(display_color);
        seconds.setTextColor(display_color);
        Calander.setTextColor(display_color);
        // day holds Calendar constants (SUNDAY is 1 through SATURDAY 7); each case lights exactly
        // one of the seven labels.
        switch (day) {
            case Calendar.SUNDAY:
                // Current day is Sunday
                Sunday.setTextColor(display_color);
                Monday.setTextColor(getResources().getColor(R.color.daysOff));
                Tuesday.setTextColor(getResources().getColor(R.color.daysOff));
                Wednesday.setTextColor(getResources().getColor(R.color.daysOff));
                Thursday.setTextColor(getResources().getColor(R.color.daysOff));
                Friday.setTextColor(getResources().getColor(R.color.daysOff));
                Satuday.setTextColor(getResources().getColor(R.color.daysOff));
                break;
            case Calendar.MONDAY:
                // Current day is Monday
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                Monday.setTextColor(display_color);
                Tuesday.setTextColor(getResources().getColor(R.color.daysOff));
                Wednesday.setTextColor(getResources().getColor(R.color.daysOff));
                Thursday.setTextColor(getResources().getColor(R.color.daysOff));
                Friday.setTextColor(getResources().getColor(R.color.daysOff));
                Satuday.setTextColor(getResources().getColor(R.color.daysOff));
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                break;
            case Calendar.TUESDAY:
                // Current day is Tuesday
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                Monday.setTextColor(getResources().getColor(R.color.daysOff));
                Tuesday.setTextColor(display_color);
                Wednesday.setTextColor(getResources().getColor(R.color.daysOff));
                Thursday.setTextColor(getResources().getColor(R.color.daysOff));
                Friday.setTextColor(getResources().getColor(R.color.daysOff));
                Satuday.setTextColor(getResources().getColor(R.color.daysOff));
                break;
            case Calendar.WEDNESDAY:
                // Current day is Wednesday
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                Monday.setTextColor(getResources().getColor(R.color.daysOff));
                Tuesday.setTextColor(getResources().getColor(R.color.daysOff));
                Wednesday.setTextColor(display_color);
                Thursday.setTextColor(getResources().getColor(R.color.daysOff));
                Friday.setTextColor(getResources().getColor(R.color.daysOff));
                Satuday.setTextColor(getResources().getColor(R.color.daysOff));
                break;
            case Calendar.THURSDAY:
                // Current day is Thursday
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                Monday.setTextColor(getResources().getColor(R.color.daysOff));
                Tuesday.setTextColor(getResources().getColor(R.color.daysOff));
                Wednesday.setTextColor(getResources().getColor(R.color.daysOff));
                Thursday.setTextColor(display_color);
                Friday.setTextColor(getResources().getColor(R.color.daysOff));
                Satuday.setTextColor(getResources().getColor(R.color.daysOff));
                break;
            case Calendar.FRIDAY:
                // Current day is Friday
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                Monday.setTextColor(getResources().getColor(R.color.daysOff));
                Tuesday.setTextColor(getResources().getColor(R.color.daysOff));
                Wednesday.setTextColor(getResources().getColor(R.color.daysOff));
                Thursday.setTextColor(getResources().getColor(R.color.daysOff));
                Friday.setTextColor(display_color);
                Satuday.setTextColor(getResources().getColor(R.color.daysOff));
                break;
            case Calendar.SATURDAY:
                // Current day is Saturday
                Sunday.setTextColor(getResources().getColor(R.color.daysOff));
                Monday.setTextColor(getResources().getColor(R.color.daysOff));
                Tuesday.setTextColor(getResources().getColor(R.color.daysOff));
                Wednesday.setTextColor(getResources().getColor(R.color.daysOff));
                Thursday.setTextColor(getResources().getColor(R.color.daysOff));
                Friday.setTextColor(getResources().getColor(R.color.daysOff));
                Satuday.setTextColor(display_color);
                break;
        }
    }

    /**
     * Creates the interstitial with the ad unit id from resources and starts loading it at once;
     * onBackPressed shows it only after isLoaded reports true.
     */
    public void InterstitialAdmob() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_intrstl_id));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
    }

}
