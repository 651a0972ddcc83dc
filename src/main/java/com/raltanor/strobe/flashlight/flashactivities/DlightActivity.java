package com.raltanor.strobe.flashlight.flashactivities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.raltanor.strobe.flashlight.R;

/**
 * Full-screen D-light in the colour and brightness saved by the settings' D-light dialog
 * (DDialogLight): "dlightcolor" is an ARGB int, "dlightprogress" a brightness of 0 to 100 shown as
 * the light's alpha over black, as the dialog's preview does.
 */
public class DlightActivity extends LightActivity {
    /** Used until a swatch has been picked in the dialog. */
    static final int DEFAULT_COLOR = Color.WHITE;
    /** Used until the dialog's seek bar has been moved. */
    static final int DEFAULT_PROGRESS = 100;

    public DlightActivity() {
        super(R.layout.activity_dlight, R.id.dlightview, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        light.setBackgroundColor(pref.getInt("dlightcolor", DEFAULT_COLOR));
        light.setAlpha(pref.getInt("dlightprogress", DEFAULT_PROGRESS) / 100f);
    }
}
