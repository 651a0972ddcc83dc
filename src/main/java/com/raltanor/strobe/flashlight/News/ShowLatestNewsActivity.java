/*
 * Fetches the latest articles for one news source as JSON from the web, shows them as cards in a
 * RecyclerView, and splices Native Express ads into the list between them. Creating the view
 * starts GetData, whose background task stores the response body in a field. Its completion step
 * parses the articles into the shared result list, and AddNativeAds then inserts ad views, sizes
 * them in a posted runnable, chains their loading one after another and attaches the adapter. The
 * adapter reads that same list and decides by position alone whether a row is a card or an ad, so
 * the insertion spacing and getItemViewType must stay in step. The loadingAds flag, written by the
 * ad listeners, decides whether ad rows are shown.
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

public class ShowLatestNewsActivity extends Fragment {

RecyclerView ShowNewsView;
AlarmRecyclerViewAdapter alarmRecyclerViewAdapter;
TextView LoadingNewsInfo;
LinearLayout LoadingNewsLayout;
List<String> GetIDFromDatabaseToDelete;
ProgressBar NewsLoadingProgressBar;
ImageView NoNewsPaper;
ListView mMenuList;
SlidingPaneLayout mSlidingPanel;
Boolean flagCondition=false;
Boolean flagDeleteCondition=false;
    /**
     * Set by the ad listeners to the outcome of the most recent load attempt; the adapter shows or
     * hides every ad row by this single value, not by whether that row's own ad loaded.
     */
    Boolean loadingAds=false;
    Boolean GotoPlayStore=false;
    Boolean openSilderMenu=true;

    // List view item index interval between native express ads.
    public static final int ITEMS_PER_AD = 5;
    // The Native Express ad height in dp.
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 280;

    // The Native Express ad unit ID.
    private static final String AD_UNIT_ID =
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Joins all lines with their line breaks dropped, which leaves a JSON body intact. On an
     * IOException it logs and returns whatever was read so far, possibly nothing. Closing the
     * reader in the finally block also closes the wrapped stream.
     */
    private String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View NewsSourceView=inflater.inflate(R.layout.news_main_layout,container,false);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Latest News");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Enable Automatic Activity Tracking to simplify screen reporting.
        mTracker.enableAutoActivityTracking(true);
        // Enable automatic exception tracking.
        mTracker.enableExceptionReporting(true);
       ShowNewsView=(RecyclerView)NewsSourceView.findViewById(R.id.recycler_view);
        LoadingNewsLayout=(LinearLayout)NewsSourceView.findViewById(R.id.loading_layout);
        LoadingNewsInfo=(TextView)NewsSourceView.findViewById(R.id.loadingNewsInfo);
        NoNewsPaper=(ImageView)NewsSourceView.findViewById(R.id.NoNewsPaper);
        NewsLoadingProgressBar=(ProgressBar)NewsSourceView.findViewById(R.id.NewsloadingprogressBar);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        ShowNewsView.setLayoutManager(layoutManager);
        ShowNewsView.setHasFixedSize(true);

        // The fetch starts only after every view is found, because its completion step writes to
        // these views and sets the adapter on ShowNewsView.
        AllMethods();

        return  NewsSourceView;
    }

    public void AllMethods() {

        GetData();
    }

    /** Add the native express ads to list view items. */
    private void addNativeExpressAds() {
        // The bound is re-read after each insert, so inserted ads count toward the size. With 10
        // articles: an ad goes in at 5 (size 11), then at 10 (size 12), and 15 > 12 stops. With 5
        // articles an ad is appended at index 5; with 4 or fewer none is added.
        for (int i = ITEMS_PER_AD; i <=result.size(); i += ITEMS_PER_AD) {
            // Each ad view starts without size or unit id; both are set later in
            // setUpAndLoadNativeExpressAds, and it must not be loaded before that.
            final NativeExpressAdView adView = new NativeExpressAdView(getActivity());
            result.add(i, adView);

        }
    }
    /** Sets up and loads the Native Express ads. */
    private void setUpAndLoadNativeExpressAds() {



        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final float dpi = displaymetrics.density;
        int dpi_w = displaymetrics.widthPixels;
        int dpi_h = displaymetrics.heightPixels;
        Log.d("dpi"," "+dpi_w+"height "+dpi_h+"Density "+dpi);;
        // The pixel width and the density are captured as finals so the posted runnable can use
        // them; temp carries the width in pixels.
        final int temp=dpi_w;

        // Use a Runnable to ensure that the size required for the Native Express ads
        // have been computed.
        ShowNewsView.post(new Runnable() {
            @Override
            public void run() {
                // The list's own resources stay at hand even when the fragment has been detached
                // before this runs.
                float displayMatrix=ShowNewsView.getResources().getDisplayMetrics().density;
                Log.d("displayMatrix",""+displayMatrix);
                // Compute an ad size for each Native Express ad in the items list.
                for (int i = ITEMS_PER_AD; i <=result.size(); i += ITEMS_PER_AD) {
                    NativeExpressAdView adView = (NativeExpressAdView) result.get(i);
                  // Each branch covers the densities from its own value up to the next one's; the
                  // first also takes any density below 1.0, the last any of 4.0 and above. The
                  // size and the unit id must be set before the ad can load.
                  AdSize adSize = null;
                  // Each branch turns the pixel width, less a margin that grows with density, into
                  // dp and trims a few dp more. For example, width 1080 at density 2.0 gives (1080
                  // - 20) / 2.0 - 10 = 520 dp; at density 3.0 it gives (1080 - 30) / 3.0 - 5 = 345
                  // dp.
                  if(dpi<1.5){
                      int a=(int)((temp-10)/dpi-5);
                      Log.d("adsize",""+a);
                      adSize = new AdSize(a,NATIVE_EXPRESS_AD_HEIGHT);
                      Log.d("screensize","1");
                  }
                    else  if(dpi>=1.5 && dpi<2.0){
                      int a=(int)((temp-15)/dpi-5);
                      Log.d("adsize",""+a);
                      adSize = new AdSize(a,NATIVE_EXPRESS_AD_HEIGHT);
                      Log.d("screensize","2");

                  }
                    else  if(dpi>=2.0 && dpi<3.0){
                      int a=(int)((temp-20)/dpi-10);
                      Log.d("adsize",a+" dpi "+dpi);
                      adSize = new AdSize(a,NATIVE_EXPRESS_AD_HEIGHT);
                      Log.d("screensize","3"+dpi);
                  } else  if(dpi>=3.0 && dpi<4.0){
                      int a=(int)((temp-30)/dpi-5);
                      Log.d("adsize",""+a);
                      adSize = new AdSize(a,NATIVE_EXPRESS_AD_HEIGHT);
                      Log.d("screensize","4");
                  }
                    else  if(dpi>=4.0){
                      int a=(int)((temp-40)/dpi-5);
                      Log.d("adsize",""+a);
                      adSize = new AdSize(a,NATIVE_EXPRESS_AD_HEIGHT);
                      Log.d("screensize","5");
                  }
                  // All ad slots get the same size, since it depends only on screen width and
                  // density.
                  adView.setAdSize(adSize);
                  adView.setAdUnitId(ShowNewsView.getResources().getString(R.string.admob_native_small_id));
                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(ITEMS_PER_AD);
            }
        });
    }

    /**
     * Loads the Native Express ads in the list items.
     */
    private void loadNativeExpressAd(final int index) {

        // Ends the chain once the index passes the end of the list; when no ad was inserted, the
        // first call returns at once.
        if (index >= result.size()) {
            return;
        }

        Object item = result.get(index);
        // The slot must hold an ad view; if insertion spacing and this stride ever differ, this
        // throws instead of loading.
        if (!(item instanceof NativeExpressAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        // Ads load one at a time: the next request starts only from this ad's listener, so at most
        // one request of the chain is in flight.
        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The flag is set and the whole list refreshed, so ad rows already bound while
                // hidden are rebound visible.
                loadingAds=true;
                alarmRecyclerViewAdapter.notifyDataSetChanged();
                // The previous Native Express ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous Native Express ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("NewsChannelMainActivity", "The previous Native Express ad failed to load. Attempting to"
                        + " load the next Native Express ad in the items list.");

                // A failure clears the flag without a refresh; rows already bound keep their
                // visibility until they are bound again, and the chain still moves on to the next
                // slot.
                loadingAds=false;
                loadNativeExpressAd(index + ITEMS_PER_AD);

            }
        });

        // Load the Native Express ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

   /**
    * Holds NewsEntityDataModel and NativeExpressAdView items mixed in display order; GetData
    * replaces it with a new list on each fetch, and the adapter keeps a reference to the same list
    * object.
    */
   List<Object> result;
            /**
             * Performs the GET off the main thread and keeps the body in server_response;
             * doInBackground always returns null, so onPostExecute reads the field, not its
             * argument.
             */
            public class GetMethodDemo extends AsyncTask<String, Void, String>
            {
                String server_response;

                @Override
                protected String doInBackground(String... strings) {
                    URL url;
                    HttpURLConnection urlConnection = null;
                    try {

                        url = new URL(strings[0]);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        int responseCode = urlConnection.getResponseCode();
                        // Only a 200 response is read; any other code, a malformed URL or an I/O
                        // error leaves server_response null.
                        if(responseCode == HttpURLConnection.HTTP_OK){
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

                    try {
                        // A null server_response, a body without an articles array, or any error
                        // while reading an article ends in the catch below, which shows the empty
                        // state.
                        JSONArray Articles = new JSONObject(server_response).getJSONArray("articles");
                        // The loading layout is hidden only when articles arrived. An empty array
                        // turns it into the empty state and still builds an empty adapter.
                        if (Articles.length() != 0) {
                            LoadingNewsLayout.setVisibility(View.GONE);
                        } else {
                            NewsLoadingProgressBar.setVisibility(View.GONE);
                            NoNewsPaper.setVisibility(View.VISIBLE);
                            LoadingNewsInfo.setText("No News Channels");
                        }
                        for (int i = 0; i < Articles.length(); i++) {

                            NewsEntityDataModel obj = new NewsEntityDataModel();
                            JSONObject ArticleData=Articles.getJSONObject(i);
                            // getString throws when a key is absent, aborting the whole parse; a
                            // JSON null comes back as the text "null", which the adapter checks
                            // for the author.
                            obj.Setauthor(ArticleData.getString("author"));
                            obj.Settitle(ArticleData.getString("title"));

                            obj.Seturl(ArticleData.getString("url"));
                            obj.SeturlToimage(ArticleData.getString("urlToImage"));
                            obj.SetDiscription(ArticleData.getString("description"));
                            obj.SetpublishedAt(ArticleData.getString("publishedAt"));
                            result.add(obj);
                        }
                        Log.e("Response1", "" + server_response);
                      // Ads and the adapter are set up only after every article is in result, so
                      // the ad positions are counted on the final article count.
                      AddNativeAds();
                       Log.e("Response", "" + server_response);
                    } catch (Exception e) {
                        // When the failure comes before AddNativeAds, no adapter is set and the
                        // list stays empty; articles parsed so far are not shown.
                        Log.e("Responseerror", "" + e);
                        NewsLoadingProgressBar.setVisibility(View.GONE);
                        NoNewsPaper.setVisibility(View.VISIBLE);
                        LoadingNewsInfo.setText("No News Channels");
                        e.printStackTrace();
                    }

                }
            }


    public void GetData() {

       // A new list per call, so a repeated fetch does not append to earlier articles or ads.
       result= new ArrayList<Object>();
        GetMethodDemo obj=new GetMethodDemo();
        obj.execute("https://newsapi.org/v1/articles?source="+new NewsChannelMainActivity().sourceId+"&sortBy=latest&apiKey=YOUR_NEWSAPI_KEY");

    }

    /**
     * Order matters: ad views must be in result before sizing, because the posted runnable casts
     * each ad position; the runnable runs later, after this method has set the adapter that
     * onAdLoaded refreshes.
     */
    public void AddNativeAds(){
        addNativeExpressAds();
        setUpAndLoadNativeExpressAds();
        // The adapter gets the same list object, so ad views inserted above are the ones the
        // adapter binds.
        alarmRecyclerViewAdapter = new AlarmRecyclerViewAdapter(getActivity(),result);
        ShowNewsView.setAdapter(alarmRecyclerViewAdapter);

    }
       // Adapter showing news items with native ads in between
    public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private LayoutInflater mInflater;
        Context fragmentActivity;
        List<Object> results;
        String Alarm_ID;
      String getid;
        public AlarmRecyclerViewAdapter(Context fragmentActivity, List<Object> results){
            this.results = results;
            this.fragmentActivity=fragmentActivity;
            mInflater=(LayoutInflater)fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


         /**
          * Wraps the ad container; the ad view itself is moved into it in onBindViewHolder.
          */
         class AdViewHolder extends RecyclerView.ViewHolder {
            public AdViewHolder(View v) {
                super(v);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            View mainView;
            TextView Title;
            TextView Author;
            TextView discrition;
            TextView publishedAt;
            ImageView Imageshow;
            CardView ParentLayout;
            Button edit;
            Button delete;
            public ViewHolder(View itemView) {
                super(itemView);
                Title=(TextView)itemView.findViewById(R.id.title);
                Author=(TextView)itemView.findViewById(R.id.author);
                discrition=(TextView)itemView.findViewById(R.id.discription);
                publishedAt=(TextView)itemView.findViewById(R.id.publishedAt);
                Imageshow=(ImageView)itemView.findViewById(R.id.imageView);
                ParentLayout=(CardView)itemView.findViewById(R.id.card_view);
                mainView=itemView;

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View v;


           if (viewType == 0) {
               // news card
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_layout_cardveiw, parent,
                                false);
                holder = new ViewHolder(v);
            } else if (viewType == 1) {
               // ad container
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_layout, parent, false);
                holder = new AdViewHolder(v);
            }
            // getItemViewType returns only 0 or 1, so holder is never left null.
            return holder;
        }

        @Override
        public int getItemCount() {
            // Ad rows count too, since ads sit in the same list as articles.
            return results.size();

        }

        /**
         * Positions 5, 10, 15 and so on are ads, which matches where addNativeExpressAds inserted
         * them; position 0 is excluded so the first article is never taken for an ad.
         */
        @Override
        public int getItemViewType(int position)
        {
            // Every ITEMS_PER_AD-th position after the first holds an ad.
            if (position % ITEMS_PER_AD == 0 && position != 0)
               // Return ad item.
                return 1;
            else
                // Return news item.
                return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
            int viewType = getItemViewType(position);

            if (viewType == 0)
            {

                try {
                    final ViewHolder holder=(ViewHolder)viewholder ;
            // The typeface is loaded from assets again on every bind of a card.
            Typeface MessageFont = Typeface.createFromAsset(fragmentActivity.getAssets(),"roboto.regular.ttf");
            holder.discrition.setTypeface(MessageFont);
            holder.Title.setTypeface(MessageFont);
            holder.publishedAt.setTypeface(MessageFont);
  // Any exception here is logged, and a recycled row keeps whatever it showed before.
  final NewsEntityDataModel item = (NewsEntityDataModel) results.get(position);
                    // A JSON null author arrives as the text "null", so it is replaced by a
                    // fallback label.
                    if (item.author.trim().equals("null")) {
                        holder.Author.setText("Unknown Author");
                    } else {
                        holder.Author.setText(item.author);
                    }
                    holder.discrition.setText(item.discription);
                    // Show only the date part of the timestamp.
                    String[] TimeAndDate=item.publishedAt.split("T");
                    // A value without a "T" is shown whole, since split then returns it as the
                    // only element.
                    holder.publishedAt.setText(TimeAndDate[0]);
                    holder.Title.setText(item.title);
                    Picasso.with(getActivity())
                            .load(item.urlToimage)
                            .into(holder.Imageshow);
                    // A tap on the card opens the article's own url.
                    holder.ParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToWebSite(getActivity(),item.url);
                        }
                    });
                }catch (Exception e) {
                    Log.e("error", e.toString());
                }
            }
            else if (viewType == 1)
            {
                try{
                Log.e("new aya","yes");
                AdViewHolder nativeExpressHolder = (AdViewHolder) viewholder;
                NativeExpressAdView adView = (NativeExpressAdView) results.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;

                // A recycled container may still hold another position's ad, so it is emptied. A
                // view can have only one parent, so the ad is also detached from any container it
                // was left in before it is added here.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                  // Hiding the container as well as the ad collapses the row, so no empty gap
                  // appears between cards.
                  if(loadingAds==true) {
                      adView.setVisibility(View.VISIBLE);
                      adCardView.setVisibility(View.VISIBLE);
                  }
                else{
                      adView.setVisibility(View.GONE);
                      adCardView.setVisibility(View.GONE);
                  }
                // Add the Native Express ad to the native express ad view.
                adCardView.addView(adView);}catch (Exception e){Log.e("error", e.toString());}
            }

        }




    }

    /**
     * Hands the url to whichever app handles ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets this start
     * from a non-activity context as well. If no app can view the url, startActivity throws
     * ActivityNotFoundException, and no handler here catches it.
     */
    public void GoToWebSite(Context con,String WebSiteUrl) {

        Log.d("AppID",WebSiteUrl);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(WebSiteUrl));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(i);

    }






}
