package com.raltanor.strobe.flashlight.detailsetting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltanor.strobe.flashlight.R;

/**
 * The lock screen MyService opens when the screen comes on: it stays until the PIN stored as
 * "lockscreenpassword" is entered.
 */
public class LockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locksetting);
        final SharedPreferences pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        final EditText pin = (EditText) findViewById(R.id.editText2);
        TextView okay = (TextView) findViewById(R.id.textView67);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared as numbers: the PIN is stored as an int, so "0123" is kept as 123.
                String entered = pin.getText().toString();
                if (entered.matches("\\d{1,9}") && Integer.parseInt(entered) == pref.getInt("lockscreenpassword", 0)) {
                    finish();
                } else {
                    pin.setText("");
                    Toast.makeText(getApplicationContext(), "Wrong PIN", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the PIN closes the lock screen.
    }
}
