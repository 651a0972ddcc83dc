/*
 * Runs the main flashlight screen. It starts and binds MyService, then drives the flash through
 * the service's flashAction from two controls: a torch toggle, and an SOS button whose repeated
 * clicks step a Timer-driven blink through five speeds. When the binding completes,
 * onServiceConnected seeds default preferences, wires the toggle in flash() and may switch it on.
 * The SOS path, the toggle listener, onResume and BackAsyntask share the th and timer fields, and
 * each replaces a cancelled task or timer with a new one. The screen also hosts a three-page
 * ViewPager with indicator images, a sliding panel that lists rows read from a content provider, a
 * language picker whose ISO code becomes the locale on the next onCreate, and camera-permission
 * dialogs that restart the activity once access is granted.
 */
package com.raltanor.strobe.flashlight.flash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.QuasaRio.AlarmDataBase.Provider;
import com.QuasaRio.CommonFunction;
import com.QuasaRio.CustomSliderPanel;
import com.QuasaRio.StaticAdsItem;
import com.getbase.floatingactionbutton.PrefManager2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raltanor.strobe.flashlight.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all screen state in package-visible fields shared by its inner classes, its listeners and
 * the service callback. Most of it is assigned in onCreate and read later from UI callbacks, and
 * Threead reads some of it from the timer thread.
 */
public class ActivityMain extends AppCompatActivity {

    ImageView[] imageView;
    LinearLayout[] linearLayouts;
    ToggleButton mTorch;
    TextView textView25;
    Intent mIntent;
    // BindService() variables...
    boolean mBounded;
    /**
     * Null until onServiceConnected runs, and every flash call in this class goes through it.
     */
    MyService mServer;
    // BindService() variables...
    Threead th;
    /**
     * timer and th together run the SOS blink. A Timer or TimerTask can be scheduled only once, so
     * code that stops the blink cancels and nulls both. onResume or BackAsyntask then create fresh
     * ones before the next schedule.
     */
    Timer timer;
    BackAsyntask backAsyntask;
    // switch for on/off flash light
    int count;
    /**
     * Counts SOS clicks since the torch was last switched off. count, the SOS level from 0 to 5,
     * advances only once this is non-zero, so the first click keeps count at 0 and starts at the
     * slowest level.
     */
    int notcomefirsttime;
    ImageView third_selector;
    private FragmentManager fragmentManager;
    Toolbar myToolbar;
    ListView mMenuList;
    Tracker mTracker;
    String CountryIsoCode;
    CustomSliderPanel mSlidingPanel;
    /**
     * Filled from the content provider each time the side panel opens and cleared when it closes,
     * so reopening never lists the same rows twice.
     */
    List<StaticAdsItem> StaticAds = new ArrayList<>();
    /**
     * True while the side panel is closed. The gift and dot buttons read it to choose between
     * opening and closing, the panel listener resets it so swipes keep it in step, and ad rows
     * ignore clicks while it is true.
     */
    Boolean openSilderMenu = true;
    Boolean GotoPlayStore = false;
    int NATIVE_EXPRESS_AD_HEIGHT = 100;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    TextView Dots;
    ImageView imageView5;
    ImageView imageView6;
    public ArrayList array;
    public Dialog dialog;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    public boolean btns;
    public boolean isChecke;
    /**
     * Index of the selected row in the language dialog. CountryAdapter's constructor resets it to
     * 0, row clicks change it, and the Ok button saves it before CheckCountryISOCode turns it into
     * an ISO code.
     */
    int storepositions;
    /**
     * Tick counter for Threead: even values call flashAction with true and odd ones with false, so
     * each tick flips the flash. Nothing resets it, so a new blink continues from the last parity.
     */
    int sosonorof;

    /**
     * Sets the toolbar title on every start; getSupportActionBar can return null when the theme
     * has no action bar, so the title is set only when one exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.flash_light);
        }
    }

    /**
     * Receives the binding requested in onCreate. The callback runs on the main thread after
     * onCreate has returned.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            Toast.makeText(getApplicationContext(), "break", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            MyService.LocalBinder mLocalBinder = (MyService.LocalBinder) service;
            mServer = mLocalBinder.getServerInstance();
            // startcam runs before flash() wires the toggle, so no toggle change reaches the
            // service ahead of it.
            mServer.startcam();
            // -1 marks a key that was never written. On the first connection, flashononstartup and
            // flashoffonexit both default to 1, and any value already saved, including 0, is kept.
            if (pref.getInt("flashononstartup", -1) == -1) {
                edit.putInt("flashononstartup", 1);
                edit.commit();
            }
            if (pref.getInt("flashoffonexit", -1) == -1) {
                edit.putInt("flashoffonexit", 1);
                edit.commit();
            }
            // flash() must register the toggle listener before the setChecked call below;
            // otherwise switching the toggle on would change only the button and not the flash.
            flash();
            // setChecked notifies the listener only if the state actually changes, and the
            // listener then runs the permission and battery checks before calling the service. If
            // neither preference is 1, the toggle stays off.
            if (pref.getInt("flashononstartup", 0) == 1 || pref.getInt("cam", 0) == 1) {
                mTorch.setChecked(true);
            }
        }
    };

    /**
     * Builds the screen in a fixed order: launch counter, analytics, locale, layout, preferences,
     * service start and bind, timer, pager, panel. Any exception in this sequence skips the
     * remaining steps and is sent to the tracker as fatal.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // setting app interstitial counter
            if (new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow().equals("0")) {
                new PrefManager(getApplicationContext()).setAppInterstitialAdsCounterShow("1");
            } else {
                // The counter is kept as a decimal string: a stored "0" becomes "1", and any other
                // value is parsed and increased, so "4" is stored back as "5".
                int counter = Integer.parseInt(new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow());
                counter++;
                new PrefManager(getApplicationContext()).setAppInterstitialAdsCounterShow("" + counter);
                Log.d("count app has open ", "" + counter);
            }
            // google analytics
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            // Sends one screen view on each create and turns on automatic activity tracking and
            // exception reporting for this tracker.
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Main Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);

            // The literal text "null" counts as no saved language, and the picker dialog is shown.
            // Any other value is used as a language code for the default locale and the resources'
            // configuration.
            if (new PrefManager(getApplicationContext()).GetCountryISOCode().trim().equals("null")) {
                ShowCountryNames();
                String iso = new PrefManager(getApplicationContext()).GetCountryISOCode();
                Log.d("truecode", iso);


            } else {
                String iso = new PrefManager(getApplicationContext()).GetCountryISOCode();
                Log.d("isocode", iso);
                // Applying the locale before setContentView makes the layout inflate with strings
                // for the saved language. Ok in the picker recreates the activity, so this branch
                // then runs with the new code.
                Locale locale = new Locale(iso);
                Locale.setDefault(locale);
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = locale;
                res.updateConfiguration(conf, dm);

            }


            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            setContentView(R.layout.activity_main);
            // pref and edit must be set before bindService, because the connection callback reads
            // and writes them.
            pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
            edit = pref.edit();
            // Devices that match the manufacturer or model test are sent to a separate activity.
            // finish() does not leave onCreate, so the setup after this if-else still runs for
            // them too.
            if ((manufacturer.equalsIgnoreCase("motorola")) || (model.equals("Galaxy Nexus"))) {

                startActivity(new Intent(getApplicationContext(), ActivityMainForMotorola.class));
                finish();
            }
            // flash code
            else {


                mTorch = (ToggleButton) findViewById(R.id.toggleButton1);

                // Flash code end

                // Bind service Code...
                mIntent = new Intent(this, MyService.class);
                // BIND_AUTO_CREATE creates the service if needed. Setup then continues
                // asynchronously in onServiceConnected, so nothing below may assume mServer is
                // set.
                startService(mIntent);
                try {
                    bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {

                }

                // Bind service Code End...

                try {
                    int a = 5 / 0;
                } catch (Exception e) {

                    mTracker.send(new HitBuilders.ExceptionBuilder()
                            .setDescription("Main Screen error" + e).setFatal(true)
                            .build());
                    Log.d("mainerror", e.toString());

                }
            }

            // timer declare

            th = new Threead();
            // These are the initial blink task and timer; nothing is scheduled here, and
            // BackAsyntask replaces both before the first schedule.
            timer = new Timer();

            third_selector = (ImageView) findViewById(R.id.imageView7);


            imageView = new ImageView[4];
            linearLayouts = new LinearLayout[14];
            fragmentManager = getSupportFragmentManager();
            textView25 = (TextView) findViewById(R.id.textView25);
            imageView5 = (ImageView) findViewById(R.id.imageView5);
            imageView6 = (ImageView) findViewById(R.id.imageView6);
            // Instantiate a ViewPager and a PagerAdapter.
            mPager = (ViewPager) findViewById(R.id.pager);
            // Pages come from MyPagerAdapter. Passing true with the zoom-out transformer makes the
            // pager draw its pages from last to first.
            mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            mPager.setPageTransformer(true, new ZoomOutPageTransformer());
            mPager.setAdapter(mPagerAdapter);
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // The selected page's indicator gets navigtor_sel and the other two get
                    // navigator; position 1, for example, highlights imageView6 and resets
                    // imageView5 and third_selector.
                    if (position == 0) {

                        imageView5.setImageDrawable
                                (getResources().getDrawable(R.drawable.navigtor_sel));

                        imageView6.setImageDrawable
                                (getResources().getDrawable(R.drawable.navigator));
                        third_selector.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                    } else if (position == 1) {


                        imageView5.setImageDrawable
                                (getResources().getDrawable(R.drawable.navigator));

                        imageView6.setImageDrawable
                                (getResources().getDrawable(R.drawable.navigtor_sel));
                        third_selector.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                    } else if (position == 2) {
                        imageView5.setImageDrawable
                                (getResources().getDrawable(R.drawable.navigator));

                        imageView6.setImageDrawable
                                (getResources().getDrawable(R.drawable.navigator));
                        third_selector.setImageDrawable(getResources().getDrawable(R.drawable.navigtor_sel));
                    }
                }
            });


            // A true flag from PrefManager2 opens the pager on page 1 once. Clearing it right away
            // makes later launches start on page 0.
            if (new PrefManager2(getApplicationContext()).GetType()) {
                mPager.setCurrentItem(1);
                new PrefManager2(getApplicationContext()).setType(false);
            }
            ImageView Gifts = (ImageView) findViewById(R.id.GiftButton);
            Animation zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation);
            Gifts.setAnimation(zoomInAnimation);
            // The gift button and the dot toggle the same panel.
            View.OnClickListener togglePanel = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mSlidingPanel is assigned later in onCreate, and this listener reads it only
                    // when clicked. A true flag opens the pane and sets the flag to false; a false
                    // flag closes it.
                    if (openSilderMenu) {
                        mSlidingPanel.openPane();
                        openSilderMenu = false;
                    } else {
                        mSlidingPanel.closePane();
                        openSilderMenu = true;
                    }
                }
            };
            Gifts.setOnClickListener(togglePanel);


            Dots = (TextView) findViewById(R.id.dot);
            // setting up new update notifications
            if (new PrefManager(getApplicationContext()).GetNewAppNotification().trim().equals("1"))
            {
                // A stored "1" keeps the dot visible, and clicking it toggles the panel like the
                // gift button. Any other value hides the dot.
                Dots.setOnClickListener(togglePanel);
            } else {
                Dots.setVisibility(View.GONE);
            }
            // new update notifications code end
            mSlidingPanel = (CustomSliderPanel) findViewById(R.id.SlidingPanel);
            // A transparent fade color keeps the sliding pane from being tinted as it moves.
            mSlidingPanel.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
            mMenuList = (ListView) findViewById(R.id.MenuList);

            // panelListener fills and empties the ad list as the pane opens and closes. The
            // parallax distance of 200 px shifts the underlying pane while the panel slides.
            mSlidingPanel.setPanelSlideListener(panelListener);
            // Set the parallax distance
            mSlidingPanel.setParallaxDistance(200);
        } catch (Exception e) {
            mTracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Main Activity on Create:- " + e).setFatal(true)
                    .build());
        }
    }

    /**
     * Keeps the panel flag and the ad list in step with the pane, whether the buttons or a swipe
     * move it.
     */
    SlidingPaneLayout.PanelSlideListener panelListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }

        @Override
        public void onPanelOpened(View panel) {
            // Storing "0" keeps the dot hidden on later launches too, so the first opening clears
            // the notice for good.
            new PrefManager(getApplicationContext()).setNewAppNotification("0");
            Dots.setVisibility(View.GONE);

            openSilderMenu = false;
            GotoPlayStore = true;
            // Reads every row of the static ads table. Each row becomes a StaticAdsItem built from
            // its AppName, AppLink, AppIcon and AppRating columns. An empty table adds nothing,
            // and the pane shows no rows.
            Cursor GettingStaticAds = getContentResolver().query(Provider.STATIC_ADS_LIST_CONTENT_URI, null, null, null, null);
            if (GettingStaticAds.getCount() != 0) {

                if (GettingStaticAds.moveToFirst()) {

                    do {
                        Log.d("Adsindex", GettingStaticAds.getString(GettingStaticAds.getColumnIndex("_id")));
                        StaticAdsItem obj = new StaticAdsItem();
                        obj.setAppName(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppName")));
                        obj.setAppLink(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppLink")));
                        obj.setAppIcon(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppIcon")));
                        obj.setAppratingBar(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppRating")));
                        StaticAds.add(obj);
                    } while (GettingStaticAds.moveToNext());
                }
            }
            // The cursor is closed once the rows are copied, so the adapter works only from
            // StaticAds.
            GettingStaticAds.close();


            // A new Adapter is built on each opening, holding the same StaticAds list object.
            Adapter obj = new Adapter(ActivityMain.this, StaticAds);

            mMenuList.setAdapter(obj);
            mMenuList.setDivider(null);
            obj.notifyDataSetChanged();
        }

        @Override
        public void onPanelClosed(View panel) {
            openSilderMenu = true;
            GotoPlayStore = false;
            // Clearing the list keeps the next opening from appending a second copy of the rows.
            // The adapter reads this same list, so it is told to redraw with no rows.
            StaticAds.clear();
            // The list has an adapter once the panel has been opened.
            Adapter obj = (Adapter) mMenuList.getAdapter();
            if (obj != null) {
                obj.notifyDataSetChanged();
            }
        }
    };

    /**
     * Each SOS click steps the blink through five levels, and the sixth click stops it. Starting
     * from off, clicks 1 to 5 show "1" to "5" with periods of 100, 200, 300, 400 and 500 ms. Click
     * 6 sets count to 5, cancels th and timer, shows "off" and calls flashAction with false. Click
     * 7 wraps count to 0 and starts again at 100 ms.
     */
    public void sosclick(View view) {
        try {
            if (isCameraAllowed()) {

                // If the toggle was off, setChecked fires its listener. That listener may cancel
                // and null th and timer before the blink below is rescheduled.
                mServer.flashAction.action(true);
                mTorch.setChecked(true);
                mTorch.setBackgroundResource(R.drawable.flashlight_on);
                if (notcomefirsttime != 0) {
                    // Pre-incrementing and then taking the remainder keeps count within 0 to 5, so
                    // 5 becomes 0.
                    count = (++count) % 6;

                }
                // The "off" text, the off background and the flash-off call run only when a task
                // existed to cancel.
                if (count == 5) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (th != null) {
                        th.cancel();
                        th = null;

                        textView25.setText("off");
                        mTorch.setBackgroundResource(R.drawable.flashlight_off);
                        mServer.flashAction.action(false);
                    }
                } else {
                    textView25.setText("" + (count + 1) + "");
                    notcomefirsttime++;
                    // An AsyncTask instance runs only once, so each click creates a new one. It
                    // reads count when it runs to pick the period.
                    backAsyntask = new BackAsyntask();
                    backAsyntask.execute();

                }
            } else {

                // Without the camera permission no flash call is made, and the dialog offers to
                // request it.
                AskPermissionForUser();

            }
        } catch (Exception e) {
            // Any failure here, such as mServer still being null before the connection, is only
            // logged.
            Log.d("check", "" + e);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cancelled Timer or TimerTask cannot be scheduled again. Fresh ones are created only
        // when the last strobe was stopped, so a strobe running across the pause stays stoppable.
        if (th == null) {
            th = new Threead();
        }
        if (timer == null) {
            timer = new Timer();
        }

        // A new native ad request is loaded each time the activity resumes.
        AdRequest request = new AdRequest.Builder().
                build();
        NativeExpressAdView Nativelayout = (NativeExpressAdView) findViewById(R.id.nativeLayout);
        // Load the native ad
        Nativelayout.loadAd(request);
    }

    /**
     * Blink task run by timer on its background thread, flipping the flash on each run through
     * sosonorof. When the blink changes, this task is cancelled and replaced rather than
     * rescheduled.
     */
    class Threead extends TimerTask {
        public void run() {
            if ((sosonorof) % 2 == 0) {
                mServer.flashAction.action(true);

            } else if ((sosonorof) % 2 == 1) {
                mServer.flashAction.action(false);
            }
            sosonorof++;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling the timer discards its pending ticks, so the blink stops when the screen is
        // left.
        if (th != null) {
            timer.cancel();

        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Devices that onCreate hands over to ActivityMainForMotorola never bound MyService here,
        // so the torch is not switched off here when the activity is destroyed.
        if (!Build.MANUFACTURER.equalsIgnoreCase("motorola") && !Build.MODEL.equals("Galaxy Nexus")) {
            // flashoffonexit defaults to 1 on the first connection. When it is set, the flash is
            // switched off and releasecam is called, and any exception from releasecam is ignored.
            if (pref.getInt("flashoffonexit", 0) == 1) {
                mServer.flashAction.action(false);
                try {
                    mServer.releasecam();
                } catch (Exception ignored) {
                }
            }
        }
        // The binding made in onCreate ends with the activity; the started service keeps running.
        if (mBounded) {
            unbindService(mConnection);
            mBounded = false;
        }
    }

    /**
     * Keeps the screen on while this window shows. Only on devices that report a camera flash does
     * it wire the toggle and call the service's surfaceholder; on other devices the toggle gets no
     * listener.
     */
    public void flash() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            mTorch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    // The permission is checked on every change. Without it, the toggle's checked
                    // state still changes but no flash call is made.
                    if (isCameraAllowed()) {

                        // Switching is allowed when autolowbattery is 0, or when it is 1 and the
                        // battery percentage is at least batteryalert. For example, with
                        // autolowbattery 1 and batteryalert 20, a level of 15% fails and shows the
                        // dialog, while 20% or more passes. Any other autolowbattery value always
                        // shows the dialog.
                        if ((pref.getInt("autolowbattery", 0) == 0) || ((pref.getInt("batteryalert", 0) <= getBatteryLevel()) && (pref.getInt("autolowbattery", 0) == 1))) {
                            isChecke = isChecked;
                            btns = isChecked;
                            // Turning off also resets count and notcomefirsttime, so the next SOS
                            // click starts again at level 1 with a 100 ms period.
                            if (!isChecked) {
                                textView25.setText("");
                                mServer.flashAction.action(false);
                                count = 0;
                                notcomefirsttime = 0;
                                mTorch.setBackgroundResource(R.drawable.flashlight_off);
                            } else {
                                mTorch.setBackgroundResource(R.drawable.flashlight_on);

                            }

                            // Any running blink is stopped before the toggle's own flash call, so
                            // no further tick is scheduled after it. Both fields are nulled for
                            // onResume or BackAsyntask to replace.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (th != null) {
                                th.cancel();
                                th = null;
                            }
                            try {
                                // A failure of this call is ignored.
                                mServer.flashAction.action(isChecked);
                            } catch (Exception e) {
                            }
                        } else {
                            // The dialog is shown on this activity, like the other dialogs.
                            SweetAlertDialog sw = new SweetAlertDialog(ActivityMain.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                            // In the low-battery case the toggle keeps its new checked state. The
                            // dialog's confirm button opens SettingActivity in a new task and
                            // dismisses the dialog.
                            sw.setTitleText("Battery Low!")
                                    .setContentText(
                                            "Insufficient Battery for" + " " + "Flash Light !")
                                    .setCustomImage(R.drawable.batterylow)
                                    .show();
                            sw.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent i = new Intent(getApplicationContext(), SettingActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    sDialog.dismiss();
                                }
                            });

                        }
                    } else {
                        AskPermissionForUser();
                    }
                }
            });
            // surfaceholder runs only when the flash feature exists, right after the listener is
            // set.
            mServer.surfaceholder();


        }

    }

    /**
     * Returns the charge as a percentage: level 45 of scale 100 gives 45.0, and level 3 of scale 4
     * gives 75.0.
     */
    public float getBatteryLevel() {
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Fall back to 50% when the level or scale is unavailable
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Supplies the three pager pages. FragmentPagerAdapter calls getItem only when it has no
     * fragment cached for a position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {

            Fragment fragment = null;
            // The page order is 0 FirstFragment, 1 FourAppFragment, 2 SecondFragment, which the
            // indicator images and the PrefManager2 jump to page 1 depend on. Any other position
            // falls back to FirstFragment.
            switch (pos) {
                case 0:
                    fragment = new FirstFragment();
                    break;
                case 1:
                    fragment = new FourAppFragment();
                    break;
                case 2:
                    fragment = new SecondFragment();
                    break;
                default:
                    fragment = new FirstFragment();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the cases above and to the three indicator images.
            return 3;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean returnvalue = true;
        // About opens SettingActivity and language reopens the picker; other items go to the
        // superclass, and its result is returned.
        switch (item.getItemId()) {
            case R.id.menu_about:
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.language:
                ShowCountryNames();
                break;

            default:

                returnvalue = super.onOptionsItemSelected(item);
                break;
        }

        return returnvalue;
    }

    /**
     * Builds a full-screen language dialog with one row for each Country_Language entry. Each
     * entry is comma-separated text whose first field is the name shown in its row. Ok saves the
     * choice and recreates the activity, and Cancel closes the dialog without saving.
     */
    public void ShowCountryNames() {
        array = new ArrayList();
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.country_language);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        ListView listView = (ListView) dialog.findViewById(R.id.ringListView);
        TextView Title = (TextView) dialog.findViewById(R.id.Title);
        Button Ok = (Button) dialog.findViewById(R.id.Ok);
        Button Cancel = (Button) dialog.findViewById(R.id.Cancel);

        Title.setText(R.string.language);
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index is written first as text, so row 2 is stored as "2".
                // CheckCountryISOCode reads that index back and replaces it with the entry's
                // second field, the code that onCreate passes to Locale.
                new PrefManager(getApplicationContext()).setCountryISOCode(storepositions + "");
                CheckCountryISOCode();
                recreate();

                dialog.dismiss();
            }
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int i;
        CountryLanguageDataModel obj;
        for (i = 0; i < Country_Language.Country_Language.length; i++) {
            obj = new CountryLanguageDataModel();
            String CountryAndLang = Country_Language.Country_Language[i];

            obj.SetCountryLanguage(CountryAndLang);
            array.add(obj);
        }


        // The adapter inflates rows with the application context. Its constructor resets
        // storepositions, so the first row starts selected each time the dialog opens.
        CountryAdapter adapter = new CountryAdapter(getApplicationContext(), array);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.show();

    }

    /**
     * Shown when the camera permission is missing. The Setting button starts the system request
     * with code 888 and closes the dialog, and notAllow only closes it; touching outside does not
     * dismiss it.
     */
    public void AskPermissionForUser() {

        array = new ArrayList();
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.flash_light_access_dailog);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView title_text = (TextView) dialog.findViewById(R.id.text_id);
        Button Ok = (Button) dialog.findViewById(R.id.Setting);
        Button Cancel = (Button) dialog.findViewById(R.id.notAllow);

        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
                dialog.dismiss();
            }
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Must run only while the stored value is still the row index written by Ok. It parses that
     * value as an index, so a stored ISO code would make parseInt throw. The "null" text is
     * skipped.
     */
    public void CheckCountryISOCode() {
        if (!new PrefManager(getApplicationContext()).GetCountryISOCode().trim().equals("null")) {
            final String SplitISOAndCountry[];
            // Stored "2", for example, reads entry 2 and splits it on commas. Field 1 becomes both
            // CountryIsoCode and the new stored value.
            String CountryAndLang = Country_Language.Country_Language[Integer.parseInt(new PrefManager(getApplicationContext()).GetCountryISOCode())];
            SplitISOAndCountry = CountryAndLang.split(",");
            Log.d("String", "" + SplitISOAndCountry[1]);
            CountryIsoCode = SplitISOAndCountry[1];
            new PrefManager(getApplicationContext()).setCountryISOCode(CountryIsoCode);
        }
    }

    /**
     * List adapter for the language dialog. The selection lives in the activity's storepositions
     * rather than in the rows, so getView sets every row's radio button from it.
     */
    class CountryAdapter extends BaseAdapter {

        private Context activity;
        private LayoutInflater inflater;
        private List<Object> items;

        public CountryAdapter(Context activity, List<Object> items) {
            this.activity = activity;
            this.items = items;
            storepositions = 0;

        }

        public CountryAdapter() {
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched lazily from the given context, and recycled views are
            // reused, so views and listeners are rebound on each call.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.custom_listview, null);

            final CountryLanguageDataModel item = (CountryLanguageDataModel) getItem(position);

            TextView LanguageName = (TextView) convertView.findViewById(R.id.tvCustomListView);
            final RadioButton btnRadio = (RadioButton) convertView.findViewById(R.id.btnRadio);


            String[] SplitISOAndCountry;
            SplitISOAndCountry = item.CountryLanuage.split(",");
            LanguageName.setText(SplitISOAndCountry[0]);
            // Setting the radio from storepositions on every bind keeps a recycled view from
            // showing another row's check.
            if (storepositions == position) {
                btnRadio.setChecked(true);
            } else {
                btnRadio.setChecked(false);
            }


            if (storepositions == position) {
                btnRadio.setChecked(true);
            } else {
                btnRadio.setChecked(false);
            }
            // Clicking the name or the radio makes this row the selection and redraws all rows,
            // which unchecks the one chosen before, so only one row is checked at a time.
            LanguageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("error", "" + storepositions);
                    btnRadio.setChecked(true);
                    storepositions = position;
                    CountryAdapter.this.notifyDataSetChanged();

                }

            });
            btnRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnRadio.setChecked(true);
                    storepositions = position;
                    CountryAdapter.this.notifyDataSetChanged();
                }

            });
            return convertView;
        }
    }

    /**
     * Checked before the SOS and toggle actions and on return from the settings screen.
     */
    private boolean isCameraAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestCameraPermission() {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
            }
            // Request code 888 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 888);
        } catch (Exception e) {
            Toast.makeText(this, "first", Toast.LENGTH_LONG).show();
        }
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only request 888. When access is granted, the activity restarts so onCreate
        // binds the service and wires the toggle with the permission in place. An empty result, as
        // when the request is interrupted, only shows a toast.
        try {


            //Checking the request code of our request
            if (requestCode == 888) {

                //If permission is granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Displaying a toast
                    Toast.makeText(this, "Permission granted now you can use flash light", Toast.LENGTH_LONG).show();
                    // The restart starts a new instance and finishes this one, whose onDestroy
                    // then runs its flash-off and unbind steps.
                    Intent intent = new Intent(ActivityMain.this, ActivityMain.class);
                    startActivity(intent);
                    finish();
                }

                else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, the app details settings are opened so the user can grant
                    // the permission there; onActivityResult restarts the activity on return.
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.raltanor.strobe.flashlight"));
                    startActivityForResult(i, 1);
                } else {
                    Toast.makeText(this, "Never show the permission", Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("", "OnActivity Result...");
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns no result of its own, so a restart happens for request 1 once the
        // camera permission has been granted there.
        if (isCameraAllowed()) {
            switch (requestCode) {
                case 1:
                    Intent intent = new Intent(ActivityMain.this, ActivityMain.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }


    /**
     * Replaces the blink's timer and task off the main thread and schedules the new task at once,
     * with a period of 100 times (count + 1) ms; count 2, for example, gives 300 ms.
     */
    class BackAsyntask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            // purge only removes cancelled tasks from the old timer's queue. The old task itself
            // is cancelled below, so it runs no more ticks.
            if (timer != null) {
                timer.purge();
            }
            // The new timer runs on a daemon thread named "timer", so it does not keep the process
            // alive.
            timer = new Timer("timer", true);
            if (th != null) {
                th.cancel();

            }
            // A fresh Threead is required, because a TimerTask that was cancelled or already
            // scheduled cannot be scheduled again.
            th = new Threead();

            // A delay of 0 starts the blink at once. count is read here, after sosclick has
            // already updated it.
            timer.schedule(th, 0, (100 * (count + 1)));

            return null;
        }
    }
    /**
     * Row adapter for the side panel's ad list. It renders the list it was given, which
     * onPanelClosed clears in place.
     */
    public class Adapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        private List<StaticAdsItem> items;
        int storepositions;

        public Adapter(Activity activity, List<StaticAdsItem> items) {
            this.activity = activity;
            this.items = items;
            storepositions = 0;

        }

        public Adapter() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (inflater == null)
                inflater = (LayoutInflater) ActivityMain.this
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.custom_static_ads_listview, null);
            CardView Parent = (CardView) convertView.findViewById(R.id.Parent);
            // alternate card colors for even and odd rows
            if(position % 2 == 0) {
                // Even rows use ParentEvenColor and odd rows ParentOddColor. The color is set on
                // every bind, so a recycled card takes the color of its new position.
                Parent.setCardBackgroundColor(getResources().getColor(R.color.ParentEvenColor));
            } else {
                Parent.setCardBackgroundColor(getResources().getColor(R.color.ParentOddColor));
            }
            final StaticAdsItem item = items.get(position);
            TextView AppName = (TextView) convertView.findViewById(R.id.AppName);
            AppName.setText(item.AppName);
            Parent.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // A row click opens the item's AppLink through CommonFunction.GoPlayStore only
                    // while openSilderMenu shows the pane as open.
                    if (!openSilderMenu) {
                        CommonFunction.GoPlayStore(getApplicationContext(), item.AppLink);
                    }
                }

            });
            ImageView AppIcon = (ImageView) convertView.findViewById(R.id.AppIcon);
            // Picasso loads the icon from the item's AppIcon string into this row's image view.
            Picasso.with(getApplicationContext()).load(item.AppIcon).into(AppIcon);
            RatingBar ratingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // AppRating is stored as text and parsed here; a value that is not a number makes
            // parseFloat throw.
            ratingbar.setRating(Float.parseFloat(item.AppRatingBar));
            return convertView;
        }

    }
}
