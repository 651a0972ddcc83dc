package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen police light: red and blue take turns every BLINK_MS while the screen is shown.
 */
public class PoliceActivity extends AppCompatActivity {
    /** How long each colour stays on, in milliseconds. */
    static final int BLINK_MS = 400;
    static final int[] COLORS = {Color.RED, Color.BLUE};

    final Handler handler = new Handler(Looper.getMainLooper());
    View light;
    /** Index in COLORS of the colour shown next. */
    int next;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            light.setBackgroundColor(COLORS[next]);
            next = (next + 1) % COLORS.length;
            handler.postDelayed(this, BLINK_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_police);
        light = findViewById(R.id.policelight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        step.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(step);
    }
}
