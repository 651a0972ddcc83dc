/*
 * Runs the flashlight's main screen. It starts and binds FlashServiceForMotorola, and once
 * connected it switches the flash only through mServer.flashAction.action(boolean), called from
 * the torch toggle, the strobe button, a delayed switch-on and onDestroy. Torch and strobe state
 * is kept in the "MyNewFlash" preferences under flash_off, sos, flashononstartup and
 * flashoffonexit, and the lifecycle methods read these to decide whether to stop, start or rebind
 * the service. The Handler, the strobe click handler and the toggle listener are created only in
 * onServiceConnected, so mServer and handler stay null until the binding completes. The screen
 * also has a language picker that rewrites the locale and recreates the activity, a three-page
 * fragment pager with indicator images, a sliding side panel filled from a content provider, and a
 * native ad reloaded on each resume.
 */
package com.raltanor.strobe.flashlight.flash;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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

import com.QuasaRio.AlarmDataBase.Provider;
import com.QuasaRio.CommonFunction;
import com.QuasaRio.CustomSliderPanel;
import com.QuasaRio.StaticAdsItem;
import com.crashlytics.android.Crashlytics;
import com.getbase.floatingactionbutton.PrefManager2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.strobe.flashlight.R;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityMainForMotorola extends AppCompatActivity implements
        SurfaceHolder.Callback, OnClickListener, android.view.View.OnTouchListener {

    /**
     * Static, so the strobe's on/off phase is shared by every instance of this activity; sosBlink
     * flips it on each tick to decide whether that tick turns the flash on or off.
     */
    static boolean flashon = false;
    ImageView imageView5, imageView6;
    FlashServiceForMotorola mServer;
    Intent intent;
    /**
     * True only between onServiceConnected and an unbindService call; onBackPressed and onDestroy
     * check it so the binding is released once.
     */
    boolean mBounded;
    ToggleButton mTorch;
    public Dialog dialog;
    Camera cam;
    String CountryIsoCode;
    /**
     * Row index chosen in the language list; Adapter resets it to 0 so the first row starts
     * checked, and the Ok button stores it as the pending language index.
     */
    int storepositions;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    TextView Dots;
    public ArrayList array;
    CustomSliderPanel mSlidingPanel;
    LinearLayout[] linearLayouts;
    ImageView[] imageView;
    int NATIVE_EXPRESS_AD_HEIGHT = 100;

    private SurfaceHolder surfaceHolder;
    private Context context;
    private SurfaceView surfaceView;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    /**
     * Ids passed to showDialog to pick which unsupported-flash message is shown.
     */
    private final int FLASH_NOT_SUPPORTED = 0;
    private final int FLASH_TORCH_NOT_SUPPORTED = 1;
    /**
     * Sent with the camera permission request and matched again in onRequestPermissionsResult.
     */
    int Camera_permission_request_code = 777;

    /**
     * True while the side panel is closed. The dot and gift buttons read it to choose between
     * opening and closing, and panelListener resets it on every open and close, including ones
     * made by dragging.
     */
    Boolean openSilderMenu = true;
    /**
     * Rows of the side panel: onPanelOpened fills it from the content provider, onPanelClosed
     * clears it, and StaticAdsAdapter reads it directly.
     */
    List<StaticAdsItem> StaticAds = new ArrayList<StaticAdsItem>();

    @Override
    protected void onStart() {
        super.onStart();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.flash_light);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is registered before any other setup, so failures later in onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());
        // All persisted flash state lives in this file; edit is one shared editor, committed after
        // each change.
        prefs = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        edit = prefs.edit();
        Log.d("whyIsnot_null", "pref" + pref);
        Log.d("whyIsnot_null", "prefs" + prefs);
        // The stored language code uses the string "null" to mean none chosen yet. In that case
        // the language dialog opens and the locale is left unchanged; the choice takes effect when
        // Ok recreates the activity.
        if (new PrefManager(getApplicationContext())
                .GetCountryISOCode().trim().equals("null")) {
            ShowCountryNames();
            String CountryISOCode = new PrefManager(
                    getApplicationContext()).GetCountryISOCode();
            Log.d("truecode", CountryISOCode);

        } else {
            String CountryISOCode = new PrefManager(
                    getApplicationContext()).GetCountryISOCode();
            Log.d("isocode", CountryISOCode);
            // The locale becomes the default and is pushed into the resource configuration before
            // setContentView, so the layout and strings inflated below use the chosen language.
            Locale locale = new Locale(CountryISOCode);
            Locale.setDefault(locale);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);
        }

        setContentView(R.layout.activity_main);

        // One intent is used for every start, bind and stop of the service in this class.
        intent = new Intent(ActivityMainForMotorola.this, FlashServiceForMotorola.class);
        sos_click_view = (ImageView) findViewById(R.id.imageView4);
        // Keeps the display awake while this window is showing.
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        intitialize();
        // mTorch comes from intitialize. If the last session ended with the flash off, the toggle
        // starts unchecked; its listener is not attached yet, so only the button state changes.
        if (prefs.getBoolean("flash_off", false) == true) {
            mTorch.setChecked(false);
        }
        // -1 means never set, so both options default to enabled (1) on first launch, and any
        // value stored later is kept.
        if (prefs.getInt("flashononstartup", -1) == -1) {
            edit.putInt("flashononstartup", 1);
            edit.commit();
        }
        if (prefs.getInt("flashoffonexit", -1) == -1) {
            edit.putInt("flashoffonexit", 1);
            edit.commit();
        }
        // From API 23 the camera permission is granted at run time. Without it nothing is started
        // or bound here, and onRequestPermissionsResult repeats the same start-or-bind path once
        // the user allows it. Below 23 the path runs right away.
        if(Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                        Camera_permission_request_code);
            } else {
                // A service still running from an earlier session is only rebound, and the toggle
                // is drawn from flash_off. Otherwise the service is started first, so it exists
                // apart from this binding, and then bound.
                if (isMyServiceRunning(FlashServiceForMotorola.class)) {
                    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                    if (prefs.getBoolean("flash_off", false) == true) {
                        mTorch.setChecked(false);
                        mTorch.setBackgroundResource(R.drawable.flashlight_off);
                    } else {
                        mTorch.setChecked(true);
                        mTorch.setBackgroundResource(R.drawable.flashlight_on);
                    }
                } else {
                    startService(intent);
                    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                }
            }
        }else{
            if (isMyServiceRunning(FlashServiceForMotorola.class)) {
                bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                if (prefs.getBoolean("flash_off", false) == true) {
                    mTorch.setChecked(false);
                    mTorch.setBackgroundResource(R.drawable.flashlight_off);
                } else {
                    mTorch.setChecked(true);
                    mTorch.setBackgroundResource(R.drawable.flashlight_on);
                }
            } else {
                startService(intent);
                bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
        }
        // On a device without a flash, a dialog appears whose Close button finishes the activity;
        // the rest of onCreate still runs before the user taps it.
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            mTorch = (ToggleButton) findViewById(R.id.toggleButton1);

        } else {
            showDialog(this, FLASH_NOT_SUPPORTED);
        }
        // panelListener keeps openSilderMenu and the promoted-app list in step with the panel's
        // real state.
        mSlidingPanel = (CustomSliderPanel) findViewById(R.id.SlidingPanel);
        mSlidingPanel.setSliderFadeColor(getResources().getColor(
                android.R.color.transparent));
        mSlidingPanel.setPanelSlideListener(panelListener);
        mSlidingPanel.setParallaxDistance(200);
        ImageView Gifts = (ImageView) findViewById(R.id.GiftButton);
        Animation zoomInAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.zoom_in_animation);

        Gifts.setAnimation(zoomInAnimation);
        Dots = (TextView) findViewById(R.id.dot);
        // The dot appears as a hint only while the preference holds "1". onPanelOpened sets it to
        // "0" and hides the dot, so the dot shows until the panel is first opened.
        if (new PrefManager(getApplicationContext()).GetNewAppNotification()
                .trim().equals("1"))

        {
            Dots.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (openSilderMenu) {
                        mSlidingPanel.openPane();
                        openSilderMenu = false;

                    } else {
                        mSlidingPanel.closePane();
                        openSilderMenu = true;

                    }

                }
            });
        } else {
            Dots.setVisibility(View.GONE);
        }


        // Same toggle as the dot, so either control opens a closed panel and closes an open one.
        Gifts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (openSilderMenu) {
                    mSlidingPanel.openPane();
                    openSilderMenu = false;

                } else {
                    mSlidingPanel.closePane();
                    openSilderMenu = true;

                }

            }
        });

    }

    /**
     * Looks up views, builds the three-page pager and ties its page changes to the indicator
     * images. It must run after setContentView because every lookup reads the inflated layout.
     */
    public void intitialize() {
        mTorch = (ToggleButton) findViewById(R.id.toggleButton1);
        imageView = new ImageView[4];
        linearLayouts = new LinearLayout[14];

        fragmentManager = getSupportFragmentManager();
        textView25 = (TextView) findViewById(R.id.textView25);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        // All three indicators are looked up before the pager, which may select page 1 below.
        third_selector = (ImageView) findViewById(R.id.imageView7);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The true argument reverses the order in which pages are drawn while the transformer
        // animates them.
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one of the three indicator images gets the selected drawable, matching
                // the page index; for example, selecting page 2 highlights third_selector and
                // resets the other two.
                if (position == 0) {
                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.navigtor_sel));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                    third_selector.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                } else if (position == 1) {

                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.navigtor_sel));
                    third_selector.setImageDrawable(getResources().getDrawable(R.drawable.navigator));

                } else if (position == 2) {

                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.navigator));
                    third_selector.setImageDrawable(getResources().getDrawable(R.drawable.navigtor_sel));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A stored flag asks the screen to open on page 1. It is cleared right after, so later
        // launches start on page 0 unless the flag is set again.
        if (new PrefManager2(getApplicationContext()).GetType()) {
            mPager.setCurrentItem(1);
            new PrefManager2(getApplicationContext()).setType(false);

        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // A new request is built on every resume, so returning to the screen reloads the native ad
        // view.
        AdRequest request = new AdRequest.Builder().build();
        NativeExpressAdView Nativelayout = (NativeExpressAdView) findViewById(R.id.nativeLayout);
        Nativelayout.loadAd(request);

    }

    @Override
    protected void onStop() {
        Log.d("truecode", "onStop()");
        super.onStop();

        // When the flash was left off, a running service is stopped, and a service that is not
        // running is started and rebound instead. When the flash is on, the service is left as it
        // is.
        if (prefs.getBoolean("flash_off", false) == true) {
            if (isMyServiceRunning(FlashServiceForMotorola.class)) {
                try {
                    stopService(intent);
                } catch (NullPointerException e) {

                }
            } else {
                startService(intent);
                bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("truecode", "onPause()");
    }

    @Override
    public void onBackPressed() {
        // With flashoffonexit at 1, leaving by Back releases the binding and stops the service;
        // otherwise the service keeps running after the activity finishes.
        super.onBackPressed();
        if (prefs.getInt("flashoffonexit", 0) == 1) {
            try {
                // Without the camera permission the service was never bound.
                if (mBounded) {
                    unbindService(mConnection);
                    mBounded = false;
                }
                stopService(intent);

            } catch (NullPointerException e) {

            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With flashoffonexit at 1, unchecking the toggle fires its listener if the service was
        // connected, and the listener turns the flash off. flash_off is stored as true either way,
        // and any camera held here is released. Otherwise, if strobe mode was active, the blink
        // loop is cancelled and a final action(true) is sent.
        if (prefs.getInt("flashoffonexit", 0) == 1) {
            mTorch.setChecked(false);
            edit.putBoolean("flash_off", true);
            edit.commit();
            try {
                if (cam != null) {
                    surfaceView.getHolder().removeCallback(this);
                    cam.stopPreview();
                    cam.release();
                    cam = null;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }else if(prefs.getBoolean("sos",false) ==true)
        {
            handler.removeCallbacks(sosBlink);
            mServer.flashAction.action(true);
        }

        // Because flash_off was just stored as true, the flashoffonexit path above always reaches
        // this stopService call.
        if (prefs.getBoolean("flash_off", false) == true) {
            try {
                stopService(intent);
            } catch (NullPointerException e) {

            }
        }
        // A binding that Back did not end ends with the activity; a started service keeps running.
        if (mBounded) {
            unbindService(mConnection);
            mBounded = false;
        }
    }

    /**
     * Builds a non-cancelable alert for the given id. Each message has a single Close button that
     * finishes this activity; any other id shows nothing.
     */
    public void showDialog(Context ctx, int id) {
        switch (id) {
            case FLASH_NOT_SUPPORTED:
                builder = new AlertDialog.Builder(ctx);
                builder.setMessage(
                        "Sorry, Your phone does not support Camera Flash")
                        .setCancelable(false)
                        .setNeutralButton("Close",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog,
                                            final int id) {
                                        ActivityMainForMotorola.this.finish();
                                    }
                                });
                alertDialog = builder.create();
                alertDialog.show();
                break;
            case FLASH_TORCH_NOT_SUPPORTED:
                builder = new AlertDialog.Builder(ctx);
                builder.setMessage(
                        "Sorry, Your camera flash does not support torch feature")
                        .setCancelable(false)
                        .setNeutralButton("Close",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog,
                                            final int id) {
                                        ActivityMainForMotorola.this.finish();
                                    }
                                });
                alertDialog = builder.create();
                alertDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Points the camera preview at the new surface; failures are only logged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cam.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.d("error", e.toString());
        }
    }

    /**
     * Detaches this callback before stopping the preview and releasing the camera; any exception
     * is printed and swallowed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            surfaceView.getHolder().removeCallback(this);
            cam.stopPreview();
            cam.release();
            cam = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * subscribing to later ones. The result is level / scale * 100; for example, level 3 and scale
     * 4 give 75.0. A missing extra makes the method return 50.0.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Required by OnClickListener; the clicks this screen reacts to go through anonymous listeners
     * instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed, so views keep their normal handling.
        return false;
    }

    /**
     * Adapter listing the selectable languages with a radio button each
     */
    class Adapter extends BaseAdapter {

        private Context activity;
        private List<Object> items;
        private LayoutInflater inflater;

        /**
         * Resetting storepositions means each new dialog opens with row 0 checked rather than the
         * previous choice.
         */
        public Adapter(Context activity, List<Object> items) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched once, and a row is inflated only when the list has no
            // recycled view to pass in.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.custom_listview, null);

            // Items must be CountryLanguageDataModel. Each CountryLanuage string is split on
            // commas, and only the part before the first comma is shown.
            final CountryLanguageDataModel item = (CountryLanguageDataModel) items.get(position);

            TextView LanguageName = (TextView) convertView.findViewById(R.id.tvCustomListView);
            final RadioButton btnRadio = (RadioButton) convertView.findViewById(R.id.btnRadio);

            String[] SplitISOAndCountry = item.CountryLanuage.split(",");
            LanguageName.setText(SplitISOAndCountry[0]);
            // Rows are recycled, so every row's radio state is set explicitly instead of being
            // left over from the position the row showed before.
            if (storepositions == position) {
                btnRadio.setChecked(true);
            } else {
                btnRadio.setChecked(false);
            }
            /** Set selected value on condition **/
            if (storepositions == position) {
                btnRadio.setChecked(true);

            } else {
                btnRadio.setChecked(false);
            }
            // Tapping the name or the radio makes this row the selection. notifyDataSetChanged
            // then redraws the visible rows so the previously checked radio is cleared, which
            // keeps a single choice.
            LanguageName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("error", "" + storepositions);
                    btnRadio.setChecked(true);
                    storepositions = position;
                    Adapter.this.notifyDataSetChanged();
                }
            });
            btnRadio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnRadio.setChecked(true);
                    storepositions = position;
                    Adapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not handled here fall through to the superclass, whose answer is returned.
        boolean result = true;

        switch( item.getItemId() ) {
            case R.id.menu_about:
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
            case R.id.language:
                Toast.makeText(this, "Select Language", Toast.LENGTH_SHORT).show();
                ShowCountryNames();

                break;

            default:
                result = super.onOptionsItemSelected( item );
                break;
        }

        return result;
    }

    /**
     * Builds the language dialog fresh on each call, with one list row per Country_Language entry.
     * Ok applies the choice; Cancel dismisses the dialog without saving anything. Touches outside
     * the dialog do not close it.
     */
    public void ShowCountryNames() {
        array = new ArrayList();

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.country_language);

        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        ListView listView = (ListView) dialog.findViewById(R.id.ringListView);
        TextView Title = (TextView) dialog.findViewById(R.id.Title);
        Title.setText(R.string.language);
        Button Ok = (Button) dialog.findViewById(R.id.Ok);
        Button Cancel = (Button) dialog.findViewById(R.id.Cancel);

        Ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the row index first. CheckCountryISOCode then replaces it with the code
                // after the entry's comma, and recreate reruns onCreate, which applies that code
                // as the locale.
                new PrefManager(getApplicationContext()).setCountryISOCode(storepositions + "");
                CheckCountryISOCode();
                recreate();
                dialog.dismiss();
            }
        });
        Cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // array follows the order of Country_Language, so a row index is also the index into that
        // array that CheckCountryISOCode reads.
        for(int i = 0; i < Country_Language.Country_Language.length; i++) {
            CountryLanguageDataModel obj = new CountryLanguageDataModel();

            obj.SetCountryLanguage(Country_Language.Country_Language[i]);
            array.add(obj);
        }

        Adapter adapter = new Adapter(getApplicationContext(), array);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Turns a stored row index into a language code. For example, a stored "2" selects
     * Country_Language[2], splits it on commas and saves element 1 as the new code. The stored
     * value must be a numeric index, because parseInt throws NumberFormatException otherwise; the
     * value "null" skips the conversion.
     */
    public void CheckCountryISOCode() {

        if (!new PrefManager(getApplicationContext()).GetCountryISOCode().trim().equals("null")) {
            String[] SplitISOAndCountry = Country_Language.Country_Language[Integer.parseInt(new PrefManager(getApplicationContext()).GetCountryISOCode())].split(",");

            Log.d("String", "" + SplitISOAndCountry[1]);
            CountryIsoCode = SplitISOAndCountry[1];
            new PrefManager(getApplicationContext()).setCountryISOCode(CountryIsoCode);
        }

    }

    /**
     * Scans the running services and returns true at the first entry whose class name matches
     * serviceClass.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.d("Stop_servive", "service is still running");
                return true;
            }
        }
        Log.d("Stop_servive", "service is not running");
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled. A grant runs the same rebind-or-start path as
        // onCreate; a denial or an empty result leaves the service unstarted and unbound.
        if(requestCode == Camera_permission_request_code){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if (isMyServiceRunning(FlashServiceForMotorola.class)) {
                    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                    if (prefs.getBoolean("flash_off", false) == true) {
                        mTorch.setChecked(false);
                        mTorch.setBackgroundResource(R.drawable.flashlight_off);
                    } else {
                        mTorch.setChecked(true);
                        mTorch.setBackgroundResource(R.drawable.flashlight_on);
                    }
                } else {
                    startService(intent);
                    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                }
            }
        }
    }

    /**
     * Null until onServiceConnected creates it, so every post and removal that uses it depends on
     * the service having connected first.
     */
    Handler handler;


    /**
     * One strobe tick: it uses flashon to alternate the flash on and off, mirrors the state on the
     * toggle and in flash_off, then reschedules itself after delay ms, so the period follows the
     * latest speed. Unchecking the toggle fires its listener, which removes pending sosBlink
     * callbacks; the repost on the last line comes after that removal, so the loop keeps going.
     */
    Runnable sosBlink=new Runnable() {
        @Override
        public void run() {
            if(!flashon) {
                mTorch.setBackgroundResource(R.drawable.flashlight_on);
                mServer.flashAction.action(true);
                flashon = true;
                mTorch.setChecked(true);
                edit.putBoolean("flash_off", false);
                edit.commit();
            }else {
                mTorch.setBackgroundResource(R.drawable.flashlight_off);
                mServer.flashAction.action(false);
                flashon = false;
                mTorch.setChecked(false);
                edit.putBoolean("flash_off",true);
                edit.commit();
            }
            handler.postDelayed(this,delay);
        }
    };

    /**
     * Turns the flash on once, after a delay from binding. Removing its own callbacks also drops
     * any copy still queued.
     */
    Runnable flashOnStartup =new Runnable() {
        @Override
        public void run() {
            mServer.flashAction.action(true);
            mTorch.setChecked(true);
            mTorch.setBackgroundResource(R.drawable.flashlight_on);
            handler.removeCallbacks(flashOnStartup);
        }
    };


    /**
     * Binding is the only place where mServer and handler are set, and the strobe and toggle
     * listeners are attached here too, so those controls do nothing before the first connection.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Toast.makeText(getApplicationContext(), "break", Toast.LENGTH_SHORT).show();
            // Losing the service cancels the strobe loop so no further ticks call into it.
            handler.removeCallbacks(sosBlink);

        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;

            prefs = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
            Log.d("sevice_binded",""+mBounded);
            FlashServiceForMotorola.MyBinder mLocalBinder = (FlashServiceForMotorola.MyBinder) service;
            mServer = mLocalBinder.MyServiceInstance();
             handler=new Handler();
            // Each tap of the strobe button advances count. Taps 1 to 5 show "1" to "5" and set
            // the blink delay to 150, 300, 400, 500 and 600 ms; tap 6 shows "off", and the reset
            // below then stops the loop.
            sos_click_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first tap after a reset starts the loop. Its first run is scheduled with
                    // the delay held before this tap's speed change, and later runs use the new
                    // delay.
                    if(first_click){
                        handler.postDelayed(sosBlink, delay);
                        first_click=false;
                    }

                    switch (count) {
                        case 0:
                            textView25.setText("1");
                            delay = 150;
                            count++;
                            sos = true;
                            edit.putBoolean("sos", true);
                            edit.commit();
                            break;
                        case 1:
                            textView25.setText("2");
                            delay = 300;
                            count++;
                            sos = true;
                            edit.putBoolean("sos", true);
                            edit.commit();
                            break;
                        case 2:
                            textView25.setText("3");
                            delay = 400;
                            count++;
                            sos = true;
                            edit.putBoolean("sos", true);
                            edit.commit();
                            break;
                        case 3:
                            textView25.setText("4");
                            delay = 500;
                            count++;
                            sos = true;
                            break;
                        case 4:
                            textView25.setText("5");
                            delay = 600;
                            count++;
                            sos = true;
                            edit.putBoolean("sos", true);
                            edit.commit();
                            break;
                        case 5:
                            textView25.setText("off");
                            count++;
                            sos = true;
                            edit.putBoolean("sos", true);
                            edit.commit();
                            break;
                    }

                    // count reaches 6 only after the sixth tap. The loop is cancelled, the flash
                    // turned off, and count, first_click, sos and both preferences are reset, so
                    // the next tap starts again at speed 1.
                    if (count == 6) {

                        handler.removeCallbacks(sosBlink);
                        mServer.flashAction.action(false);
                        first_click=true;
                         count = 0;
                        sos = false;
                        mTorch.setChecked(false);
                        edit.putBoolean("flash_off",true);
                        edit.putBoolean("sos", false);
                        edit.commit();
                        mTorch.setBackgroundResource(R.drawable.flashlight_off);
                    }


                }
            });

            // The toggle is drawn from the stored state before its listener is attached below, so
            // restoring it does not switch the flash.
            if(prefs.getBoolean("flash_off",false)==true) {
                mTorch.setChecked(false);
                mTorch.setBackgroundResource(R.drawable.flashlight_off);
            }
            // With flashononstartup at 1, the flash turns on 3000 ms after the binding completes.
            if(prefs.getInt("flashononstartup",0)==1){
                handler.postDelayed(flashOnStartup,3000);
            }

            mTorch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // While strobe mode is active, sosBlink's own setChecked(true) calls land
                    // here, and the sos check stops the listener from also switching the flash on
                    // and writing the preference. Any uncheck, whether from the user or from
                    // sosBlink, cancels pending blink ticks and turns the flash off.
                    if (isChecked) {

                        if (!sos) {
                            mServer.flashAction.action(true);
                            mTorch.setBackgroundResource(R.drawable.flashlight_on);
                            edit.putBoolean("flash_off", false);
                            edit.commit();
                        }

                    } else {
                        handler.removeCallbacks(sosBlink);
                        first_click=true;
                        mServer.flashAction.action(false);
                        mTorch.setBackgroundResource(R.drawable.flashlight_off);
                        edit.putBoolean("flash_off", true);
                        edit.commit();
                    }
                }
            });
        }
    };
    /**
     * True from the first strobe tap until the sixth tap resets it; the toggle listener reads it.
     */
    boolean sos = false;
    boolean first_click = true;
    /**
     * Strobe taps since the last reset, counting from 0 up to 6.
     */
    int count;
    TextView textView25;
    /**
     * Milliseconds between strobe ticks. It starts at 100 and is changed only by strobe taps.
     */
    int delay=100;
    String type="0";
    ImageView sos_click_view;
    private FragmentManager fragmentManager;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Keeps openSilderMenu matching the panel, and holds promoted-app rows only while the panel is
     * open.
     */
    SlidingPaneLayout.PanelSlideListener panelListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelClosed(View arg0) {

            openSilderMenu = true;
            // Clearing and notifying on close means the next open starts from an empty list, so
            // rows are not added twice.
            StaticAds.clear();
            staticAdsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPanelOpened(View arg0) {
            new PrefManager(getApplicationContext())
                    .setNewAppNotification("0");
            Dots.setVisibility(View.GONE);

            openSilderMenu = false;
            // Each open queries the provider again and turns every row into a StaticAdsItem from
            // the AppName, AppLink, AppIcon and AppRating columns. An empty cursor leaves the list
            // empty, and the cursor is closed after reading.
            Cursor GettingStaticAds = getContentResolver().query(
                    Provider.STATIC_ADS_LIST_CONTENT_URI, null, null,
                    null, null);
            if (GettingStaticAds.getCount() != 0) {
                if (GettingStaticAds.moveToFirst()) {
                    do {
                        Log.d("Adsindex", GettingStaticAds
                                .getString(GettingStaticAds
                                        .getColumnIndex("_id")));
                        StaticAdsItem obj = new StaticAdsItem();
                        obj.setAppName(GettingStaticAds
                                .getString(GettingStaticAds
                                        .getColumnIndex("AppName")));
                        obj.setAppLink(GettingStaticAds
                                .getString(GettingStaticAds
                                        .getColumnIndex("AppLink")));
                        obj.setAppIcon(GettingStaticAds
                                .getString(GettingStaticAds
                                        .getColumnIndex("AppIcon")));
                        obj.setAppratingBar(GettingStaticAds
                                .getString(GettingStaticAds
                                        .getColumnIndex("AppRating")));
                        StaticAds.add(obj);
                    } while (GettingStaticAds.moveToNext());
                }
            }
            GettingStaticAds.close();
            ListView mMenuList = (ListView) findViewById(R.id.MenuList);
            // The adapter is reattached on each open, so the list shows the rows just loaded.
            mMenuList.setAdapter(staticAdsAdapter);
            mMenuList.setDivider(null);
        }

        @Override
        public void onPanelSlide(View arg0, float arg1) {

        }

    };

    ImageView third_selector;
    /**
     * One adapter instance is shared by the panel listener, which refreshes it, and the side
     * panel's list.
     */
    StaticAdsAdapter staticAdsAdapter = new StaticAdsAdapter();

    /**
     * Lists the promoted apps of StaticAds in the side panel, as the main screen does.
     */
    class StaticAdsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return StaticAds.size();
        }

        @Override
        public Object getItem(int position) {
            return StaticAds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and the card colour alternates by position parity: position 0
            // gets the even colour, position 1 the odd colour, and so on.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.custom_static_ads_listview, null);
            CardView Parent = (CardView) convertView.findViewById(R.id.Parent);
            Parent.setCardBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.ParentEvenColor : R.color.ParentOddColor));
            final StaticAdsItem item = StaticAds.get(position);
            ((TextView) convertView.findViewById(R.id.AppName)).setText(item.AppName);
            Parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row only opens the store while the panel is open.
                    if (!openSilderMenu) {
                        CommonFunction.GoPlayStore(getApplicationContext(), item.AppLink);
                    }
                }
            });
            // Picasso loads the icon in the background into the row's image view. The rating
            // string is parsed with Float.parseFloat, which throws NumberFormatException if the
            // stored rating is not a number.
            Picasso.with(getApplicationContext()).load(item.AppIcon).into((ImageView) convertView.findViewById(R.id.AppIcon));
            ((RatingBar) convertView.findViewById(R.id.ratingBar)).setRating(Float.parseFloat(item.AppRatingBar));
            return convertView;
        }
    }

    /**
     * Holds three fixed pages. FragmentPagerAdapter calls getItem only when the fragment manager
     * does not already hold the fragment for that position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;

            // Page 0 maps to FirstFragment, 1 to FourAppFragment and 2 to SecondFragment; with a
            // count of 3, the default branch is reached only for positions outside that range.
            switch(pos) {

                case 0:
                    fragment=new FirstFragment();
                    break;
                case 1:
                    // This is the page intitialize opens when the PrefManager2 flag is set.
                    fragment=new FourAppFragment();
                    break;
                case 2:
                    fragment=new SecondFragment();
                    break;
                default:
                    fragment=new FirstFragment();
                    break;
            }

            return fragment;
        }
    }


}
