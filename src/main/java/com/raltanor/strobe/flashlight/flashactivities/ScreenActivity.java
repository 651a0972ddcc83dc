/*
 * Shows a full-screen colour surface whose colour comes from eight swatches and whose opacity
 * follows a seek bar, beside a sliding side panel that lists promoted apps read from a content
 * provider. onCreate builds all of it inside one try block. It sends an analytics screen view,
 * starts loading an interstitial, hides the controls through toggle, and fills the eight swatch
 * colours from defaults that saved preference codes can override. It also wires the gift button
 * and notification dot to open or close the panel and loads the app list into the inner Adapter.
 * onResume adds a fresh native ad sized to the screen width, and onBackPressed shows the
 * interstitial if it has loaded; the openSilderMenu flag, shared by click handlers, the panel
 * listener and the Adapter, tracks whether the panel is treated as closed.
 */
package com.raltanor.strobe.flashlight.flashactivities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.QuasaRio.AlarmDataBase.Provider;
import com.QuasaRio.CommonFunction;
import com.QuasaRio.CustomSliderPanel;
import com.QuasaRio.StaticAdsItem;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.flash.AnalyticsApplication;
import com.raltanor.strobe.flashlight.flash.PrefManager;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself so the eight swatch views can share this activity as one
 * listener, told apart by view id in onClick.
 */
public class ScreenActivity extends AppCompatActivity implements View.OnClickListener {
    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final int UI_ANIMATION_DELAY = 300;
    private PublisherInterstitialAd interstitialAd;
    private View mContentView;
    /**
     * Sets immersive sticky full-screen flags on the content view, hiding the status and
     * navigation bars; mContentView must be assigned before this runs.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    };
    /**
     * Notification dot view, left visible only while PrefManager's new-app flag reads "1" and
     * hidden once the panel opens.
     */
    TextView Dots;
    /**
     * Hex colour strings indexed 0 to 7, one per swatch in imageViews; onClick parses the entry
     * matching the tapped swatch.
     */
    String colorseries[];
    /**
     * Full-screen colour surface: onClick sets its background colour and seekBar5 sets its alpha.
     */
    ImageView imageView45;
    ImageView imageViews[];
    private View mControlsView;
    ListView mMenuList;
    CustomSliderPanel mSlidingPanel;

    /**
     * Analytics tracker taken from the application, used for the screen view and for reporting the
     * exception caught in onCreate.
     */
    Tracker mTracker;

    /**
     * True while the controls count as shown; toggle reads it to choose hide or show, and each of
     * those updates it.
     */
    private boolean mVisible;
    SharedPreferences pref;
    SeekBar seekBar4;
    SeekBar seekBar5;
    /**
     * Promoted apps read from the provider in onCreate; the Adapter renders this same list object.
     */
    List<StaticAdsItem> StaticAds = new ArrayList<>();
    /**
     * True while the side panel is treated as closed. Gift and dot clicks flip it, panelListener
     * resets it on a real open or close, and Adapter rows open store links only when it is false.
     */
    Boolean openSilderMenu = true;
    Boolean GotoPlayStore = false;

    /**
     * Native ad height in dp, passed to every AdSize built in onResume.
     */
    int NATIVE_EXPRESS_AD_HEIGHT = 100;
    /**
     * Keeps openSilderMenu in step with the panel when the user drags it instead of tapping the
     * gift button.
     */
    SlidingPaneLayout.PanelSlideListener panelListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelClosed(View arg0) {
            openSilderMenu = true;
            GotoPlayStore = false;
        }

        @Override
        public void onPanelOpened(View arg0) {
            // Opening the panel stores "0" as the new-app flag and hides the dot, so on the next
            // launch onCreate hides the dot straight away.
            new PrefManager(getApplicationContext()).setNewAppNotification("0");
            Dots.setVisibility(View.GONE);
            openSilderMenu = false;
            GotoPlayStore = true;
        }

        @Override
        public void onPanelSlide(View arg0, float arg1) {

        }

    };
    /**
     * Returns false so the touch is not consumed and the dummy button still gets its normal touch
     * handling.
     */
    private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crashlytics is started before the try block, so it is running even if later setup
        // throws.
        Fabric.with(this, new Crashlytics());

        // All setup below shares one try block: an exception skips every remaining step and is
        // sent to analytics, leaving the activity open with only the parts set up so far.
        try {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Screen Activty");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);
            // The layout must be set here, before any findViewById call below, or those lookups
            // return null.
            setContentView(R.layout.activity_screen);

            InterstitialAdmob();
            mVisible = true;
            mControlsView = findViewById(R.id.fullscreen_content_controls);
            mContentView = findViewById(R.id.fullscreen_content);


            // mVisible was just set to true, so toggle takes the hide path, which hides the action
            // bar and controls and sets mVisible to false.
            toggle();

            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            findViewById(R.id.dummy_button).setOnTouchListener(mDelayHideTouchListener);

            // Defaults for the eight swatches are written first; saved preference codes further
            // down then override single entries.
            colorseries = new String[8];


            seekBar4 = (SeekBar) findViewById(R.id.seekBar4);

            seekBar5 = (SeekBar) findViewById(R.id.seekBar5);
            imageView45 = (ImageView) findViewById(R.id.imageView45);
            seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps progress to opacity by dividing by 100, so a progress of 50 gives alpha
                    // 0.5 and a progress of 0 makes the colour surface fully transparent.
                    float alpha = (float) progress / 100;
                    imageView45.setAlpha(alpha);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            colorseries[0] = "#4eff00";
            colorseries[1] = "#fcff00";
            colorseries[2] = "#ffa800";
            colorseries[3] = "#ff0000";
            colorseries[4] = "#ff00ea";
            colorseries[5] = "#D16587";
            colorseries[6] = "#1ea8ff";
            colorseries[7] = "#00f0ff";


            // Preferences file holding the per-swatch colour codes under keys ledscreenpos0 to
            // ledscreenpos7.
            pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
            imageViews = new ImageView[8];

            imageViews[0] = (ImageView) findViewById(R.id.imageView3);
            imageViews[1] = (ImageView) findViewById(R.id.imageView61);
            imageViews[2] = (ImageView) findViewById(R.id.imageView62);
            imageViews[3] = (ImageView) findViewById(R.id.imageView63);
            imageViews[4] = (ImageView) findViewById(R.id.imageView64);
            imageViews[5] = (ImageView) findViewById(R.id.imageView65);
            imageViews[6] = (ImageView) findViewById(R.id.imageView66);
            imageViews[7] = (ImageView) findViewById(R.id.imageView67);


            // Every swatch uses this activity as its click listener, handled in onClick.
            for (int a = 0; a < 8; a++) {
                imageViews[a].setOnClickListener(this);
            }

            for (int i = 0; i < 8; i++) {

                // A stored code of 0, or a missing key, which also reads as 0, skips the switch,
                // so that swatch keeps its layout background and its default colour in
                // colorseries.
                if (!(pref.getInt("ledscreenpos" + i, 0) == 0)) {

                    // Codes 1 to 14 set both the swatch drawable and the hex colour used on tap;
                    // for example, code 2 on swatch 3 sets the red drawable and colorseries[3] to
                    // #ff0000. Codes above 14 reach default and change nothing.
                    switch (pref.getInt("ledscreenpos" + i, 0)) {


                        case 0:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.yellow));
                            colorseries[i] = "#fcff00";//yellow

                            break;
                        case 1:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.blue));
                            colorseries[i] = "#1ea8ff";

                            break;
                        case 2:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.red));
                            colorseries[i] = "#ff0000";
                            break;

                        case 3:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.white));
                            colorseries[i] = "#ffffff";
                            break;

                        case 4:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.orange));
                            colorseries[i] = "#ffa800";
                            break;

                        case 5:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.black));
                            colorseries[i] = "#000000";
                            break;

                        case 6:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.cyan));
                            colorseries[i] = "#00f0ff";
                            break;

                        case 7:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.purple));
                            colorseries[i] = "#7631b5";
                            break;

                        case 8:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.pink));
                            colorseries[i] = "#ff00ea";
                            break;

                        case 9:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.silver));
                            colorseries[i] = "#c5c8bf";
                            break;

                        case 10:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.green));
                            colorseries[i] = "#4eff00";

                            break;

                        case 11:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.brown));
                            colorseries[i] = "#7e5b2c";
                            break;

                        case 12:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.violet));
                            colorseries[i] = "#D16587";
                            break;

                        case 13:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.golden));
                            colorseries[i] = "#e1bd28";

                            break;


                        case 14:
                            imageViews[i].setBackground(getResources().getDrawable(R.drawable.venilla));
                            colorseries[i] = "#f3e5ab";

                            break;

                        default:
                            break;
                    }

                }
            }

            ImageView Gifts = (ImageView) findViewById(R.id.GiftButton);

            Animation zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation);
            Gifts.setAnimation(zoomInAnimation);


            // Tapping the gift button opens the panel when openSilderMenu is true and closes it
            // otherwise, flipping the flag each time; mSlidingPanel is looked up further down in
            // onCreate.
            Gifts.setOnClickListener(new View.OnClickListener() {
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
            Dots = (TextView) findViewById(R.id.dot);
            // The dot stays visible and gets the same open-or-close handler only when the stored
            // flag, trimmed, equals "1"; any other value hides it.
            if (new PrefManager(getApplicationContext()).GetNewAppNotification().trim().equals("1")) {
                Dots.setOnClickListener(new View.OnClickListener() {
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

            mSlidingPanel = (CustomSliderPanel) findViewById(R.id.SlidingPanel);
            mSlidingPanel.setSliderFadeColor(getResources().getColor(
                    android.R.color.transparent));
            mMenuList = (ListView) findViewById(R.id.MenuList);

            // Reads every row of the static-ads table; each row becomes one StaticAdsItem holding
            // name, link, icon and rating as strings, kept in cursor order.
            Cursor GettingStaticAds = getContentResolver().query(Provider.STATIC_ADS_LIST_CONTENT_URI, null, null, null, null);


            // An empty result leaves StaticAds empty, so the side list shows no rows.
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
            // The cursor is closed once all rows are copied, since the Adapter works only from
            // StaticAds.
            GettingStaticAds.close();

            // The Adapter keeps a reference to StaticAds itself, so items added to it later appear
            // after another notifyDataSetChanged.
            final Adapter adapter = new Adapter(ScreenActivity.this, StaticAds);
            mMenuList.setAdapter(adapter);
            mMenuList.setDivider(null);
            adapter.notifyDataSetChanged();


            mSlidingPanel.setPanelSlideListener(panelListener);
            mSlidingPanel.setParallaxDistance(200);

        } catch (Exception ex) {
            // Reports the exception's text after a fixed prefix as a fatal analytics hit.
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription(
                    "Screen Activity on Create:- " + ex)
                    .setFatal(true)
                    .build());
        }
    }

    /**
     * Creates the interstitial and starts loading it once per onCreate; onBackPressed shows it
     * only if loading has finished by then.
     */
    public void InterstitialAdmob() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intrstl_id));
        PublisherAdRequest adRequest =
                new PublisherAdRequest.Builder()
                        .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Parses the stored counter string as an int, which throws on non-numeric text. The
        // counter rises by one only when it is a multiple of 4: for example, 8 becomes 9, while 9
        // stays 9.
        if (Integer.parseInt(new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow()) % 4 == 0) {


            int counter = Integer.parseInt(new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow());
            counter = counter + 1;

            new PrefManager(getApplicationContext()).setAppInterstitialAdsCounterShow(counter + "");
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes the activity first; an interstitial that has already loaded
        // then opens on top.
        super.onBackPressed();

        if (interstitialAd.isLoaded()) {

            interstitialAd.show();
        }

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new native ad view is built on every resume, sized from the current display metrics.
        NativeExpressAdView adView = new NativeExpressAdView(this);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        float dpi = displaymetrics.density;
        int dpi_w = displaymetrics.widthPixels;
        int dpi_h = displaymetrics.heightPixels;

        Log.d("dpi", " " + dpi_w + "height " + dpi_h + "Density " + dpi);

        // Starts as null; the density chain below covers every non-NaN density, so one branch sets
        // it before setAdSize.
        AdSize adSize = null;

        int Width = dpi_w;


        if (dpi < 1.5) {


            // This converts the screen width from pixels to dp for the ad size. For example, 1080
            // px at density 3.0 gives 360 dp, and 720 px at 2.0 also gives 360. Every branch uses
            // the same formula and differs only in its log tag; a density below 1.0 falls here.
            int size = (int) (Width / dpi);


            Log.d("adsize", "" + size);

            adSize = new AdSize(size, NATIVE_EXPRESS_AD_HEIGHT);

            Log.d("screensize", "1");


        } else if (dpi >= 1.5 && dpi < 2.0) {

            int size = (int) (Width / dpi);


            Log.d("adsize", "" + size);


            adSize = new AdSize(size, NATIVE_EXPRESS_AD_HEIGHT);


            Log.d("screensize", "2");

        } else if (dpi >= 2.0 && dpi < 3.0) {


            int size = (int) (Width / dpi);

            Log.d("adsize", size + " dpi " + dpi);

            adSize = new AdSize(size, NATIVE_EXPRESS_AD_HEIGHT);
            Log.d("screensize", "3" + dpi);

        } else if (dpi >= 3.0 && dpi < 4.0) {


            int size = (int) (Width / dpi);


            Log.d("adsize", "" + size);

            adSize = new AdSize(size, NATIVE_EXPRESS_AD_HEIGHT);


            Log.d("screensize", "4");

        } else if (dpi >= 4.0) {


            int size = (int) (Width / dpi);


            Log.d("adsize", "" + size);

            adSize = new AdSize(size, NATIVE_EXPRESS_AD_HEIGHT);


            Log.d("screensize", "5");


        }


        adView.setAdSize(adSize);
        adView.setAdUnitId(getResources().getString(R.string.admob_native_small_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        LinearLayout Nativelayout = (LinearLayout) findViewById(R.id.nativeLayout);
        // A new ad view is created on every resume and replaces the one added on the last resume.
        Nativelayout.removeAllViews();
        Nativelayout.addView(adView);

    }

    /**
     * Picks hide or show from mVisible; onCreate calls it once with mVisible true, so only the
     * hide path runs there.
     */
    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Hides the support action bar when there is one and sets the controls view to GONE, so it
     * takes no layout space.
     */
    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mControlsView.setVisibility(View.GONE);
        mVisible = false;
    }

    /**
     * Sets only layout flags that let content draw under the system bars, then marks mVisible
     * true; it does not restore the action bar or controls that hide removed.
     */
    @SuppressLint("InlinedApi")
    private void show() {
        // Show the system bar
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        mVisible = true;

    }

    /**
     * Matches the tapped view id to its swatch index 0 to 7 and paints imageView45 with that entry
     * of colorseries; for example, tapping imageView63 uses colorseries[3], #ff0000 by default.
     * How strong the colour looks still depends on the alpha set by seekBar5.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.imageView3) {

            imageView45.setBackgroundColor(Color.parseColor(colorseries[0]));
        }
        if (v.getId() == R.id.imageView61) {

            imageView45.setBackgroundColor(Color.parseColor(colorseries[1]));

        }
        if (v.getId() == R.id.imageView62) {
            imageView45.setBackgroundColor(Color.parseColor(colorseries[2]));

        }
        if (v.getId() == R.id.imageView63) {


            imageView45.setBackgroundColor(Color.parseColor(colorseries[3]));
        }
        if (v.getId() == R.id.imageView64) {


            imageView45.setBackgroundColor(Color.parseColor(colorseries[4]));
        }
        if (v.getId() == R.id.imageView65) {
            imageView45.setBackgroundColor(Color.parseColor(colorseries[5]));
        }
        if (v.getId() == R.id.imageView66) {

            imageView45.setBackgroundColor(Color.parseColor(colorseries[6]));
        }

        if (v.getId() == R.id.imageView67) {

            imageView45.setBackgroundColor(Color.parseColor(colorseries[7]));
        }
    }

    /**
     * Binds StaticAds items to cards in the side panel list, so position i shows items.get(i).
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Activity activity;
        int storepositions;
        private List<StaticAdsItem> items;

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
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as its id, since the items carry no other key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is fetched on the first getView call and kept for later rows.
            if (inflater == null)
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Recycled row views are reused and only a missing one is inflated, so every field
            // below is set again on each call to avoid showing an earlier row's data.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_static_ads_listview, null);

            }

            CardView Parent = (CardView) convertView.findViewById(R.id.Parent);
            // Alternates card colours by position parity: rows 0, 2 and 4 get the even colour,
            // rows 1, 3 and 5 the odd one.
            if (position % 2 == 0) {
                Parent.setCardBackgroundColor(getResources()
                        .getColor(R.color.ParentEvenColor));
            } else {
                Parent.setCardBackgroundColor(getResources()
                        .getColor(R.color.ParentOddColor));

            }

            final StaticAdsItem item = items.get(position);

            TextView AppName = (TextView) convertView.findViewById(R.id.AppName);
            AppName.setText(item.AppName);

            // A new listener is set on each bind, so a recycled card opens the link of its current
            // item; it does nothing while openSilderMenu is true, meaning the panel counts as
            // closed.
            Parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!openSilderMenu) {
                        CommonFunction.GoPlayStore(getApplicationContext(), item.AppLink);
                    }
                }
            });

            ImageView AppIcon = (ImageView) convertView.findViewById(R.id.AppIcon);

            // Picasso loads the icon from the stored AppIcon string into this row's image view.
            Picasso.with(getApplicationContext()).load(item.AppIcon).into(AppIcon);

            RatingBar ratingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // The rating string from the provider is parsed as a float; non-numeric text throws
            // NumberFormatException.
            ratingbar.setRating(Float.parseFloat(item.AppRatingBar));




            return convertView;
        }

    }

}
