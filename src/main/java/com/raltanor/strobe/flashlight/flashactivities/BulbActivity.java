package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen bulb light: it opens lit, and each tap switches it between lit and dark.
 */
public class BulbActivity extends LightActivity implements View.OnClickListener {
    /** Warm white of a lit bulb. */
    static final int LIT = 0xFFFFF4D6;
    static final int DARK = Color.BLACK;

    boolean lit = true;

    public BulbActivity() {
        super(R.layout.activity_bulb, R.id.bulblight, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        light.setBackgroundColor(LIT);
        light.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        lit = !lit;
        light.setBackgroundColor(lit ? LIT : DARK);
    }
}
