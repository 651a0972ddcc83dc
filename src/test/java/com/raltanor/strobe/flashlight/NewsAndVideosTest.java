/*
 * Robolectric tests for the news-source list, a news channel's two pages and the trending-videos
 * screens, run against a local web API that WebApi.start opens before each test and close shuts
 * after it. Every AsyncTask's background half is queued on a PausedExecutorService, so a fetch
 * runs only when a test drains it through settle() or runAll. settle() alternates idling the main
 * looper with running the queued fetches until none are left, so results reach the views. start
 * builds an activity from key/value string extras and settles it, rows lays a RecyclerView out so
 * each adapter position has a view, and texts, text and find read the rows' views.
 */
package com.raltanor.strobe.flashlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.JalreTra.PlayingTrendingVideos;
import com.JalreTra.ShowTrendingVideo;
import com.QuasaRio.AlarmDataBase.PrefManager;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.strobe.flashlight.News.NewsChannelMainActivity;
import com.raltanor.strobe.flashlight.News.NewsSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webapi.WebApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News sources, a news channel and trending videos, against the web-API stand-in (stubs/java/webapi). */
@RunWith(RobolectricTestRunner.class)
public class NewsAndVideosTest {
    /**
     * Titles expected once country code "1" has been fetched; two tests compare against them.
     */
    private static final List<String> GB_VIDEOS = Arrays.asList("Football highlights", "Baking a Victoria sponge",
            "Rainy day in London timelapse");

    /** Runs the AsyncTasks' background halves (on its own thread) when the test says so. */
    private final PausedExecutorService background = new PausedExecutorService();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so a test can close the server and start a new one; stopWebApi closes
     * whichever is current.
     */
    private Closeable api;

    @Before
    public void startWebApi() throws Exception {
        // Set before any activity is built, so every fetch these tests start waits on background
        // until it is drained.
        ShadowPausedAsyncTask.overrideExecutor(background);
        api = WebApi.start();
    }

    @After
    public void stopWebApi() throws Exception {
        api.close();
    }

    @Test
    public void newsSourcesListEnglishSourcesAndOpenTheTappedChannel() {
        NewsSource screen = start(NewsSource.class);
        List<View> rows = rows(screen.getWindow().getDecorView());
        // Three sources, in server order; once settled the loading layout is gone.
        assertEquals(Arrays.asList("World news, analysis and features.", "Technology start-ups and gadgets.",
                "Technology, science, art and culture."), texts(rows, R.id.discription));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());

        // Tapping the second card opens the channel with its id in "Source" and its display name
        // in "Source Name".
        rows.get(1).findViewById(R.id.card_view).performClick();
        Intent channel = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsChannelMainActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("techcrunch", channel.getStringExtra("Source"));
        assertEquals("TechCrunch", channel.getStringExtra("Source Name"));
    }

    @Test
    public void newsChannelShowsTopAndLatestArticlesAndOpensTheTappedOne() {
        NewsChannelMainActivity screen = start(NewsChannelMainActivity.class, "Source", "bbc-news", "Source Name", "BBC News");
        // The "Source Name" extra becomes the action bar title.
        assertEquals("BBC News", screen.getSupportActionBar().getTitle());

        List<View> top = rows(page(screen, 0));
        assertEquals(Arrays.asList("Election date announced", "Storm closes coastal roads", "Rail strike talks resume"),
                texts(top, R.id.title));
        // The third article's author row shows "Unknown Author".
        assertEquals(Arrays.asList("Tom Hale", "Anna Reed", "Unknown Author"), texts(top, R.id.author));
        assertEquals(Arrays.asList("2017-05-01", "2017-05-02", "2017-05-03"), texts(top, R.id.publishedAt));
        assertEquals("The vote will be held in June.", texts(top, R.id.discription).get(0));
        // The latest page lists the same three articles in reverse order.
        List<View> latest = rows(page(screen, 1));
        assertEquals(Arrays.asList("Rail strike talks resume", "Storm closes coastal roads", "Election date announced"),
                texts(latest, R.id.title));

        TextView topTab = screen.findViewById(R.id.top_news);
        TextView latestTab = screen.findViewById(R.id.latest_news);
        ViewPager pager = screen.findViewById(R.id.page_viewer);
        int active = app.getResources().getColor(R.color.TabActive);
        int inactive = app.getResources().getColor(R.color.TabDeActive);
        latestTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Each tab tap moves the pager and swaps the active and inactive colours between the two
        // tabs.
        assertEquals(Arrays.asList(inactive, active), Arrays.asList(topTab.getCurrentTextColor(), latestTab.getCurrentTextColor()));
        topTab.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList(active, inactive), Arrays.asList(topTab.getCurrentTextColor(), latestTab.getCurrentTextColor()));

        top.get(0).findViewById(R.id.card_view).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        // A tapped article opens as ACTION_VIEW on its URL.
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("https://example.com/bbc-news/election", article.getDataString());
    }

    @Test
    public void trendingVideosListTheRegionsVideosPlayShareAndFollowTheChosenCountry() {
        ShowTrendingVideo screen = start(ShowTrendingVideo.class);
        List<View> rows = rows(screen.getWindow().getDecorView());
        assertEquals(Arrays.asList("Late show: best moments", "Top 10 pancake hacks", "Cat learns to skateboard",
                "How rockets land", "Mountain bike downhill run", null, "Street piano surprise"), texts(rows, R.id.title));
        assertTrue(((ViewGroup) rows.get(5)).getChildAt(0) instanceof NativeExpressAdView);
        // The first video's view, like, dislike and comment counts are shown as plain numbers.
        assertEquals(Arrays.asList("2900000", "88000", "5400", "12000"), Arrays.asList(text(rows.get(0), R.id.views),
                text(rows.get(0), R.id.likes), text(rows.get(0), R.id.dislike), text(rows.get(0), R.id.comments)));

        rows.get(0).findViewById(R.id.card_view).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingTrendingVideos.class.getName(), play.getComponent().getClassName());
        // The video id goes to PlayingTrendingVideos in the "Source" extra.
        assertEquals("usVideo0004", play.getStringExtra("Source"));
        rows.get(0).findViewById(R.id.share).performClick();
        // Share starts a chooser, so the real send intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=usVideo0004", share.getStringExtra(Intent.EXTRA_TEXT));

        // the country dialog: pick the second country (United Kingdom), Ok
        screen.findViewById(R.id.tempaddcountry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView countries = dialog.findViewById(R.id.ringListView);
        // populateItems creates the list rows so that getChildAt(1) exists before any layout pass.
        shadowOf(countries).populateItems();
        countries.getChildAt(1).findViewById(R.id.tvCustomListView).performClick();
        dialog.findViewById(R.id.Ok).performClick();
        settle();
        // Choosing the second country stores code "1" and refetches, so only that region's videos
        // are listed.
        assertEquals("1", new PrefManager(app).GetCountryISOCode());
        assertEquals(GB_VIDEOS, texts(rows(screen.getWindow().getDecorView()), R.id.title));
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void newsChannelWithFiveArticlesShowsAnAdAfterThemOnBothPages() {
        NewsChannelMainActivity screen = start(NewsChannelMainActivity.class, "Source", "the-verge", "Source Name", "The Verge");
        List<List<String>> titles = Arrays.asList(
                Arrays.asList("Smart speaker teardown", "Review: a cheaper tablet", "Game console price cut",
                        "Rocket lands at sea", "Electric scooter test", null),
                Arrays.asList("Electric scooter test", "Smart speaker teardown", "Rocket lands at sea",
                        "Review: a cheaper tablet", "Game console price cut", null));
        for (int page = 0; page < 2; page++) {
            List<View> rows = rows(page(screen, page));
            assertEquals(titles.get(page), texts(rows, R.id.title));
            assertTrue(((ViewGroup) rows.get(5)).getChildAt(0) instanceof NativeExpressAdView);
        }
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void countryChosenWhileTheFirstFetchIsPendingShowsOnlyItsVideos() {
        // The SIM country makes the first fetch ask for that region, and it stays queued until
        // settle.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        ShowTrendingVideo screen = Robolectric.buildActivity(ShowTrendingVideo.class,
                new Intent(app, ShowTrendingVideo.class)).setup().get();
        // before the United Kingdom's videos arrive: the first country (United States), Ok
        screen.findViewById(R.id.tempaddcountry).performClick();
        // Ok with no row tapped keeps the first country; after settle only its videos are listed,
        // not the earlier fetch's.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ok).performClick();
        settle();
        List<View> rows = rows(screen.getWindow().getDecorView());
        assertEquals(Arrays.asList("Late show: best moments", "Top 10 pancake hacks", "Cat learns to skateboard",
                "How rockets land", "Mountain bike downhill run", null, "Street piano surprise"), texts(rows, R.id.title));
        assertTrue(((ViewGroup) rows.get(5)).getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void playerLoadsTheGivenVideo() {
        Activity screen = start(PlayingTrendingVideos.class, "Source", "usVideo0004");
        WebView player = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The player loads the embed URL for the given id with autoplay=1.
        assertEquals("https://www.youtube.com/embed/usVideo0004?autoplay=1", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void savedCountryIsFetchedOnce() {
        new PrefManager(app).setCountryISOCode("1");
        ShowTrendingVideo screen = Robolectric.buildActivity(ShowTrendingVideo.class,
                new Intent(app, ShowTrendingVideo.class)).setup().get();
        // Setup queues exactly one fetch for the saved country.
        assertEquals(1, background.runAll());
        settle();
        assertEquals(GB_VIDEOS, texts(rows(screen.getWindow().getDecorView()), R.id.title));
    }

    @Test
    public void firstRunHintShowsOnce() {
        ShowTrendingVideo first = start(ShowTrendingVideo.class);
        // On first run a ShowcaseView is in the window and the temporary add-country view is
        // visible.
        ShowcaseView hint = find(first.getWindow().getDecorView(), ShowcaseView.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tempaddcountry).getVisibility());
        find(hint, Button.class).performClick();
        // the hint fades out (15 ms frames), and then the main looper runs dry
        int tasks = 0;
        // Runs main-looper tasks one at a time while any is scheduled after zero, capped at 200,
        // so a fade that never ends fails the assert below instead of looping forever.
        while (shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > 0 && tasks++ < 200) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue("the fade-out ends", tasks < 200);
        assertEquals(View.GONE, hint.getVisibility());
        // Dismissing the hint stores "1" and swaps tempaddcountry for addcountry; a second start
        // then shows no hint.
        assertEquals("1", new PrefManager(app).GetHintForTrendingVideos());
        assertEquals(View.VISIBLE, first.findViewById(R.id.addcountry).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tempaddcountry).getVisibility());

        ShowTrendingVideo again = start(ShowTrendingVideo.class);
        assertNull(find(again.getWindow().getDecorView(), ShowcaseView.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.addcountry).getVisibility());
    }

    @Test
    public void unknownSourceShowsNoNewsOnBothPages() {
        // An unknown source id leaves both pages with the "No News Channels" view and no adapter.
        NewsChannelMainActivity screen = start(NewsChannelMainActivity.class, "Source", "no-such-source", "Source Name", "None");
        for (int page = 0; page < 2; page++) {
            View view = page(screen, page);
            assertEquals("No News Channels", text(view, R.id.loadingNewsInfo));
            assertEquals(View.VISIBLE, view.findViewById(R.id.NoNewsPaper).getVisibility());
            assertNull(((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter());
        }
    }

    @Test
    public void unknownRegionOffersReloadAndTheTapLoadsAgain() {
        // For this SIM country the fetch lists nothing and offers "Tap to reload" with the
        // progress bar hidden.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("ca");
        ShowTrendingVideo screen = start(ShowTrendingVideo.class);
        TextView info = screen.findViewById(R.id.loadingNewsInfo);
        assertEquals("Tap to reload", info.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.NewsloadingprogressBar).getVisibility());

        // The tap shows progress, hides the empty view and queues one more fetch, which ends the
        // same way.
        info.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NewsloadingprogressBar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.NoNewsPaper).getVisibility());
        assertEquals(1, background.runAll());
        settle();
        assertEquals("Tap to reload", info.getText().toString());
    }

    @Test
    public void withoutServerNoNewsAndVideosLoadOnceItAnswers() throws Exception {
        // With the server closed before the screens start, their fetches fail during settle.
        api.close();
        NewsSource news = start(NewsSource.class);
        assertEquals("No News Channels", text(news.getWindow().getDecorView(), R.id.loadingNewsInfo));
        assertEquals(View.VISIBLE, news.findViewById(R.id.NoNewsPaper).getVisibility());

        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("pk");
        ShowTrendingVideo videos = start(ShowTrendingVideo.class);
        TextView info = videos.findViewById(R.id.loadingNewsInfo);
        assertEquals("Tap to reload", info.getText().toString());
        // A new server is started before the reload tap, so the retried fetch succeeds.
        api = WebApi.start();
        info.performClick();
        settle();
        assertEquals(Arrays.asList("Lahore food street at night", "Mountain road to Hunza"),
                texts(rows(videos.getWindow().getDecorView()), R.id.title));
    }

    /** Lets every queued fetch finish and its result reach the main looper. */
    private void settle() {
        // Idling comes first so fetches queued by the UI are present; each pass then posts results
        // that may queue more, and the loop stops when runAll finds nothing to run.
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    private <T extends AppCompatActivity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        // Extras come in key/value pairs; an odd count reads past the array's end and throws.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static View page(NewsChannelMainActivity screen, int position) {
        // Looks the page up by the tag the pager's fragment adapter gives it; that fragment must
        // already be added, or page is null.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page_viewer + ":" + position);
        return page.getView();
    }

    /** Lays the list out tall enough for all its rows and returns them in adapter order. */
    private static List<View> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // An exact 1080 x 100000 layout is tall enough that findViewHolderForAdapterPosition finds
        // a holder for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The text of view id in each row (null in ad rows). */
    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            // Rows without the view, such as ad rows, give null.
            texts.add(row.findViewById(id) == null ? null : text(row, id));
        }
        return texts;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Depth-first search that checks the view itself first and returns the first match, or
        // null when nothing in the tree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
