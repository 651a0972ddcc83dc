package com.raltanor.strobe.flashlight.flashactivities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.raltanor.strobe.flashlight.R;

/**
 * Scrolling LED text as LedSettingActivity saves it in "MyNewFlash": "text", "color" (ARGB int),
 * "size" (text size in pixels, 180 to 380), "speed" (10 to 60) and "dir" ("up", "down", "left",
 * "right"; "" is down). The text enters on one side, crosses the screen and starts again.
 */
public class LEDActivity extends LightActivity {
    /** Every FRAME_MS the text moves speed / SPEED_DIVISOR pixels. */
    static final int FRAME_MS = 25;
    static final float SPEED_DIVISOR = 4f;
    /** LedSettingActivity's defaults. */
    static final int DEFAULT_COLOR = 0xFFFF0000;
    static final int DEFAULT_SIZE = 180;
    static final int DEFAULT_SPEED = 10;

    TextView ledText;
    String dir;
    boolean horizontal;
    float step;
    /** Pixels travelled since the text last entered the screen. */
    float offset;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            Layout layout = ledText.getLayout();
            int screen = horizontal ? ledText.getWidth() : ledText.getHeight();
            int text = layout == null ? 0 : horizontal ? (int) layout.getLineWidth(0) : layout.getHeight();
            offset += step;
            if (offset > screen + text) {
                offset = 0;
            }
            switch (dir) {
                case "up":
                    ledText.scrollTo(0, (int) offset - screen);
                    break;
                case "left":
                    ledText.scrollTo((int) offset - screen, 0);
                    break;
                case "right":
                    ledText.scrollTo(text - (int) offset, 0);
                    break;
                default:
                    ledText.scrollTo(0, text - (int) offset);
                    break;
            }
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public LEDActivity() {
        super(R.layout.activity_led, R.id.ledtext, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        ledText = (TextView) light;
        ledText.setText(pref.getString("text", ""));
        ledText.setTextColor(pref.getInt("color", DEFAULT_COLOR));
        ledText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pref.getInt("size", DEFAULT_SIZE));
        step = pref.getInt("speed", DEFAULT_SPEED) / SPEED_DIVISOR;
        dir = pref.getString("dir", "");
        horizontal = dir.equals("left") || dir.equals("right");
        if (horizontal) {
            ledText.setSingleLine();
        }
        ledText.setGravity(horizontal ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scroll.run();
    }
}
