package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen ambulance light: red and white take turns every BLINK_MS while the screen is shown.
 */
public class AmbulanceActivity extends LightActivity {
    /** How long each colour stays on, in milliseconds. */
    static final int BLINK_MS = 500;

    public AmbulanceActivity() {
        super(R.layout.activity_ambulance, R.id.ambulancelight, BLINK_MS, Color.RED, Color.WHITE);
    }
}
