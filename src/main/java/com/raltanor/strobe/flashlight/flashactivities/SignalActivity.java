package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen signal light: red, yellow and green in turn, each for STEP_MS, while the screen is shown.
 */
public class SignalActivity extends LightActivity {
    /** How long each colour stays on, in milliseconds. */
    static final int STEP_MS = 1000;

    public SignalActivity() {
        super(R.layout.activity_signal, R.id.signallight, STEP_MS, Color.RED, Color.YELLOW, Color.GREEN);
    }
}
