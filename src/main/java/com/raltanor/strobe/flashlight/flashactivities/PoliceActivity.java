package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen police light: red and blue take turns every BLINK_MS while the screen is shown.
 */
public class PoliceActivity extends LightActivity {
    /** How long each colour stays on, in milliseconds. */
    static final int BLINK_MS = 400;

    public PoliceActivity() {
        super(R.layout.activity_police, R.id.policelight, BLINK_MS, Color.RED, Color.BLUE);
    }
}
