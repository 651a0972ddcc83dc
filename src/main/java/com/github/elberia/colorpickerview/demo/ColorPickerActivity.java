/*
 * Lets the user pick a color seeded from the default shared preferences, shows each change in a
 * preview panel, and saves the chosen color when a click arrives. onCreate starts crash reporting,
 * inflates the layout and calls init, which loads the saved color and connects the picker to the
 * panel. The picked color is saved under the same key that init reads, so the next launch starts
 * from it.
 */
package com.github.elberia.colorpickerview.demo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.github.elberia.colorpickerview.view.ColorPanelView;
import com.github.elberia.colorpickerview.view.ColorPickerView;
import com.raltanor.strobe.flashlight.R;

import io.fabric.sdk.android.Fabric;

public class ColorPickerActivity extends Activity implements ColorPickerView.OnColorChangedListener, View.OnClickListener {
    private Button mOkButton;
    private Button mCancelButton;

    private ColorPickerView mColorPickerView;
    private ColorPanelView mNewColorPanelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.color_picker_layout);
        init();
    }

    private void init() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is "color_" + 3, that is "color_3"; the default 0xffff0000 is opaque red in
        // ARGB.
        final int color = prefs.getInt("color_"+3, 0xffff0000);

        mColorPickerView = (ColorPickerView) findViewById(R.id.colorpickerview__color_picker_view);
        mNewColorPanelView = (ColorPanelView) findViewById(R.id.colorpickerview__color_panel_new);
        mOkButton = (Button) findViewById(R.id.Ok);
        mOkButton.setOnClickListener(this);
        mColorPickerView.setOnColorChangedListener(this);
        mColorPickerView.setColor(color, true);
    }

    @Override
    public void onColorChanged(int newColor) {
        // Reads the picker's current color on every change so the preview always matches the
        // selection.
        mNewColorPanelView.setColor(mColorPickerView.getColor());
    }

    @Override
    public void onClick(View view) {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();
        // Writes under the key that init reads, so reopening the screen restores this color.
        editor.putInt("color_"+3, mColorPickerView.getColor());
        editor.commit();
        finish();
    }
}
