/*
 * Lets the user set the scrolling LED text and its size, speed, direction and color, all kept in
 * the "MyNewFlash" preferences. onCreate loads the saved values into the views, turning size and
 * speed into seek bar steps 0 to 5, and the seek bar listeners turn steps back into the size and
 * speed fields. Direction is committed as soon as it is clicked, while text, size, speed and color
 * are written in onStop. Color comes from a picker dialog whose Ok stores it in the color field,
 * and each resume places a fresh native ad sized to the screen width.
 */
package com.raltanor.strobe.flashlight.detailsetting;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.elberia.colorpickerview.view.ColorPanelView;
import com.github.elberia.colorpickerview.view.ColorPickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.strobe.flashlight.R;

import io.fabric.sdk.android.Fabric;

    public class LedSettingActivity extends AppCompatActivity  implements ColorPickerView.OnColorChangedListener, View.OnClickListener{

    /**
     * The last confirmed color, which loads as opaque red 0xFFFF0000 when none is saved. It feeds
     * both the preview and the picker's starting color.
     */
    int color;


    EditText editText;
    RadioButton imageview71,imageview73,imageview74,imageview75;
    /**
     * Ad height in dp, handed to AdSize together with the width computed in onResume.
     */
    int NATIVE_EXPRESS_AD_HEIGHT=100;

    private Button mCancelButton;
    private ColorPickerView mColorPickerView;
    private ColorPanelView mNewColorPanelView;
    private Button mOkButton;


    SharedPreferences settings;
    /**
     * size is static, so its value is shared by every instance of this activity.
     */
    static int size;int speed;
    String text;
    SharedPreferences.Editor edit ;
    TextView textView,textView44,textView26,textView29,textView30,textView43;
    SeekBar seekbar7,seekBar8;
    Typeface tf;
    LinearLayout ColorPickerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RGBA_8888 asks for a 32-bit window surface for this activity's drawing.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Crashlytics is initialized with this activity before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_led_setting);
        ColorPickerLayout=(LinearLayout) findViewById(R.id.ColorPicker);
       imageview71= (RadioButton) findViewById(R.id.imageView71);
        imageview73= (RadioButton) findViewById(R.id.imageView73);
        imageview74= (RadioButton) findViewById(R.id.imageView74);
        imageview75= (RadioButton) findViewById(R.id.imageView75);




        // The same preferences file is reopened in onStop for saving.
        settings = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
         edit = settings.edit();
       text= settings.getString("text","");
        // A stored size or speed of 0, the default, matches no seek bar step, so the bars keep
        // their layout position until the fallbacks below run.
        size= settings.getInt("size",0);
        color= settings.getInt("color",0xFFFF0000);
        speed = settings.getInt("speed",0);
        textView= (TextView) findViewById(R.id.textView);
        textView44= (TextView) findViewById(R.id.textView44);
        textView26= (TextView) findViewById(R.id.textView26);
        textView29= (TextView) findViewById(R.id.textView29);
        textView30= (TextView) findViewById(R.id.textView30);
        textView43= (TextView) findViewById(R.id.textView43);
        editText= (EditText) findViewById(R.id.editText);
        seekbar7= (SeekBar) findViewById(R.id.seekBar7);
        seekBar8= (SeekBar) findViewById(R.id.seekBar8);
        // An empty dir, meaning none was saved, checks down; any other unknown string checks no
        // button.
        switch (settings.getString("dir", ""))
        {
            case "up":{
                imageview71.setChecked(true);
                break;
            }
            case "down":{
                imageview73.setChecked(true);
                break;
            }
            case "right":{
                imageview74.setChecked(true);
                break;
            }
            case "left":{
                imageview75.setChecked(true);
                break;
            }
            case "":
            {
                imageview73.setChecked(true);
                break;
            }
        }

        // Steps map as speed = 10 × (step + 1), so a saved 30 puts the bar at step 2. These calls
        // run before the listener is attached, so they move the bar without changing speed.
        if(speed==10)
        { seekBar8.setProgress(0);
        }
        if(speed==20)
        { seekBar8.setProgress(1);
        }
        if(speed==30)
        { seekBar8.setProgress(2);
        }
        if(speed==40)
        { seekBar8.setProgress(3);
        }
        if(speed==50)
        { seekBar8.setProgress(4);
        }
        if(speed==60)
        { seekBar8.setProgress(5);
        }
        // The field and the preview both start with the saved text, which is empty when none is
        // saved.
        editText.setText(text);
        textView44.setText(text);


        // Steps map as size = 180 + 40 × step, so a saved 300 puts the bar at step 3.
        if(size==180)
        {seekbar7.setProgress(0);}
        if(size==220)
        {seekbar7.setProgress(1);}
        if(size==260)
        {seekbar7.setProgress(2);}
        if(size==300)
        {seekbar7.setProgress(3);}
        if(size==340)
        {seekbar7.setProgress(4);}
        if(size==380)
        {seekbar7.setProgress(5);}
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors each edit into the preview, so it shows the text that onStop will save.
                textView44.setText(editText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // tf is an instance field set only here, so this block runs once per activity instance.
        if(tf==null) {
            AssetManager am = getApplicationContext().getAssets();

            tf = Typeface.createFromAsset(am, "roboto.regular.ttf");

            textView26.setTypeface(tf, Typeface.BOLD);
            textView29.setTypeface(tf, Typeface.BOLD);
            textView30.setTypeface(tf, Typeface.BOLD);
            textView43.setTypeface(tf, Typeface.BOLD);
            textView.setTypeface(tf, Typeface.BOLD);
        }
        // The preview starts in the confirmed color.
        textView44.setTextColor(color);
        seekbar7.setMax(5);
        // The listener fires only on changes, so when the bar sits at step 0, size is set here
        // directly.
        if(seekbar7.getProgress()==0)
        {
            size=180;
        }
        seekbar7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: step 4 gives size 340.
                if(seekbar7.getProgress()==0)
                {

                    size=180;

                }
                if(seekbar7.getProgress()==1)
                {
                    size=220;
                }
                if(seekbar7.getProgress()==2)
                {
                    size=260;
                }
                if(seekbar7.getProgress()==3)
                {
                    size=300;
                }
                if(seekbar7.getProgress()==4)
                {
                    size=340;
                }
                if(seekbar7.getProgress()==5)
                {
                    size=380;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        seekBar8.setMax(5);
        // Same fallback for speed: step 0 sets 10.
        if(seekBar8.getProgress()==0)
        {
            speed=10;
        }
        seekBar8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: step 5 gives speed 60.
                if(seekBar8.getProgress()==0)
                {

                    speed=10;
                }
                if(seekBar8.getProgress()==1)
                {
                    speed=20;
                }
                if(seekBar8.getProgress()==2)
                {
                    speed=30;
                }
                if(seekBar8.getProgress()==3)
                {
                    speed=40;
                }
                if(seekBar8.getProgress()==4)
                {
                    speed=50;
                }
                if(seekBar8.getProgress()==5)
                {
                    speed=60;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Tapping the color row opens the picker dialog.
        ColorPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPicker();
            }
        });
    }




    /**
     * Each direction handler clears all four buttons, checks its own and commits dir at once,
     * unlike the other settings, which wait for onStop.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)

    public void upclick(View view)
    {
        unsetall();

       imageview71.setChecked(true);

        edit.putString("dir","up");
        edit.commit();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void downclick(View view)
    {
        unsetall();
       imageview73.setChecked(true);


        edit.putString("dir","down");
        edit.commit();
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void rightclick(View view)
    {
        unsetall();
      imageview74.setChecked(true);

        edit.putString("dir","right");
        edit.commit();
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void leftclick(View view)
    {
        unsetall();
      imageview75.setChecked(true);

        edit.putString("dir","left");
        edit.commit();
    }
    /**
     * Unchecking all four first leaves exactly one checked after a direction handler runs.
     */
    public void unsetall()
    {

       imageview71.setChecked(false);
        imageview73.setChecked(false);
        imageview74.setChecked(false);
        imageview75.setChecked(false);
    }








    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences pref;
        SharedPreferences.Editor edit ;
        pref= getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        edit= pref.edit();
        try {
            // When the dialog has been opened, the picker's color is used, and all four values go
            // out in one commit.
            edit.putInt("color", mColorPickerView.getColor());
            edit.putString("text", editText.getText().toString());
            edit.putInt("size", size);
            edit.putInt("speed", speed);
            edit.commit();
        }
        catch (Exception e)
        {
            edit.putInt("color", color);
            edit.putString("text", editText.getText().toString());
            edit.putInt("size", size);
            edit.putInt("speed", speed);
            edit.commit();
        }




    }

    @Override
    public void onColorChanged(int newColor) {
        // Runs while the user drags in the picker, so the preview shows the candidate color before
        // Ok or Cancel.
        textView44.setTextColor(mColorPickerView.getColor());
    }

    @Override
    public void onClick(View view) {




    }







    public void ColorPicker()
    {
        // Builds a new dialog on each call and points mColorPickerView at its picker, replacing
        // the previous one.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.color_picker_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it; Ok and Cancel are its buttons for ending it.
        dialog.setCanceledOnTouchOutside(false);



        mColorPickerView = (ColorPickerView) dialog.findViewById(R.id.colorpickerview__color_picker_view);
        mNewColorPanelView = (ColorPanelView) dialog.findViewById(R.id.colorpickerview__color_panel_new);

        mColorPickerView.setOnColorChangedListener(LedSettingActivity.this);
        // The picker starts at the color last confirmed with Ok, or the one loaded from
        // preferences.
        mColorPickerView.setColor(color);


        Button Ok= (Button)dialog.findViewById(R.id.Ok);
        Button button= (Button)dialog.findViewById(R.id.Cancel);
        Ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ok makes the picked color the confirmed one that later Cancels and onStop fall
                // back to.
                color = mColorPickerView.getColor();
                dialog.dismiss();


            }
        });
        // Cancel puts the picker and the preview back to the confirmed color, so onStop saves that.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mColorPickerView.setColor(color, true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();






        // A new ad view is made on every resume and replaces the one added on the last resume.
        NativeExpressAdView mAdView = new NativeExpressAdView(this);
        DisplayMetrics metrics = new DisplayMetrics();
        AdSize adSize = null;
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Every density band computes the same width in dp as pixels divided by density, for
        // example 1080 px at 3.0 gives 360 dp. A density below 1.0 falls in the first band.
        float dpi = metrics.density;
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Logs the raw screen size and density used for the width.
        Log.d("dpi"," "+width+"height "+height+"Density "+dpi);
        if(dpi <1.5) {
            int adWidth = (int) (width/dpi);
            Log.d("adsize", ""+adWidth);


          adSize = new AdSize(adWidth, NATIVE_EXPRESS_AD_HEIGHT);
            Log.d("screensize","1");
        }
        else if(dpi>=1.5 && dpi <2.0) {
            int adWidth = (int) (width/dpi);
            Log.d("adsize", ""+adWidth);


            adSize = new AdSize(adWidth, NATIVE_EXPRESS_AD_HEIGHT);
            Log.d("screensize","2");
        }
        else if(dpi>=2.0 && dpi <3.0)  {
            // The cast truncates: 1080 px at density 2.75 is 392.7, giving 392 dp.
            int adWidth = (int) (width/dpi);
            Log.d("adsize", adWidth+" dpi "+dpi);


           adSize = new AdSize(adWidth, NATIVE_EXPRESS_AD_HEIGHT);
            Log.d("screensize", "3"+dpi);
        }
        else if(dpi>=3.0 && dpi <4.0)  {
            int adWidth = (int) (width/dpi);
            Log.d("adsize", ""+adWidth);


           adSize = new AdSize( adWidth, NATIVE_EXPRESS_AD_HEIGHT);
            Log.d("screensize", "4");
        }
        else if(dpi>=4.0)  {
            int adWidth = (int) (width/dpi);
            Log.d("adsize", ""+adWidth);


           adSize = new AdSize(adWidth, NATIVE_EXPRESS_AD_HEIGHT);
            Log.d("screensize", "5");
        }







        mAdView.setAdSize(adSize);
        // The ad unit id comes from a string resource.
        mAdView.setAdUnitId(getResources().getString(R.string.admob_native_small_id));




        // The listener only forwards onAdLoaded to the base class, so load results change nothing
        // here.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
        // Loading starts with a default request before the view is attached to the layout.
        mAdView.loadAd(new AdRequest.Builder().build());

        LinearLayout Nativelayout= (LinearLayout) findViewById(R.id.nativeLayout);
        Nativelayout.removeAllViews();
        Nativelayout.addView(mAdView);

    }

    }
