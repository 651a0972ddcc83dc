/*
 * Shows the top articles of the current news source as a card list, with Native Express ad rows
 * placed between them. onCreateView sets up the list and starts GetMethodDemo, which fetches JSON
 * on a background thread. Back on the main thread it fills result with article models, swaps the
 * loading panel for the list or an empty-state message, and calls AddNativeAds. That step inserts
 * an ad view after every fifth article, sizes the ads from the screen density in a posted
 * runnable, and attaches AlarmRecyclerViewAdapter, which picks card or ad rows by position. Ads
 * then load one at a time: each listener starts the next load and sets the shared loadingAds flag,
 * which decides whether ad rows are shown.
 */
package com.raltanor.strobe.flashlight.News;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.flash.AnalyticsApplication;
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

public class ShowTopNewsActivity extends Fragment
{
    /**
     * Mixed row list shared with the adapter: NewsEntityDataModel entries for articles and
     * NativeExpressAdView entries at every fifth index from 5. GetData rebuilds it empty before
     * each fetch.
     */
    List<Object> result;
    RecyclerView ShowNewsView;
    LinearLayout LoadingNewsLayout;
    TextView LoadingNewsInfo;
    ImageView NoNewsPaper;
    ProgressBar NewsLoadingProgressBar;
    AlarmRecyclerViewAdapter alarmRecyclerViewAdapter;
    List<String> GetIDFromDatabaseToDelete;
    Boolean flagCondition=false;
    Boolean flagDeleteCondition=false;
    /**
     * Result of the most recent ad load, one flag for all ad rows: true after a load succeeds,
     * false after one fails. onBindViewHolder shows or hides every ad row it binds by this value.
     */
    Boolean loadingAds=false;
    ListView mMenuList;
    SlidingPaneLayout mSlidingPanel;
    Boolean GotoPlayStore=false;
    Boolean openSilderMenu=true;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Ad height in dp passed to every AdSize; only the width changes with the screen.
     */
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 280;
    /**
     * Spacing of ads: ad rows sit at indices 5, 10, 15 and so on, and getItemViewType uses the
     * same value, so insertion and row typing stay in step through this one constant.
     */
    public static final int ITEMS_PER_AD = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View NewsSourceView=inflater.inflate(R.layout.news_main_layout,container,false);
        //start of google analytics code
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Top News");
        // A screen view hit is sent each time this view is created.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.enableAutoActivityTracking(true);
        mTracker.enableExceptionReporting(true);
        ShowNewsView=(RecyclerView)NewsSourceView.findViewById(R.id.recycler_view);
        LoadingNewsLayout=(LinearLayout)NewsSourceView.findViewById(R.id.loading_layout);
        LoadingNewsInfo=(TextView)NewsSourceView.findViewById(R.id.loadingNewsInfo);
        NoNewsPaper=(ImageView)NewsSourceView.findViewById(R.id.NoNewsPaper);
        NewsLoadingProgressBar=(ProgressBar)NewsSourceView.findViewById(R.id.NewsloadingprogressBar);
        RecyclerView.LayoutManager layoutManager =new LinearLayoutManager(getActivity());
        ShowNewsView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to its items do not change the size of the RecyclerView
        // itself, so it can skip that relayout.
        ShowNewsView.setHasFixedSize(true);
        // Starts the network fetch; the list has a layout manager but no adapter until the
        // response arrives and AddNativeAds runs.
        AllMethods();
        return NewsSourceView;
    }

    public void AllMethods()
    {

        GetData();
    }
    /*
 * Populate the items list with Native Express ad objects.
 */
    private void addNativeExpressAds()
    {

        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD)
        {
            // result.size() grows by one with each insert, so the bound is checked against the new
            // size each pass. For 12 articles, ads go in at 5 (size 13) and 10 (size 14), then 15
            // > 14 stops. For 5 articles one ad is appended at index 5, and fewer than 5 articles
            // get none.
            final NativeExpressAdView adView = new NativeExpressAdView(getActivity());
            // Inserting shifts the later articles down one index, which keeps each ad at an exact
            // multiple of ITEMS_PER_AD. The view has no size or unit id yet; the posted runnable
            // sets both before any load.
            result.add(i, adView);

        }
    }

    /*
         * Sets up and loads the Native Express ads.
         */
    private void setUpAndLoadNativeExpressAds()
    {
        // Ad widths are computed from the screen width and density once the RecyclerView
        // has been posted to.

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The density read here, not the one read again inside the runnable, picks the size branch
        // below.
        final float dpi = displaymetrics.density;
        int dpi_w=displaymetrics.widthPixels;
        int dpi_h=displaymetrics.heightPixels;
        Log.d("dpi", " " +dpi_w+"height "+ dpi_h+"Density " + dpi);
        // widthPixels is copied into a final local so the anonymous Runnable can read it.
        final int temp = dpi_w;


        // Posting delays the sizing and the first load until after AddNativeAds has created and
        // set alarmRecyclerViewAdapter, which onAdLoaded calls notifyDataSetChanged on.
        ShowNewsView.post(new Runnable()
        {
            @Override
            public void run()
            {

                // The list's own resources stay at hand even when the fragment has been detached
                // before this runs.
                float displayMatrix= ShowNewsView.getResources().getDisplayMetrics().density;
                Log.d("displayMatrix",displayMatrix+"");
                for (int i = ITEMS_PER_AD; i <= result.size(); i += ITEMS_PER_AD){
                    // Walks the same indices the insertion loop used, because result has the same
                    // length now, so each index holds an ad view.
                    final NativeExpressAdView adView = (NativeExpressAdView) result.get(i);

                    // Each branch covers the densities from its own value up to the next one's;
                    // the first also takes any density below 1, the last any of 4 and above. The
                    // size and the unit id must be set before the ad can load.
                    AdSize adSize = null;
                    if(dpi <1.5)
                    {
                        // Width in dp is the pixel width less a margin, divided by density, less a
                        // further margin. For example, 480 pixels at density 1.0 give
                        // (480-10)/1.0-5 = 465.
                        int adsize=(int)((temp-10)/dpi-5);
                        Log.d("adsize",adsize+"");
                        adSize = new AdSize(adsize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "1");
                    }
                    else if(dpi>=1.5 && dpi <2)
                    {
                        // For example, 720 pixels at density 1.5 give (720-15)/1.5-5 = 470-5 =
                        // 465.
                        int adsize=(int)((temp-15)/dpi-5);
                        Log.d("adsize",adsize+"");
                        adSize = new AdSize(adsize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "2");
                    }
                    else if(dpi>=2 && dpi <3)
                    {
                        // The int difference is divided by the float density and the cast
                        // truncates. For example, 1080 pixels at 2.625 give 1060/2.625-10 =
                        // 403.8-10 = 393.8, which becomes 393. This branch takes 10 rather than 5
                        // off the end.
                        int adsize=(int)((temp-20)/dpi-10);
                        Log.d("adsize",adsize+" dpi "+dpi);
                        adSize = new AdSize(adsize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "3"+dpi);
                    }
                    else if(dpi>=3 && dpi <4)
                    {
                        // For example, 1080 pixels at density 3.0 give (1080-30)/3.0-5 = 350-5 =
                        // 345.
                        int adsize=(int)((temp-30)/dpi-5);
                        Log.d("adsize",adsize+"");
                        adSize = new AdSize(adsize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "4");
                    }
                    else if(dpi>=4)
                    {
                        // For example, 1440 pixels at density 4.0 give (1440-40)/4.0-5 = 350-5 =
                        // 345.
                        int adsize=(int)((temp-40)/dpi-5);
                        Log.d("adsize",adsize+"");
                        adSize = new AdSize(adsize, NATIVE_EXPRESS_AD_HEIGHT);
                        Log.d("screensize", "5");
                    }
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(ShowNewsView.getResources().getString(R.string.admob_native_small_id));
                }

                // Load the first Native Express ad.
                loadNativeExpressAd(ITEMS_PER_AD);
            }
        });
    }

    /**
     * Loads the ad at index. Its listener then starts the ad ITEMS_PER_AD further on once this one
     * finishes, whether it loaded or failed, so ads load strictly one after another. The chain
     * ends at the first index at or beyond result.size(). With ads at 5 and 10 in a 14-row list,
     * loads go 5, then 10, then 15 stops.
     */
    private void loadNativeExpressAd(final int index)
    {

        if (index < result.size())
        {
            Object item = result.get(index);
            // Guards the cast below: an article at an index the chain expects to hold an ad ends
            // the chain with an exception instead of a bad cast.
            if (!(item instanceof NativeExpressAdView))
            {
                throw new ClassCastException("Expected item at index " + index + " to be a Native"
                        + " Express ad.");
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    loadingAds=true;
                    // Refreshing the whole list rebinds the ad rows, which now read loadingAds as
                    // true and become visible.
                    alarmRecyclerViewAdapter.notifyDataSetChanged();
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.

                    Log.e("NewsChannelMainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    // No refresh follows a failure, so rows already bound keep their visibility
                    // until their next rebind.
                    loadingAds=false;
                    loadNativeExpressAd(index + ITEMS_PER_AD);
                }
            });

            // Load the Native Express ad.
            adView.loadAd(new AdRequest.Builder().build());




        }


    }

    public void GetData()
    {

        // A new list on each call; the adapter later keeps a reference to this same object, so a
        // list assigned afterwards would not reach it.
        result=new ArrayList<Object>();
        GetMethodDemo obj=new GetMethodDemo();
        // The source id is read from a static field of NewsChannelMainActivity at call time, and
        // the request asks for that source's articles sorted by top.
        obj.execute("https://newsapi.org/v1/articles?source="+NewsChannelMainActivity.sourceId+"&sortBy=top&apiKey=YOUR_API_KEY");
    }
    /**
     * Order matters: ads must be in result before the sizing loop reads them, and the adapter is
     * set before the posted runnable starts the first load.
     */
    public void AddNativeAds()
    {
        addNativeExpressAds();
        setUpAndLoadNativeExpressAds();
        alarmRecyclerViewAdapter=new AlarmRecyclerViewAdapter(getActivity(),result);
        ShowNewsView.setAdapter(alarmRecyclerViewAdapter);
    }
    public class GetMethodDemo extends AsyncTask<String , Void ,String>
    {

        /**
         * Carries the body to onPostExecute; it stays null when the response code is not 200 or
         * the request throws.
         */
        String server_response;

        @Override
        protected String doInBackground(String... strings)
        {

            URL url;
            HttpURLConnection urlConnection = null;

            try
            {
                url = new URL(strings[0]);

                urlConnection = (HttpURLConnection) url.openConnection();

                // getResponseCode sends the request; only a body with HTTP 200 is read.
                int responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK)
                {
                    server_response = readStream(urlConnection.getInputStream());


                    Log.v("CatalogClient", server_response);

                }

            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                // Runs on every path through the try, including after a caught exception.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Always returns null; onPostExecute reads server_response instead of its parameter.
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            try
            {
                // Runs on the main thread. A null server_response, or text that is not a JSON
                // object with an articles array, throws here and lands in the catch below, which
                // shows the empty state.
                JSONObject jobj = new JSONObject(server_response);
                JSONArray Articles = jobj.getJSONArray("articles");
                // The loading layout is hidden only when at least one article came back. An empty
                // array turns it into the empty state.
                if(Articles.length()!=0)
                {
                    LoadingNewsLayout.setVisibility(View.GONE);
                }
                else
                {
                    NewsLoadingProgressBar.setVisibility(View.GONE);
                    NoNewsPaper.setVisibility(View.VISIBLE);
                    LoadingNewsInfo.setText("No News Channels");
                }
                // getString throws when any of the six keys is missing from an article, which ends
                // parsing in the catch.
                for (int i = 0; i < Articles.length(); i++)
                {
                    NewsEntityDataModel obj = new NewsEntityDataModel();
                    JSONObject ArticleData = Articles.getJSONObject(i);
                    obj.Setauthor(ArticleData.getString("author"));
                    obj.Settitle(ArticleData.getString("title"));
                    obj.Seturl(ArticleData.getString("url"));
                    obj.SeturlToimage(ArticleData.getString("urlToImage"));
                    obj.SetDiscription(ArticleData.getString("description"));
                    obj.SetpublishedAt(ArticleData.getString("publishedAt"));
                    result.add(obj);
                }
                Log.e("Response1", "" + server_response);
                // Also runs for an empty array. With fewer than five articles no ads are inserted,
                // and the adapter shows only articles.
                AddNativeAds();

                Log.e("Response", "" + server_response);
            }

            catch (Exception ae)
            {
                Log.e("Responseerror", "" + ae);
                NewsLoadingProgressBar.setVisibility(View.GONE);
                NoNewsPaper.setVisibility(View.VISIBLE);
                LoadingNewsInfo.setText("No News Channels");
                ae.printStackTrace();
            }

        }
    }

    /**
     * Binds result's rows: type 0 rows are article cards built from NewsEntityDataModel, and type
     * 1 rows host the NativeExpressAdView stored at that position. It keeps the list reference it
     * was given, so changes to result appear after a notify call.
     */
    public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private LayoutInflater mInflater;
        Context fragmentActivity;
        List<Object> results;
        String Alarm_ID,getid;
        /**
         * Holder for an ad row; its item view is the container that the ad view is placed into at
         * bind time.
         */
        class AdViewHolder extends RecyclerView.ViewHolder {
            public AdViewHolder(View v) {
                super(v);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder

        {
            View mainView;
            TextView Title;
            TextView Author;
            TextView discrition;
            TextView publishedAt;
            ImageView Imageshow;
            CardView ParentLayout;
            Button edit,delete;

            public ViewHolder(View itemViewHolder)
            {
                super(itemViewHolder);

                Title = (TextView) itemViewHolder.findViewById(R.id.title);
                Author = (TextView) itemViewHolder.findViewById(R.id.author);
                discrition = (TextView) itemViewHolder.findViewById(R.id.discription);
                publishedAt = (TextView) itemViewHolder.findViewById(R.id.publishedAt);
                Imageshow=(ImageView) itemViewHolder.findViewById(R.id.imageView);
                ParentLayout=(CardView)itemViewHolder.findViewById(R.id.card_view);

                mainView = itemViewHolder;
            }
        }

        public AlarmRecyclerViewAdapter(Context context, List<Object> data)
        {
            results=data;
            fragmentActivity=context;

            mInflater = (LayoutInflater)fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

            // Stays null for any view type other than 0 or 1; getItemViewType only returns those
            // two.
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == 0)
            {
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_cardveiw, parent, false);
                viewHolder = new ViewHolder(rowView);
            }
            else if (viewType == 1)
            {
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_layout, parent, false);
                viewHolder = new AdViewHolder(rowView);
            }

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position)
        {
            int viewType = getItemViewType(position);

            if (viewType == 0)
            {
                try
                {
                    final ViewHolder holder = (ViewHolder) viewholder;
                    Typeface MessageFont = Typeface.createFromAsset(fragmentActivity.getAssets(), "roboto.regular.ttf");
                    holder.discrition.setTypeface(MessageFont);
                    holder.Title.setTypeface(MessageFont);
                    holder.publishedAt.setTypeface(MessageFont);
                    // The cast holds because getItemViewType marks only the multiples of five as
                    // ads, which matches where addNativeExpressAds put them. A mismatch throws,
                    // and the catch logs it.
                    final NewsEntityDataModel item = (NewsEntityDataModel) results.get(position);
                    // An author that equals the text null after trimming is shown as Unknown
                    // Author.
                    if(item.author.trim().equals("null"))
                    {
                        holder.Author.setText("Unknown Author");
                    }
                    else
                    {
                        holder.Author.setText(item.author);
                    }
                    holder.discrition.setText(item.discription);
                    // Only the part before the first T is shown, so an ISO-style timestamp
                    // displays just its date part. A value with no T is shown whole.
                    String[] TimeAndDate=item.publishedAt.split("T");
                    holder.publishedAt.setText(TimeAndDate[0]);
                    holder.Title.setText(item.title);
                    // Picasso fetches the image away from the main thread and sets it on the
                    // ImageView when it arrives.
                    Picasso.with(getActivity()).load(item.urlToimage).into(holder.Imageshow);
                    holder.ParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToWebSite(getActivity(),item.url);
                        }
                    });



                }
                catch (Exception ae)
                {
                    Log.e("error",ae.toString());

                }
            }
            else if (viewType == 1)
            {
                try
                {
                    Log.e("new aya" , "yes");
                    AdViewHolder nativeExpressHolder = (AdViewHolder) viewholder;
                    NativeExpressAdView adView=(NativeExpressAdView)results.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                    // A recycled holder may still hold an ad view from an earlier bind; clearing
                    // the container keeps one ad per row.
                    if (adCardView.getChildCount() > 0)
                    {
                        adCardView.removeAllViews();
                    }

                    // The NativeExpressAdView is recycled so need to remove it from any
                    // existing parent first.
                    if (adView.getParent() != null)
                    {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }


                        // Visibility follows the shared flag rather than this ad's own load state.
                        // The container is hidden too, so a hidden ad row collapses.
                        if(loadingAds)
                        {
                            adView.setVisibility(View.VISIBLE);
                            adCardView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            adView.setVisibility(View.GONE);
                            adCardView.setVisibility(View.GONE);
                        }

                    // Place the Native Express ad into the ad view container
                    adCardView.addView(adView);


                }
                catch(Exception e)
                {
                    Log.e("error", e.toString());
                }

            }


        }

        @Override
        public int getItemCount()
        {
            return results.size();
        }

        //view type 1 is a native express ad
        @Override
        public int getItemViewType(int position) {
            // Position 0 is excluded because 0 % 5 is also 0. For example, positions 5 and 10 give
            // 1, while positions 0 to 4 and 6 to 9 give 0.
            return position % ITEMS_PER_AD == 0 && position != 0 ? 1 : 0;
        }


    }

    /**
     * Joins the lines and drops their line breaks, which suits a single JSON document. On a read
     * error it returns whatever was read before the error.
     */
    private String readStream(InputStream inputStream)
    {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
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
    public void GoToWebSite(Context con,String WebSiteUrl)
    {
        Log.d("AppID",WebSiteUrl);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(WebSiteUrl));
        // FLAG_ACTIVITY_NEW_TASK lets the call work with a Context that is not an Activity.
        // startActivity throws ActivityNotFoundException when no app can handle the URL.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(i);
    }

}
