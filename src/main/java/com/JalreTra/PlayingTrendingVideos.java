package com.JalreTra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays one trending video, whose id comes in the extra "Source", in the video site's embed page.
 */
public class PlayingTrendingVideos extends AppCompatActivity {

    WebView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        setContentView(player);
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("Source") + "?autoplay=1");
    }

    @Override
    protected void onDestroy() {
        player.destroy();
        super.onDestroy();
    }
}
