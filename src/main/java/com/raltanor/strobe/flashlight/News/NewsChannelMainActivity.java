/*
 * Shows news for one source named by the launching intent, on a two-page ViewPager that two text
 * tabs switch between; the tab colors follow the selected page. A sliding side panel lists
 * promoted apps, read from a content provider into StaticAdsItem objects and drawn by the inner
 * Adapter. The gift button, an optional dot badge and the home button each toggle that panel. The
 * openSilderMenu and GotoPlayStore flags are shared by those toggles, the panel listener and the
 * list rows' click handlers. On destroy, a stored counter decides whether an interstitial ad is
 * loaded and shown.
 */
package com.raltanor.strobe.flashlight.News;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.QuasaRio.AlarmDataBase.Provider;
import com.QuasaRio.CommonFunction;
import com.QuasaRio.CustomSliderPanel;
import com.QuasaRio.StaticAdsItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.flash.PrefManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_category_layout);
        ActionBar ab = getSupportActionBar();
        // getExtras() returns null when the intent carries no extras, so both "Source" and "Source
        // Name" are preconditions of this screen; sourceId is static, so each onCreate overwrites
        // the value seen by every instance.
        sourceId = getIntent().getExtras().getString("Source");
        Log.d("source",sourceId);
        ab.setTitle(getIntent().getExtras().getString("Source Name"));

        TopNews=(TextView)findViewById(R.id.top_news);
        LatestNews=(TextView)findViewById(R.id.latest_news);
        // The starting colors mark the top-news tab as active, matching the pager's first page,
        // index 0.
        LatestNews.setTextColor(getResources().getColor(R.color.TabDeActive));
        TopNews.setTextColor(getResources().getColor(R.color.TabActive));

        viewPager=(MyCustomViewPager)findViewById(R.id.page_viewer);
        viewPager.setAdapter(new PageAdpter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only indexes 0 and 1 recolor the tabs; any other index leaves both colors as
                // they were.
                if(viewPager.getCurrentItem()==0){
                    LatestNews.setTextColor(getResources().getColor(R.color.TabDeActive));
                    TopNews.setTextColor(getResources().getColor(R.color.TabActive));
                }
                else if(viewPager.getCurrentItem()==1){
                    LatestNews.setTextColor(getResources().getColor(R.color.TabActive));
                    TopNews.setTextColor(getResources().getColor(R.color.TabDeActive));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TopNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopNews.setTextColor(getResources().getColor(R.color.TabActive));
                LatestNews.setTextColor(getResources().getColor(R.color.TabDeActive));
                 // When the page actually changes, setCurrentItem also fires onPageSelected, which
                 // repaints the same colors, so tab taps and swipes end in the same state.
                 viewPager.setCurrentItem(0);
            }
        });
        LatestNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                TopNews.setTextColor(getResources().getColor(R.color.TabDeActive));
                LatestNews.setTextColor(getResources().getColor(R.color.TabActive));
            }
        });

        ImageView Gifts=(ImageView)findViewById(R.id.GiftButton);
        Animation zoomInAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in_animation);
        Gifts.setAnimation(zoomInAnimation);
        Gifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openSilderMenu true means the panel is treated as closed and the next toggle
                // opens it; the same toggle is repeated for the dot badge and the home button.
                if(openSilderMenu == true){
                    mSlidingPanel.openPane();
                    openSilderMenu = false ;
                }else{
                    mSlidingPanel.closePane();
                    openSilderMenu = true ;
                }
            }
        });
        Dots=(TextView)findViewById(R.id.dot);
        // The badge is clickable only while the stored flag is "1"; opening the panel sets the
        // flag to "0" and hides the badge, so it appears only until the panel is first opened.
        if(new PrefManager(getApplicationContext()).GetNewAppNotification().trim().equals("1")){
            Dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(openSilderMenu == true){
                        mSlidingPanel.openPane();
                        openSilderMenu = false ;
                    }else{
                        mSlidingPanel.closePane();
                        openSilderMenu = true ;
                    }
                }
            });
        }else{
            Dots.setVisibility(View.GONE);
        }

        // The click handlers above read mSlidingPanel only when clicked, so assigning it after
        // they are registered works once onCreate has finished.
        mSlidingPanel=(CustomSliderPanel) findViewById(R.id.SlidingPanel);
        // A transparent fade color keeps the sliding content from being tinted while the pane is
        // open.
        mSlidingPanel.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        mMenuList=(ListView)findViewById(R.id.MenuList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
        Cursor GettingStaticAds = getContentResolver()
                .query(Provider.STATIC_ADS_LIST_CONTENT_URI,
                        null, null, null, null);
        // A null cursor throws here; the cursor is closed after this branch, empty or not.
        if(GettingStaticAds.getCount()!= 0){
            if(GettingStaticAds.moveToFirst()){
                do {
                    Log.d("Adsindex",GettingStaticAds.getString(GettingStaticAds.getColumnIndex("_id")));
                    // Each cursor row becomes one StaticAdsItem, and rows are appended to array in
                    // cursor order under the column names read here.
                    StaticAdsItem obj =new StaticAdsItem() ;
                    obj.setAppName(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppName")));
                    obj.setAppLink(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppLink")));
                    obj.setAppIcon(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppIcon")));
                    // The rating is kept as text and parsed with Float.parseFloat in getView, so
                    // it must hold a number such as "4.5" for its row to draw.
                    obj.setAppratingBar(GettingStaticAds.getString(GettingStaticAds.getColumnIndex("AppRating")));
                    array.add(obj);
                }while(GettingStaticAds.moveToNext());
            }
        }
        GettingStaticAds.close();
        // The adapter gets the same list object as array, not a copy made here.
        Adapter adapter =new Adapter(NewsChannelMainActivity.this,array);
        mMenuList.setAdapter(adapter);
        mMenuList.setDivider(null);
        adapter.notifyDataSetChanged();
        // The listener keeps both flags correct when the user drags the panel instead of using a
        // toggle.
        mSlidingPanel.setPanelSlideListener(panelListener);
        // SlidingPaneLayout measures this parallax distance in pixels.
        mSlidingPanel.setParallaxDistance(200);


    }
    private PublisherInterstitialAd interstitialAd;

    ListView mMenuList;
    List<StaticAdsItem> array =new ArrayList<>();
    CustomSliderPanel mSlidingPanel;
    /**
     * A Boolean object compared with == true unboxes, so it works as long as the field is never
     * null.
     */
    Boolean openSilderMenu = true ;
    /**
     * True only while the panel is open; it gates the Play Store clicks on a row's icon, name
     * layout and store layout.
     */
    Boolean GotoPlayStore = false ;
    MyCustomViewPager viewPager;
    TextView Dots;
    SlidingPaneLayout.PanelSlideListener panelListener = new SlidingPaneLayout.PanelSlideListener() {
        @Override
        public void onPanelClosed(View arg0) {
            openSilderMenu=true;
            GotoPlayStore = false ;
        }

        @Override
        public void onPanelOpened(View arg0) {
            // Opening clears the new-app notification for good and hides the badge, so the badge
            // is not shown again on later launches.
            new PrefManager(getApplicationContext()).setNewAppNotification("0");
            Dots.setVisibility(View.GONE);
            openSilderMenu = false ;
            GotoPlayStore = true ;

        }

        @Override
        public void onPanelSlide(View arg0, float arg1) {

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button, shown with the menu icon, toggles the panel; returning true
                // marks the event as handled, while other items go to the superclass.
                if(openSilderMenu == true){
                    mSlidingPanel.openPane();
                    openSilderMenu = false ;
                }else{
                    mSlidingPanel.closePane();
                    openSilderMenu = true ;
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Static and package-private, so any class in this package reads the value set by the most
     * recent onCreate.
     */
    static String sourceId;

    TextView TopNews,LatestNews,PopularNews;


    /**
     * An inner class, so getSystemService, getResources and getApplicationContext resolve to the
     * enclosing activity.
     */
    public class Adapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<StaticAdsItem> items;
        int storepositions;

        /**
         * Leaves items null; only the two-argument constructor gives the adapter a list to serve.
         */
        public Adapter(){

        }
        public Adapter(Activity activity, List<StaticAdsItem> items) {
            this.activity = activity;
            this.items = items;
            storepositions = 0 ;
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

            // The inflater is created once, on the first getView call, and reused afterward.
            if (inflater == null)
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null)
                convertView = inflater.inflate(R.layout.custom_static_ads_listview, null);
            // Recycled views keep old colors and listeners, so every field and listener is set
            // again on each call.
            CardView Parent = (CardView)convertView.findViewById(R.id.Parent);
            // Rows alternate colors by position: position 3 gives 3 % 2 = 1, the odd color, and
            // position 4 gives the even color.
            if(position%2==0){
                Parent.setCardBackgroundColor(getResources().getColor(R.color.ParentEvenColor));
            }
            else{
                Parent.setCardBackgroundColor(getResources().getColor(R.color.ParentOddColor));
            }

            final StaticAdsItem item = items.get(position);
            TextView AppName = (TextView)convertView.findViewById(R.id.AppName);
            AppName.setText(item.AppName);
            // Unlike the icon and the two layouts, a tap on the name opens the store whether or
            // not GotoPlayStore is set.
            AppName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.GoPlayStore(getApplicationContext(),item.AppLink);
                }
            });
            ImageView AppIcon = (ImageView)convertView.findViewById(R.id.AppIcon);
            Picasso.with(getApplicationContext())
                    .load(item.AppIcon)
                    .into(AppIcon);
            RatingBar ratingbar = (RatingBar)convertView.findViewById(R.id.ratingBar);
            // A rating of "4.5" becomes 4.5 stars; text that is not a number throws
            // NumberFormatException here.
            ratingbar.setRating(Float.parseFloat(item.AppRatingBar));

            AppIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while GotoPlayStore is true; the panel listener sets it on open
                    // and clears it on close.
                    if(GotoPlayStore) {
                        CommonFunction.GoPlayStore(getApplicationContext(), item.AppLink);
                    }
                }
            });
            LinearLayout AppnameLayout= (LinearLayout)convertView.findViewById(R.id.AppNameLayout);
            AppnameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(GotoPlayStore) {
                        CommonFunction.GoPlayStore(getApplicationContext(), item.AppLink);
                    }
                }
            });

            LinearLayout googleplayLayout= (LinearLayout)convertView.findViewById(R.id.googleplaylayout);
            googleplayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(GotoPlayStore) {
                        CommonFunction.GoPlayStore(getApplicationContext(), item.AppLink);
                    }
                }
            });

            return  convertView ;
        }

    }


    /**
     * Each call builds a new interstitial, replacing the field, requests an ad and shows it once
     * loading completes.
     */
    public void InterstitialAdmob(){
        // Prepare the Interstitial Ad
        interstitialAd = new PublisherInterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.admob_intrstl_id));

        // Request for Ads
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        // Show the ad as soon as it has loaded
        interstitialAd.setAdListener(new AdListener() {
            // loadAd returns before the ad arrives, so this listener, added after the request,
            // still receives the load callback.
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The counter is stored as a string; an ad is requested only when it is a multiple of 4.
        // For example, "0" gives 0 % 4 = 0, so "1" is stored and an ad is requested; with "1", 1 %
        // 4 = 1 and this method does nothing.
        if(Integer.parseInt(new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow())%4==0) {
            int counter = Integer.parseInt(new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow())+1;
            new PrefManager(getApplicationContext()).setAppInterstitialAdsCounterShow(""+counter);
            InterstitialAdmob();

        }
    }
}
