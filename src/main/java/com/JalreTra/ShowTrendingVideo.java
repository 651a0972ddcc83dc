/*
 * Fetches the most popular videos for one region from the YouTube Data API, shows them as cards in
 * a RecyclerView, and puts a Native Express ad view at every fifth position. onCreate picks a
 * region code from a saved country index, the SIM country or "US", then GetData starts
 * GetMethodDemo. Its onPostExecute fills the shared result list and calls AddNativeAds, which
 * inserts the ads, starts their one-by-one loading and attaches the adapter. The country dialog
 * stores the chosen index, and CheckCountryISOCode turns that index back into a code and fetches
 * again. On destroy, a stored counter decides whether an interstitial ad is shown.
 */
package com.JalreTra;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.QuasaRio.AlarmDataBase.PrefManager;
import com.crashlytics.android.Crashlytics;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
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
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowTrendingVideo extends AppCompatActivity {
    RecyclerView ShowVideosView;
    FloatingActionButton AddCountry,Temp;
    LinearLayout noAlarm;
    /**
     * Kept as a field so the Ok and Cancel listeners created in ShowCountryNames can dismiss the
     * dialog that is currently open.
     */
    Dialog dialog;
    /**
     * Rows for the country dialog, one CountryIsoEntityDataModel per CountryAlfaISO entry, rebuilt
     * each time the dialog opens.
     */
    List<Object> array;
    /**
     * Created in AddNativeAds; the ad listeners call notifyDataSetChanged on it, so it must exist
     * before any ad finishes loading.
     */
    AlarmRecyclerViewAdapter alarmRecyclerViewAdapter;
    /**
     * Index of the checked row in the country dialog; the Adapter constructor resets it to 0, its
     * row clicks change it, and Ok saves it as the country preference.
     */
    int storepositions;
    private PublisherInterstitialAd interstitialAd;
    LinearLayout LoadingNewsLayout;
    TextView LoadingNewsInfo;
    ImageView VideoIcon;
    /**
     * Mixed list of NewsEntityDataModel videos and NativeExpressAdView ads; the adapter decides
     * which is which by position alone, so both must stay at the positions getItemViewType
     * expects.
     */
    List<Object> result;
    ProgressBar NewsLoadingProgressBar;
    /**
     * Region code sent with the request; onCreate and CheckCountryISOCode normally overwrite this
     * default before any fetch.
     */
    String CountryIsoCode="PK";
    boolean CheckCountrySelected = false;
    /**
     * Set by the most recent ad load result (true on success, false on failure); every ad card
     * takes its visibility from this single flag when it is bound.
     */
    Boolean loadingAds=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the layout is inflated, so failures during setup are
        // also reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.show_trending_video);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Show Trending Video");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        ShowVideosView = (RecyclerView) findViewById(R.id.recycler_view);
        AddCountry = (FloatingActionButton) findViewById(R.id.addcountry);
        Temp = (FloatingActionButton) findViewById(R.id.tempaddcountry);
        // Both buttons open the same country dialog; Temp stands in for AddCountry only while the
        // first-run hint points at it.
        AddCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCountryNames();
            }
        });
        Temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCountryNames();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        ShowVideosView.setLayoutManager(layoutManager);
        ShowVideosView.setHasFixedSize(true);
        LoadingNewsLayout = (LinearLayout)findViewById(R.id.loading_layout);
        LoadingNewsInfo = (TextView)findViewById(R.id.loadingNewsInfo);
        VideoIcon = (ImageView)findViewById(R.id.NoNewsPaper);
        NewsLoadingProgressBar = (ProgressBar)findViewById(R.id.NewsloadingprogressBar);
        // Tapping the info text in the loading layout is the retry path after a failed fetch: it
        // resolves the code again, fetches again and brings the spinner back.
        LoadingNewsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckCountryISOCode();
                NewsLoadingProgressBar.setVisibility(View.VISIBLE);
                VideoIcon.setVisibility(View.GONE);
            }
        });
        // The stored value "null" means no country was chosen; any other value is read by
        // CheckCountryISOCode as an index into the CountryAlfaISO list.
        if (!new PrefManager(getApplicationContext()).GetCountryISOCode().trim().equals("null")) {
            CheckCountrySelected = true;
            CheckCountryISOCode();
        } else {
            // No saved choice, so the SIM's country ISO code is used in upper case, for example
            // "pk" becomes "PK"; an empty code, such as with no SIM, falls back to "US".
            TelephonyManager tm = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getSimCountryIso().toUpperCase();
            if (countryCode.trim().equals("")) {
                Log.d("countrycode",countryCode);
                CountryIsoCode="US";
            } else {
                Log.d("countrycode", countryCode);
                CountryIsoCode=(countryCode);
            }

        }
        // The hint runs only while the preference is "0"; once it is hidden, Temp is swapped for
        // AddCountry and "1" is stored so it does not appear again. Any exception leaves the hint
        // unshown.
        if (new PrefManager(getApplicationContext()).GetHintForTrendingVideos().trim().equals("0")) {
            try {
                new ShowcaseView.Builder(this)
                        .withMaterialShowcase()
                        .setStyle(R.style.CustomShowcaseTheme).setTarget(new ViewTarget(Temp))
                        .setContentTitle("Watch location base trending videos")
                        .setShowcaseEventListener(new SimpleShowcaseEventListener() {
                            @Override
                            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                                try {
                                    Temp.setVisibility(View.GONE);
                                    AddCountry.setVisibility(View.VISIBLE);

                                    new PrefManager(getApplicationContext()).setHintForTrendingVideos("1");
                                } catch (Exception e) {

                                }

                            }
                        })
                        .build();
            } catch (Exception e) {

            }
        } else {
            // Hint already seen, so only the regular country button is shown.
            Temp.setVisibility(View.GONE);
            AddCountry.setVisibility(View.VISIBLE);
        }
        // Starts the first fetch with whatever CountryIsoCode holds at this point, unless
        // CheckCountryISOCode has already started it for the saved country.
        if (!CheckCountrySelected) {
            AllMethods();
        }
    }

    public void AllMethods() {
        GetData();
    }

    /**
     * Replaces result with a new list before every request, so a reload or a country change does
     * not append to the previous videos.
     */
    public void GetData(){
        result = new ArrayList<>();
        // Asks for the most-popular chart, up to 50 items, with snippet, contentDetails and
        // statistics parts, for the current region code.
        new GetMethodDemo().execute("https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics&chart=mostPopular&maxResults=50&regionCode="+CountryIsoCode+"&key=YOUR_YOUTUBE_API_KEY");
    }

    /**
     * Inserts one ad view at indices 5, 10, 15 and so on. The loop bound is read again after each
     * insert, because every insert makes the list longer. With 12 videos: an ad goes in at 5 (size
     * 13), then at 10 (size 14), and 15 ends the loop. That leaves videos at 0-4 and 6-9, and ads
     * at 5 and 10. With exactly 5 videos, the ad is appended at index 5. With fewer than 5, no ad
     * is added.
     */
    private void addNativeExpressAds() {
        for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD) {
            NativeExpressAdView adView = new NativeExpressAdView(getApplicationContext());
            result.add(i, adView);
        }

    }
    /**
     * Shared by the ad insertion, the ad loading step and getItemViewType; all three rely on ads
     * sitting at non-zero multiples of this value.
     */
    public static final int ITEMS_PER_AD = 5;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 280;

    // The Native Express ad ID.
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Sets up and loads the Native Express ads.
     */
    private void setUpAndLoadNativeExpressAds() {
        // Reads the screen size in pixels and the density, then posts the rest to the UI queue.
        // The posted code runs after AddNativeAds has created and attached the adapter, and the
        // ad listeners depend on that adapter.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final float dpi = displaymetrics.density;
        final int dpi_w=displaymetrics.widthPixels;
        final int dpi_h=displaymetrics.heightPixels;
        Log.d("dpi"," "+dpi_w+"height "+dpi_h+"Density "+dpi);
        final int temp=dpi_w;
        ShowVideosView.post(new Runnable() {
            @Override
            public void run() {

                final float scale = getResources().getDisplayMetrics().density;
                Log.d("displayMatrix",scale+"");
                // Walks the same indices addNativeExpressAds filled; the cast at each index
                // depends on that insertion having run first.
                for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD) {
                    NativeExpressAdView adView =
                            (NativeExpressAdView) result.get(i);

                    // Works out an ad width in dp from the pixel width, the density and a
                    // per-density margin. For example, 1080 px at density 3 gives (1080 - 30) / 3
                    // - 5 = 345. Each branch covers the densities from its own value up to the
                    // next one's; the first also takes any density below 1, the last any of 4 or
                    // more. The size and the unit id must be set before the ad can load.
                    AdSize adSize = null;
                    if(dpi < 1.5){
                        final int width = (int) (((temp-10) / dpi - 5) );
                        Log.d("adsize", width +"");
                        adSize = new AdSize(
                                width, 280);
                        Log.d("screensize","1" );
                    }
                    else if (dpi >= 1.5 && dpi < 2){
                        final int width = (int) (((temp-15) / dpi - 5) );
                        Log.d("adsize", width +"");
                        adSize = new AdSize(
                                width, 280);
                        Log.d("screensize","2" );
                    }
                    else if(dpi >= 2 && dpi < 3){
                        final int width = (int) (((temp-20) / dpi - 10) );
                        Log.d("adsize", width +" dpi "+dpi);
                        adSize = new AdSize(
                                width, 280);
                        Log.d("screensize","3"+dpi );
                    }
                    else if(dpi >= 3 && dpi < 4){
                        final int width = (int) (((temp-30) / dpi - 5) );
                        Log.d("adsize", width +"");
                        adSize = new AdSize(
                                width, 280);
                        Log.d("screensize","4" );
                    }
                    else if(dpi >= 4){
                        final int width = (int) (((temp-40) / dpi - 5) );
                        Log.d("adsize", width +"");
                        adSize = new AdSize(
                                width, 280);
                        Log.d("screensize","5" );
                    }
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(getResources().getString(R.string.admob_native_small_id));
                }

                // Load the first Native Express ad.
                loadNativeExpressAd(ITEMS_PER_AD);
            }
        });


    }
    /**
     * Loads the ad at index, and its listener then moves on to index + ITEMS_PER_AD whether the
     * load succeeds or fails. Ads therefore load one at a time, and the chain ends at the first
     * index past the end of the list. With a list of 14, it loads 5, then 10, then stops at 15.
     * The ClassCastException guards the rule that every multiple of ITEMS_PER_AD holds an ad view.
     */
    private void loadNativeExpressAd(final int index) {
        if (index < result.size()) {
            Object item = result.get(index);
            if (!(item instanceof NativeExpressAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView =
                    (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Marks ads as showable and rebinds all rows, so ad cards that were hidden
                    // become visible.
                    loadingAds=true;
                    alarmRecyclerViewAdapter.notifyDataSetChanged();
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call loadNativeExpressAd again to
                    // attempt to load the next Native Express ad in the items list.
                    Log.e("NewsChannelMainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    // A failure hides every ad card on the next rebind, including cards whose ads
                    // had already loaded.
                    loadingAds=false;
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }

            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * The order matters. Ads go into result first, so the adapter and the loader see the final
     * positions. The loading code is only posted, and the adapter is created and attached right
     * after, so it exists before any ad callback calls notifyDataSetChanged.
     */
    public void AddNativeAds(){
        addNativeExpressAds();
        setUpAndLoadNativeExpressAds();
        alarmRecyclerViewAdapter = new AlarmRecyclerViewAdapter(getApplicationContext(), result);
        ShowVideosView.setAdapter(alarmRecyclerViewAdapter);
    }

    /**
     * Joins the body's lines with no separators, which is fine for JSON. If an IOException occurs,
     * whatever was read so far is returned and the reader is still closed.
     */
    private String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response.toString();
    }
    /**
     * Passes the response body through the server_response field rather than the return value,
     * because doInBackground always returns null. If the status is not 200 or the connection
     * fails, the field stays null, and parsing in onPostExecute throws into the retry path.
     */
    public class GetMethodDemo extends AsyncTask<String, Void, String> {
        String server_response;
        /**
         * The list this fetch fills. A later GetData replaces result, and this fetch's answer is
         * then dropped, so two fetches never fill the same list.
         */
        List<Object> fetchList = result;
        @Override
        protected String doInBackground(String... strings) {

            URL url = null;
            HttpURLConnection urlConnection = null;
            try {
                // log the request without the API key
                Log.v("data", strings[0].replaceAll("key=[^&]*", "key=***"));
                url = new URL(strings[0]);

                urlConnection = (HttpURLConnection) url.openConnection();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    server_response = readStream(urlConnection.getInputStream());
                    Log.v("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A newer fetch has started since this one, and only its videos are shown.
            if (fetchList != result) {
                return;
            }
            try {

                // Any missing key or unparseable body raises an exception here, which goes to the
                // catch below; the adapter is then not attached for this fetch.
                JSONObject TrendingVideo = new JSONObject(server_response);
                JSONArray TrendingVideoJsonArray = TrendingVideo.getJSONArray("items");
                // if json array is not empty
                if (TrendingVideoJsonArray.length() != 0) {
                    LoadingNewsLayout.setVisibility(View.GONE);
                    ShowVideosView.setVisibility(View.VISIBLE);
                }
                // Each item becomes a NewsEntityDataModel. The video id goes into urlToimage,
                // which later serves as the player source and the share link. A missing statistic
                // is stored as "0". If statistics is missing altogether, no counts are set.
                for (int i = 0; i < TrendingVideoJsonArray.length(); i++) {
                    NewsEntityDataModel newsdata = new NewsEntityDataModel();
                    JSONObject Video = TrendingVideoJsonArray.getJSONObject(i);
                    newsdata.Settitle(Video.getJSONObject("snippet").get("title").toString());
                    newsdata.SeturlToimage(Video.getString("id"));
                    // if statistics exist
                    if (Video.has("statistics")) {
                        //if viewcount exist
                        if (Video.getJSONObject("statistics").has("viewCount")) {
                            newsdata.SetCountViews(Video.getJSONObject("statistics").get("viewCount").toString());
                        } else {
                            newsdata.SetCountViews("0");
                        }
                        ///if comments exist
                        if (Video.getJSONObject("statistics").has("commentCount")) {
                            newsdata.SetComments(Video.getJSONObject("statistics").get("commentCount").toString());
                        } else {
                            newsdata.SetComments("0");
                        }
                        //if likes exist
                        if (Video.getJSONObject("statistics").has("likeCount")) {
                            newsdata.SetLikes(Video.getJSONObject("statistics").get("likeCount").toString());
                        } else {
                            newsdata.SetLikes("0");
                        }
                        //if dislikes exit
                        if (Video.getJSONObject("statistics").has("dislikeCount")) {
                            newsdata.SetUnlikes(Video.getJSONObject("statistics").get("dislikeCount").toString());
                        } else {
                            newsdata.SetUnlikes("0");
                        }
                        //if Heart exit
                        if (Video.getJSONObject("statistics").has("favoriteCount")) {
                            newsdata.SetHeart(Video.getJSONObject("statistics").get("favoriteCount").toString());
                        } else {
                            newsdata.SetHeart("0");
                        }

                    }
                    // Videos with no thumbnails are skipped entirely. If thumbnails exists but has
                    // no "high" entry, an exception is thrown and the rest of the parse is
                    // abandoned.
                    if (Video.getJSONObject("snippet").has("thumbnails")) {
                        newsdata.Seturl(Video.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").get("url").toString());
                        result.add(newsdata);
                    }
                }

                // Runs only after all items have been parsed, so the ads are inserted between the
                // final set of videos.
                AddNativeAds();
                Log.e("Response", "" + server_response);
                //if any exception
            } catch (Exception ex) {
                // Turns the loading layout into a retry prompt; tapping LoadingNewsInfo fetches
                // again.
                Log.e("Responseerror", "" + ex);
                NewsLoadingProgressBar.setVisibility(View.GONE);
                VideoIcon.setVisibility(View.VISIBLE);
                LoadingNewsInfo.setText("Tap to reload");
                ex.printStackTrace();

            }


        }

    }// end asyntask


    /**
     * Shows result with view type 0 for video cards and 1 for ad containers. The type comes only
     * from the position, never from the object, so every row must hold the object its position
     * implies.
     */
    public class AlarmRecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Object> results;
        Context fragmentActivity;//context of the class
        String Alarm_ID;
        String getid;
        private LayoutInflater mInflater;//  inflater

        public AlarmRecyclerViewAdapter(Context fragmentActivity, List<Object> results) {
            this.results = results;
            this.fragmentActivity = fragmentActivity;
            mInflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          // Any type other than 0 or 1 leaves holder null; getItemViewType only ever returns those
          // two values.
          RecyclerView.ViewHolder holder=null;
            switch(viewType) {
                case 0:
                    View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_video_show_layout_cardveiw, parent, false);
                     holder = new ViewHolder(v1);
                     return holder;

                case 1:
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_layout, parent, false);
                     holder = new AdViewHolder(v2);
                    return holder;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
            // Each case casts both the holder and the list item, and any mismatch is caught and
            // logged, so a wrong row stays empty instead of crashing the list.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    try {
                        // cast to the video card view holder
                        final ViewHolder holder = (ViewHolder) viewholder;
                        //create font for textview title roboto regular
                        Typeface RobotoRegular = Typeface.createFromAsset(fragmentActivity.getAssets(), "roboto.regular.ttf");

                        //set font of  Title
                        holder.Title.setTypeface(RobotoRegular, Typeface.BOLD);
                        //set font of the statistics
                        holder.CountViews.setTypeface(RobotoRegular);
                        holder.Likes.setTypeface(RobotoRegular);
                        holder.Unlikes.setTypeface(RobotoRegular);
                        holder.Comments.setTypeface(RobotoRegular);
                        holder.CommentText.setTypeface(RobotoRegular, Typeface.BOLD);
                        // The typeface above is loaded from assets again on every bind; the item
                        // is cast as a video, which holds for every type-0 position.
                        final NewsEntityDataModel item = (NewsEntityDataModel) results.get(position);
                        //set data to to item detail
                        holder.Title.setText(item.title);
                        holder.CountViews.setText(item.CountViews);
                        holder.Likes.setText(item.Likes);
                        holder.Unlikes.setText(item.Unlikes);
                        holder.Comments.setText(item.Comments);
                        //here is a functionality for load image from server
                        Picasso.with(getApplicationContext()).load(item.url).into(holder.Imageshow);
                        holder.ParentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // go to player to play a you tube video
                                Intent GotoYouTubePlayer = new Intent(getApplicationContext(), PlayingTrendingVideos.class);
                                //pass id of url
                                GotoYouTubePlayer.putExtra("Source", item.urlToimage);
                                // start activity
                                startActivity(GotoYouTubePlayer);
                            }
                        });
                        //onclick listener for share button
                        holder.Sharebutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // go to share manager for share data
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + item.urlToimage);
                                sendIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.app_name)));
                            }
                        });
                        //onclick listener for share text view
                        holder.Sharetv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // go to share manager for share data
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + item.urlToimage);
                                sendIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.app_name)));
                            }
                        });
                    } catch (Exception ex) {
                        Log.e("error", ex.toString());
                    }//end exception
                    break;//end case
                case 1:
                    try {
                        Log.e("new aya", "yes");
                        final AdViewHolder nativeExpressHolder = (AdViewHolder) viewholder;
                        // The same ad view object stays in results for the life of the list and
                        // can be bound more than once. A View can have only one parent, so it is
                        // detached from any earlier parent, and the container is cleared, before
                        // it is added here.
                        NativeExpressAdView adView =
                                (NativeExpressAdView) results.get(position);
                        final ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                        if (adCardView.getChildCount() > 0) {
                            adCardView.removeAllViews();
                        }
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }

                        // Add the Native Express ad to the native express ad view.
                        if (loadingAds) {
                            adView.setVisibility(View.VISIBLE);
                            adCardView.setVisibility(View.VISIBLE);
                        } else {
                            adView.setVisibility(View.GONE);
                            adCardView.setVisibility(View.GONE);
                        }
                        adCardView.addView(adView);
                    }
                    catch (Exception ex)
                    {
                        Log.e("error", ex.toString());
                    }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always a video; other multiples of ITEMS_PER_AD are ads. For example,
            // 5 and 10 give 1, while 0 and 7 give 0, which matches the indices addNativeExpressAds
            // filled.
            return (position % ITEMS_PER_AD == 0 && position!=0) ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        //view holder for  modifiable  card view elements
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Title, CommentText, CountViews, Likes, Unlikes, Author, Comments, publishedAt;
            Button edit, delete;
            ImageView HeartButton;
            CardView ParentLayout;
            View mainView;
            ImageView Sharebutton, Imageshow;
            TextView Sharetv;

            //intialize modifiable UI elements(cardview Elements)
            public ViewHolder(View itemView) {
                super(itemView);
                this.Title = (TextView) itemView.findViewById(R.id.title);
                this.Author = (TextView) itemView.findViewById(R.id.author);
                this.CommentText = (TextView) itemView.findViewById(R.id.CommentsText);
                this.CountViews = (TextView) itemView.findViewById(R.id.views);
                this.Likes = (TextView) itemView.findViewById(R.id.likes);
                this.Unlikes = (TextView) itemView.findViewById(R.id.dislike);
                this.Comments = (TextView) itemView.findViewById(R.id.comments);
                this.publishedAt = (TextView) itemView.findViewById(R.id.publishedAt);
                this.Imageshow = (ImageView) itemView.findViewById(R.id.imageView);
                this.Sharebutton = (ImageView) itemView.findViewById(R.id.share);
                this.Sharetv = (TextView) itemView.findViewById(R.id.sharetv);
                this.ParentLayout = (CardView) itemView.findViewById(R.id.card_view);
                mainView = itemView;
            }
        }

        class AdViewHolder extends RecyclerView.ViewHolder {

            public AdViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Builds a new dialog each time, with one row per CountryAlfaISO entry. Each entry is split on
     * a comma: the first part is shown as the name and the second part is the code. Constructing
     * Adapter resets storepositions to 0, so the first row is checked whenever the dialog opens.
     */
    public void ShowCountryNames() {
        array = new ArrayList<>();
        //open dialog
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ringtone);  //set list dialog layout
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false); //if click on outside of dialog it don't dismiss
        ListView listView = (ListView) dialog.findViewById(R.id.ringListView);  //define list view
        ImageView TitleImage = (ImageView) dialog.findViewById(R.id.TitleImage); //define title image
        TextView Title = (TextView) dialog.findViewById(R.id.Title);
        Title.setText("Select Country");
        TitleImage.setImageDrawable(getApplicationContext().getResources().getDrawable(
                R.drawable.map));     //set image of the dialog header
        Button Ok = (Button) dialog.findViewById(R.id.Ok);
        Button Cancel = (Button) dialog.findViewById(R.id.Cancel);
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the checked row's index as a string, not the code itself;
                // CheckCountryISOCode then maps it to a code and fetches again.
                new PrefManager(getApplicationContext()).setCountryISOCode(storepositions + "");
                CheckCountryISOCode();
                dialog.dismiss();
            }
        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving, so the current region and list stay as they are.
                dialog.dismiss();
            }
        });
        int lenght =new CountryAlfaISO().CountryAlfaIso.length;
        Log.e("list",""+new CountryAlfaISO().CountryAlfaIso.length);
        for (int i = 0; i < lenght; i++) {
            CountryIsoEntityDataModel obj = new CountryIsoEntityDataModel();
            obj.SetCountryWithISO(new CountryAlfaISO().CountryAlfaIso[i]);
            Log.e("countryname",i+" "+new CountryAlfaISO().CountryAlfaIso[i]);
            array.add(obj);
        }

        Adapter adapter = new Adapter(getApplicationContext(), array);
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        dialog.show(); //show country selection dialog
    }
    /**
     * When a choice is saved, its index selects a CountryAlfaISO entry, and the part after the
     * comma becomes CountryIsoCode. With "null" stored, the current code is kept. Either way a new
     * fetch starts, which replaces result.
     */
    public void CheckCountryISOCode() {
        if (!new PrefManager(getApplicationContext()).GetCountryISOCode().trim().equals("null")) {
            String[] SplitISOAndCountry=new CountryAlfaISO().CountryAlfaIso[Integer.parseInt(new PrefManager(getApplicationContext()).GetCountryISOCode())].split(",");
            Log.d("String", "" + SplitISOAndCountry[1]);
            CountryIsoCode=SplitISOAndCountry[1];
        }
        AllMethods();
    }
    //custome adapter class
    class Adapter extends BaseAdapter {

        private Context activity; // activity for inflate layout
        /**
         * Shares the outer array list, so both hold the same country rows.
         */
        private List<Object> items; // countries shown in the list
        private LayoutInflater inflater; // inflate

        public Adapter() {

        }

        public Adapter(Context activity, List<Object> items) { // class constructor

            this.activity = activity; //context
            this.items = items; // country list
            // Sets the outer field, so every new country list starts with row 0 checked.
            storepositions = 0; //initiazlied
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
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // The inflater is created on first use and convertView is reused when given, so only
            // new rows are inflated.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) // matching the convertview with the custom listview
                convertView = inflater.inflate(R.layout.custom_listview,
                        null);

            // get font from proper path
            Typeface RobotoRegular = Typeface.createFromAsset(activity.getAssets(),"roboto.regular.ttf");
            CountryIsoEntityDataModel item = (CountryIsoEntityDataModel) items.get(position);
            final TextView VideoTitle = (TextView) convertView
                    .findViewById(R.id.tvCustomListView); //name of the list item
            //set font to title name
            VideoTitle.setTypeface(RobotoRegular, Typeface.BOLD);
            final RadioButton btnRadio = (RadioButton) convertView.findViewById(R.id.btnRadio);
            String[] SplitISOAndCountry=item.CountrynameWithISo.split(",");
            VideoTitle.setText(SplitISOAndCountry[0]);
            // Each row's radio is checked only when its position equals storepositions, which
            // keeps a single selection without a RadioGroup.
            if (storepositions == position)
                btnRadio.setChecked(true);
            else
                btnRadio.setChecked(false);
            if (storepositions == position) {
                btnRadio.setChecked(true);
            } else {
                btnRadio.setChecked(false);

            }
            // Tapping a name or its radio moves storepositions to that row and redraws the list,
            // which unchecks the row selected before.
            VideoTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("error", "" + storepositions);
                    btnRadio.setChecked(true);
                    storepositions = position;
                    notifyDataSetChanged();
                }
            });
            btnRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnRadio.setChecked(true);
                    storepositions = position;
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }// close adapter class

    /**
     * Requests an interstitial and shows it from onAdLoaded as soon as it arrives.
     */
    public void InterstitialAdmob() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_intrstl_id));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().
                build());
        interstitialAd.setAdListener(new AdListener() {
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
        // Reads the stored interstitial counter as an int and calls InterstitialAdmob only when it
        // is a multiple of 4. For example, "8" gives 8 % 4 == 0, so "9" is saved and the ad is
        // requested. A stored "9" leaves the counter as it is and shows nothing.
        int intertialadconter=Integer.parseInt(new com.raltanor.strobe.flashlight.flash.PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow());
        int intertialshowratio=4;
        if ((intertialadconter%intertialshowratio)==0) {
            int updatecounter=Integer.parseInt(new com.raltanor.strobe.flashlight.flash.PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow())+1;
            new com.raltanor.strobe.flashlight.flash.PrefManager(getApplicationContext()).setAppInterstitialAdsCounterShow(updatecounter+"");
            InterstitialAdmob();
        }
    }
}
