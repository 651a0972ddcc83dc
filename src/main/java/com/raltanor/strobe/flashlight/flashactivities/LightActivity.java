package com.raltanor.strobe.flashlight.flashactivities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * A full-screen light screen: no action bar or status bar, the screen kept on by its layout.
 * Given colours, the light takes them in turn, each for periodMs, while the screen is shown.
 */
abstract class LightActivity extends AppCompatActivity {

    final Handler handler = new Handler(Looper.getMainLooper());
    private final int layout;
    private final int lightId;
    private final int periodMs;
    private final int[] colors;
    View light;
    /** Index in colors of the colour shown next. */
    int next;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            light.setBackgroundColor(colors[next]);
            next = (next + 1) % colors.length;
            handler.postDelayed(this, periodMs);
        }
    };

    LightActivity(int layout, int lightId, int periodMs, int... colors) {
        this.layout = layout;
        this.lightId = lightId;
        this.periodMs = periodMs;
        this.colors = colors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(layout);
        light = findViewById(lightId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (colors.length > 0) {
            step.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whatever the screen animates stops when it is left.
        handler.removeCallbacksAndMessages(null);
    }
}
