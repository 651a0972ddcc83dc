package com.raltanor.strobe.flashlight.flashactivities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen bulb light: it opens lit, and each tap switches it between lit and dark.
 */
public class BulbActivity extends AppCompatActivity implements View.OnClickListener {
    /** Warm white of a lit bulb. */
    static final int LIT = 0xFFFFF4D6;
    static final int DARK = Color.BLACK;

    View light;
    boolean lit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_bulb);
        light = findViewById(R.id.bulblight);
        light.setBackgroundColor(LIT);
        light.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        lit = !lit;
        light.setBackgroundColor(lit ? LIT : DARK);
    }
}
