package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;

import com.raltanor.strobe.flashlight.R;

import java.util.Random;

/**
 * Full-screen candle light: a warm colour whose brightness changes at short random intervals
 * while the screen is shown.
 */
public class CandleActivity extends LightActivity {
    /** The flame colour at full brightness. */
    static final int WARM = 0xFFFF9329;
    /** Each flicker lasts from MIN_FLICKER_MS up to (not including) MAX_FLICKER_MS. */
    static final int MIN_FLICKER_MS = 50;
    static final int MAX_FLICKER_MS = 150;
    /** Brightness is picked between MIN_BRIGHTNESS and 1. */
    static final float MIN_BRIGHTNESS = 0.6f;

    Random random = new Random();

    private final Runnable flicker = new Runnable() {
        @Override
        public void run() {
            float level = MIN_BRIGHTNESS + random.nextFloat() * (1 - MIN_BRIGHTNESS);
            light.setBackgroundColor(Color.rgb((int) (Color.red(WARM) * level),
                    (int) (Color.green(WARM) * level), (int) (Color.blue(WARM) * level)));
            handler.postDelayed(this, MIN_FLICKER_MS + random.nextInt(MAX_FLICKER_MS - MIN_FLICKER_MS));
        }
    };

    public CandleActivity() {
        super(R.layout.activity_candle, R.id.candlelight, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        flicker.run();
    }
}
