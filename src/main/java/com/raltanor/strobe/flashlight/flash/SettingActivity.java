package com.raltanor.strobe.flashlight.flash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.detailsetting.LCDListner;

/**
 * The settings screen. ClickListning handles its toggles and dialogs, LCDListner its screen-light
 * spinners; the SMS flash row is handled here.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ClickListning clickListning;
    CheckBox smsFlash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        edit = pref.edit();
        // MyService prepares its preferences and battery helper only when started, and
        // ClickListning only binds it.
        startService(new Intent(this, MyService.class));

        CheckBox[] checkBoxes = {(CheckBox) findViewById(R.id.imageView), (CheckBox) findViewById(R.id.imageView21),
                (CheckBox) findViewById(R.id.imageView76), (CheckBox) findViewById(R.id.imageView24),
                (CheckBox) findViewById(R.id.imageView25)};
        int[] rowIds = {R.id.linearone, R.id.lineartwo, R.id.linearthree, R.id.linearfour, R.id.linearfive, 0,
                R.id.linearseven, R.id.lineareight, R.id.linearnine, R.id.linearten, R.id.lineareleven,
                R.id.lineartwelve, R.id.linearthirteen, R.id.linearfourteen, R.id.linearfifteen};
        LinearLayout[] rows = new LinearLayout[rowIds.length];
        for (int i = 0; i < rowIds.length; i++) {
            rows[i] = (LinearLayout) findViewById(rowIds[i]);
        }
        clickListning = new ClickListning(this, checkBoxes, rows, pref, edit);
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnClickListener(clickListning);
        }
        for (int i : new int[]{1, 2, 7, 9, 10, 11, 12, 13}) {
            rows[i].setOnClickListener(clickListning);
        }
        rows[4].setOnClickListener(this);
        smsFlash = (CheckBox) findViewById(R.id.checkBoxSms);
        smsFlash.setChecked(new PrefManager(getApplicationContext()).GetFlashLightIncomingSMS().equals("1"));

        // ClickListning's counters decide what the next tap does, so they start from the stored
        // states, which the screen shows the way ClickListning sets them.
        clickListning.lockscreen = showState("lockscreen", checkBoxes[0], rows[0], rows[1]);
        clickListning.lockscreenpassword = pref.getInt("lockscreenpassword", 0);
        clickListning.flashononstartup = showState("flashononstartup", checkBoxes[1], rows[3], null);
        clickListning.flashoffonexit = showState("flashoffonexit", checkBoxes[2], rows[14], null);
        clickListning.autolowbattery = showState("autolowbattery", checkBoxes[3], rows[6], rows[7]);
        clickListning.errorreporting = showState("errorreporting", checkBoxes[4], rows[8], null);

        LCDListner lcdListner = new LCDListner(this, edit);
        int[] spinnerIds = {R.id.spinner, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5,
                R.id.spinner6, R.id.spinner7, R.id.spinner8};
        // An unsaved slot keeps the screen light's own colour: green, yellow, orange, red, pink, violet, blue, cyan.
        int[] slotColours = {10, 0, 4, 2, 8, 12, 1, 6};
        for (int i = 0; i < spinnerIds.length; i++) {
            Spinner spinner = (Spinner) findViewById(spinnerIds[i]);
            spinner.setSelection(pref.getInt("ledscreenpos" + i, slotColours[i]), false);
            spinner.setOnItemSelectedListener(lcdListner);
        }
    }

    /**
     * Shows the stored 0/1 setting on its check box and row; a dependent row is usable only while
     * the setting is on. Returns the setting.
     */
    private int showState(String key, CheckBox checkBox, LinearLayout row, LinearLayout dependent) {
        int on = pref.getInt(key, 0);
        checkBox.setChecked(on == 1);
        row.setAlpha(on == 1 ? 1 : 0.5f);
        if (dependent != null) {
            dependent.setAlpha(on == 1 ? 1 : 0.5f);
            dependent.setClickable(on == 1);
        }
        return on;
    }

    /**
     * The SMS flash row: switching it on needs RECEIVE_SMS, asked for like the torch asks for the
     * camera.
     */
    @Override
    public void onClick(View view) {
        if (smsFlash.isChecked()) {
            setSmsFlash(false);
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            setSmsFlash(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECEIVE_SMS}, 889);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 889 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setSmsFlash(true);
        }
    }

    private void setSmsFlash(boolean on) {
        new PrefManager(getApplicationContext()).setFlashLightIncomingSMS(on ? "1" : "0");
        smsFlash.setChecked(on);
    }

    @Override
    protected void onDestroy() {
        unbindService(clickListning.mConnection);
        super.onDestroy();
    }
}
