/*
 * Fetches the list of English news sources from the newsapi.org sources endpoint on a background
 * task and turns each JSON entry into a data object. It then shows them in a RecyclerView, with a
 * Native Express ad view inserted after every five sources. The shared list result holds both
 * kinds of row, and the adapter tells them apart only by position. So ad insertion, ad sizing and
 * ad loading must all use the same multiples of ITEMS_PER_AD. Ads load one after another, and a
 * single flag decides whether every ad row is shown. Tapping a source opens
 * NewsChannelMainActivity for it, and leaving the screen may show an interstitial ad.
 */
package com.raltanor.strobe.flashlight.News;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class NewsSource extends AppCompatActivity
{

    SlidingPaneLayout mSlidingPanel;
    ListView mMenuList;
    RecyclerView ShowNewsView;
    Boolean flagCondition=false;
    Boolean flagDeleteCondition=false;
    LinearLayout LoadingNewsLayout;
    TextView LoadingNewsInfo;
    ImageView NoNewsPaper;
    ProgressBar NewsLoadingProgressBar;
    Tracker mTracker;
    /**
     * Spacing of ads in result: ad views sit at indices 5, 10, 15 and so on, and getItemViewType
     * treats exactly those positions as ads.
     */
    public static final int ITEMS_PER_AD = 5;

    /**
     * Shared list of rows, holding data objects for sources plus NativeExpressAdView items; it is
     * created in GetData, filled by onPostExecute, and the adapter keeps this same list object.
     */
    List<Object> result;

    /**
     * Set by the ad listener on each load or failure; the adapter shows or hides every ad row
     * according to its latest value, not per ad.
     */
    Boolean loadingAds =false;

    /**
     * Created in AddNativeAds; the ad listener calls notifyDataSetChanged on it, and ads start
     * loading inside a posted Runnable that runs after this adapter has been set.
     */
    AlarmRecyclerViewAdapter alarmRecyclerViewAdapter;
    // An ad unit ID.
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    List <String >GetIDFromDatabaseToDelete;
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 100;
    Boolean GotoPlayStore=false;
    String Native_Unit_ID="YOUR_AD_UNIT_ID";
    Boolean openSilderMenu=true;
    private  PublisherInterstitialAd interstitialAd;
    /**
     * Sets up analytics, looks up the views, gives the RecyclerView a vertical
     * LinearLayoutManager, then starts the source download; the list stays empty until the
     * background task finishes.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_main_layout);
        //Intialize Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Main Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);



        ShowNewsView = (RecyclerView)findViewById(R.id.recycler_view);

        LoadingNewsLayout=(LinearLayout)findViewById(R.id.loading_layout);
        LoadingNewsInfo=(TextView)findViewById(R.id.loadingNewsInfo);
        NoNewsPaper=(ImageView) findViewById(R.id.NoNewsPaper);
        NewsLoadingProgressBar = (ProgressBar) findViewById(R.id.NewsloadingprogressBar);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        ShowNewsView.setLayoutManager(layoutManager);
        ShowNewsView.setHasFixedSize(true);

        AllMethods();
    }

    /**
     * This method is used to invoked all the Methods
     */
    public void AllMethods()
    {
        GetData();
    }
    /**
     * This method is used to intialize the NativeExpresssAds.
     */
    private void addNativeExpressAds()
    {
        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD)
        {
            // Because result grows by one with each insert, the bound is re-read each pass: with
            // 12 sources an ad goes in at 5 (size 13) and at 10 (size 14), then i=15 stops the
            // loop; with 4 sources none is added, and with 5 one is appended at the end.
            final NativeExpressAdView adView = new NativeExpressAdView(NewsSource.this);
            result.add(i, adView);
        }
    }

    /**
     * This method is used to set all the required Attributes to the Admob Ads. example Adsize,Unit Id
     */
    private void setUpAndLoadNativeExpressAds()
    {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad.

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final float dpi = displaymetrics.density;
        // The width in pixels is divided by density to get dp for AdSize; for density 2.0 and 1080
        // px the third branch gives (1080-20)/2.0 - 10 = 520 dp wide by 100 dp high.
        final int dpi_w = displaymetrics.widthPixels;
        final int  dpi_h = displaymetrics.heightPixels;
        Log.d("dpi", " "+dpi_w+"height "+dpi_h+"Density "+dpi);

        final  int temp=dpi_w;
        // The sizing runs in a posted Runnable, so it executes after AddNativeAds has attached
        // the adapter, and the first ad load is started from there.
        ShowNewsView.post(new Runnable()
        {
            @Override
            public void run()
            {

                final float density = NewsSource.this.getResources().getDisplayMetrics().density;
                Log.d("displayMatrix", "" + density);
                for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD)
                {
                    int height=100;
                    // The cast relies on addNativeExpressAds having put an ad view at every
                    // multiple of ITEMS_PER_AD up to the list size.
                    final NativeExpressAdView adView = (NativeExpressAdView) result.get(i);
                    AdSize adSize = null; // Set to wrap height
                    int width;
                    // Each density band subtracts its own pixel margin before converting; the
                    // first band also takes any density below 1, so adSize is always set.
                    if(dpi<1.5) {
                        width = (int) ((temp-10) / dpi - (ITEMS_PER_AD));
                        Log.d("adsize", "" + width);
                        adSize = new AdSize(width, height);
                        Log.d("screensize", "1");
                    }
                    else if (dpi>=1.5 && dpi<2)
                    {
                        width = (int) ((temp-15) / dpi - (ITEMS_PER_AD));
                        Log.d("adsize", "" + width);
                        adSize = new AdSize(width, height);
                        Log.d("screensize", "2");
                    }
                    else
                    if (dpi>=2 && dpi<3)
                    {
                        width = (int) ((temp-20) / dpi - (ITEMS_PER_AD*2));
                        Log.d("adsize", width+" dpi "+dpi);
                        adSize = new AdSize(width, height);
                        Log.d("screensize", "3"+dpi);
                    }
                    else if (dpi>=3 && dpi<4)
                    {

                        width = (int) ((temp-30) / dpi - (ITEMS_PER_AD));
                        Log.d("adsize", "" + width);
                        adSize = new AdSize(width, height);
                        Log.d("screensize", "4");
                    }

                    else  if (dpi>=4)
                    {
                        width = (int) ((temp-40) / dpi - (ITEMS_PER_AD));
                        Log.d("adsize", "" + width);
                        adSize = new AdSize(width, height);
                        Log.d("screensize", "5");
                    }
                    adView.setAdSize(adSize);
                    // The unit id comes from string resources.
                    adView.setAdUnitId(getResources().getString(R.string.admob_native_small_id));
                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(ITEMS_PER_AD);
            }

        });
    }

    /**
     * This method is used to Load the  Adsmob Ad at particular position from List
     */
    private void loadNativeExpressAd(final int index)
    {

            // Ends the chain once the index passes the last row, so loading stops after the final
            // ad.
            if (index >= result.size())
            {
                return;
            }

            Object item = result.get(index);
            if (!(item instanceof NativeExpressAdView))
            {
                // Thrown when the row at this index is not an ad view, which can only happen if
                // the indices used for loading differ from those used for insertion.
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set the ad listener to load the next ad in the items list.
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    // Success or failure both continue to the ad five rows further on, so ads load
                    // one at a time; refreshing the whole adapter re-binds every ad row with the
                    // new flag value.
                    loadingAds = true;
                    alarmRecyclerViewAdapter.notifyDataSetChanged();
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Attempt to load the next
                    // Native Express ad in the items list.
                    Log.e("NewsChannelMainActivity",
                            "The previous Native Express ad failed to load. Attempting to"
                                    + " load the next Native Express ad in the items list.");
                    // The shared flag now reads false, so ad rows bound after this point are
                    // hidden, including ones that loaded earlier.
                    loadingAds=false;
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());
        }

    /**
     * This method is used to get the News sources from the server
     */
        public void GetData()
        {
        // A fresh list is created before each download, so calling GetData again starts from an
        // empty list; the adapter is created later, in AddNativeAds.
        result=new ArrayList<Object>();
            new GetMethodDemo().execute("https://newsapi.org/v1/sources?language=en");
        }

    /**
     * This method is used to invoked all the Admob's Methods.
     */

        public void AddNativeAds()
        {
            // Order matters: ad views must be in result before the sizing step reads them by index
            // and before the adapter counts the rows.
            addNativeExpressAds();
            setUpAndLoadNativeExpressAds();
            alarmRecyclerViewAdapter=new AlarmRecyclerViewAdapter(getApplicationContext(),result);
            ShowNewsView.setAdapter(alarmRecyclerViewAdapter);
        }


    /**
     * This is read data from the server
     * @param in // InputStream that is used to read data form server
     */
    private String readStream(InputStream in)
    {
        // Joins all lines with their line breaks removed; on a read error the text read so far is
        // returned, and the reader is closed in every case.
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try
        {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                response.append(line);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }
        public class GetMethodDemo extends AsyncTask<String , Void ,String> {
            /**
             * Holds the response body for onPostExecute; it stays null unless the server answered
             * with status 200.
             */
            String server_response;
            @Override
            protected String doInBackground(String... strings) {
                URL url = null;
                try {
                    url = new URL(strings[0]);

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Any other status or an I/O error leaves server_response null; doInBackground
                    // always returns null, so onPostExecute reads this field instead of its
                    // argument.
                    if (urlConnection.getResponseCode() == 200)
                    {
                        server_response = readStream(urlConnection.getInputStream());
                        Log.v("CatalogClient", server_response);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // parse the list of news sources
                try
                {
                    // A null or non-JSON response, a missing sources key or a missing field in any
                    // entry throws, landing in the catch below, which shows the empty state
                    // instead of the list.
                    JSONObject JsonResponse = new JSONObject(server_response);

                    // get Jsonarray from server...
                    JSONArray JsonArrayData = JsonResponse.getJSONArray("sources");

                    // The loading panel is hidden only when at least one source came back;
                    // otherwise it stays visible over the empty list.
                    if (JsonArrayData.length()!=0)
                    LoadingNewsLayout.setVisibility(View.GONE);

                    // get loop here to access the aray ...
                    for(int i=0;i<JsonArrayData.length();i++)
                    {
                        NewsEntityDataModel obj=new NewsEntityDataModel();

                        // get data row by rows...
                        JSONObject SourceData  = JsonArrayData.getJSONObject(i);

                        //get data by headers..

                        obj.Setauthor(SourceData.getString("description"));
                        // Each entry's description fills both author and description, its name the
                        // title, its id the url that is later passed as the Source extra, and
                        // urlsToLogos.small the image url.
                        obj.Settitle(SourceData.getString("name"));
                        obj.Seturl(SourceData.getString("id"));
                        obj.SeturlToimage(SourceData.getJSONObject("urlsToLogos").get("small").toString());
                        obj.SetDiscription(SourceData.getString("description"));
                        result.add(obj);
                    }

                    // Ads are added after all sources are in the list, so their positions count
                    // source rows.
                    AddNativeAds();
                    Log.e("Response",""+server_response);
                } catch (Exception e)
                {
                    NewsLoadingProgressBar.setVisibility(View.GONE);
                    NoNewsPaper.setVisibility(View.VISIBLE);
                    LoadingNewsInfo.setText("No News Channels");
                    e.printStackTrace();
                }
            }
        }


    /**
     * Holder for ad rows; its item view is the container the ad view is placed into at bind time.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
        }
    }

// Class Implementation Start for Recyclerview FunctionAlity

    /**
     * This class is used To Show the News Sources List and set The Items into the Recyclerview Cardviews.
     */
    public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

        String getid,Alarm_ID;
        Context fragmentActivity;
        List<Object> results;
        private LayoutInflater mInflater;

        /**
         * Keeps the caller's list, so whatever is added to result, including ad views, is what the
         * adapter shows and counts.
         */
        public AlarmRecyclerViewAdapter(Context context, List<Object> obj)
        {

        results=obj;
        this.fragmentActivity=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // View type 0 inflates a source card and 1 an ad container; any other type returns null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_source_layout_cardveiw, parent, false);
            holder = new ViewHolder(v);

        } else if (viewType == 1)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ads_layout, parent, false);
            holder = new AdViewHolder(v);
        }
        return holder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        int viewType = getItemViewType(position);

        if (viewType == 0)
        {
            try
            {
                final ViewHolder holder = (ViewHolder) viewholder;
                // The font is loaded from assets on every bind; any failure while binding is
                // logged and the row is left as it was.
                Typeface MessageFont = Typeface.createFromAsset(fragmentActivity.getAssets(), "roboto.regular.ttf");
                holder.discrition.setTypeface(MessageFont);
                final NewsEntityDataModel item =(NewsEntityDataModel)  results.get(position);
                holder.discrition.setText(item.discription);
                Picasso.with(getApplicationContext()).load(item.urlToimage).into(holder.Imageshow);

                holder.ParentLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        Intent i=new Intent(getApplicationContext(),NewsChannelMainActivity.class);
                        // The source id is passed as Source and the source name as Source Name.
                        i.putExtra("Source",item.url);
                        i.putExtra("Source Name",item.title);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                });


            } catch (Exception e)
            {

                Log.e("error", e.toString());
            }
        } else if (viewType == 1)
        {

            try {

                AdViewHolder nativeExpressHolder = (AdViewHolder) viewholder;

                NativeExpressAdView adView = (NativeExpressAdView)results.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

                // A recycled container may still hold an earlier ad view, and this ad view may
                // still be attached to another container; both are cleared because a view can have
                // only one parent.
                if(adCardView.getChildCount() > 0)
                {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null)
                {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Visibility follows the shared loadingAds flag, so all ad rows are shown or
                // hidden together.
                if (loadingAds)
                {
                    adView.setVisibility(View.VISIBLE);
                    adCardView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                    adCardView.setVisibility(View.GONE);
                }
                adCardView.addView(adView);

            } catch (Exception e) {

                Log.e("error", e.toString());
            }
        }
    }

    /**
     * This implement References of the CardViews.
     *
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

            TextView Title;
            TextView publishedAt;
            TextView discrition;
            TextView author;
            CardView ParentLayout;
            ImageView Imageshow;
            Button edit;
            Button delete;
            View mainView;

            public ViewHolder(View itemView)
            {
                super(itemView);
                Title = (TextView) itemView.findViewById(R.id.title);
                discrition=(TextView)itemView.findViewById(R.id.discription);
                publishedAt = (TextView) itemView.findViewById(R.id.publishedAt);
                Imageshow=(ImageView)itemView.findViewById(R.id.imageView);
                author=(TextView)itemView.findViewById(R.id.author) ;
                ParentLayout=(CardView)itemView.findViewById(R.id.card_view);
                this.mainView=itemView;
            }
        }

        /**
         * Counts ads and sources alike, since both are in results.
         */
        @Override
        public int getItemCount() {
            return results.size();
        }


    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // Position 0 is excluded; with ITEMS_PER_AD at 5, positions 5, 10 and 15 are ads, matching
        // where addNativeExpressAds inserted them.
        if (position % ITEMS_PER_AD == 0 && position != 0) {
            viewType = 1;
        }


        return viewType;
    }
}


    /**
     *  This method loads the interstitial ad and shows it once it is loaded
     */
    public void InterstitialAdmob()
    {
        // The listener is set after loadAd is called; the ad is shown from onAdLoaded once
        // isLoaded confirms it.
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_intrstl_id));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The stored counter is a string parsed to int; when it is a multiple of 4 (for example 0
        // or 8) it is saved plus one and an interstitial is requested, otherwise nothing changes
        // here.
        int count=Integer.parseInt(new PrefManager(getApplicationContext()).GetAppInterstitialAdsCounterShow());
        if (count%4==0)
        {
            count=count+1;
            new PrefManager(getApplicationContext()).setAppInterstitialAdsCounterShow(""+count);
            InterstitialAdmob();
        }
    }



}
