/*
 * Shows a compass. Each orientation-sensor event rounds the heading, writes it to a degree label
 * and rotates the dial image the opposite way. The sensor listener is registered in onResume and
 * removed in onPause, so updates only arrive while the screen is in the foreground. A banner ad
 * loads when the screen is created, and an interstitial starts loading too; it is shown on back
 * press only if it has finished loading. currentDegree links each rotation to the one before it.
 */
package com.raltanor.strobe.flashlight;

import android.databinding.DataBindingUtil;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.raltanor.strobe.flashlight.databinding.ActivityCompassBinding;

import io.fabric.sdk.android.Fabric;

public class CompassActivity extends AppCompatActivity implements SensorEventListener{
    ActivityCompassBinding binding;
    private SensorManager compas_sensor_manager;
    /**
     * The last rotation applied to the image, in degrees (the negative of the heading); each new
     * animation starts from here.
     */
    private float currentDegree = 0f;
    ImageView imageView;
    private PublisherInterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_compass);



        binding.bannerAd.loadAd(new AdRequest.Builder().build());
        // A placeholder label shown until the first sensor event replaces it.
        binding.txtdegree.setText("180\u00b0");
        compas_sensor_manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        imageView = (ImageView)findViewById(R.id.imgcompass);

        InterstitialAdmob();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME delivers frequent events so the dial rotation looks smooth.
        compas_sensor_manager.registerListener(this, compas_sensor_manager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }
    @Override
    protected void onPause() {
        super.onPause();
        compas_sensor_manager.unregisterListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the interstitial only once it has loaded; otherwise back navigation proceeds
        // without an ad.
        if(interstitialAd.isLoaded())
            interstitialAd.show();
    }



    @Override
    public void onSensorChanged(SensorEvent event) {

        Sensor mySensor = compas_sensor_manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (mySensor != null) {
            Log.d("Sensor","Working");
        }
        // values[0] of the orientation sensor is the azimuth in degrees; rounding 123.6 gives
        // 124.0, which as a float is shown as "124.0°".
        float degree = Math.round(event.values[0]);
        binding.txtdegree.setText(degree+"\u00b0");

        // Rotates from the previous angle to the negative heading around the image's own center
        // (0.5, 0.5 relative), so the dial turns against the device's turn.
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                -degree, // rotate the compass image against the heading

                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        ra.setDuration(210);
        // Keeps the image at its final angle after the 210 ms animation; without this it would
        // snap back to its original pose.
        ra.setFillAfter(true);
        imageView.startAnimation(ra);
        // Saves the end angle so the next animation starts here; for example, headings 90 then 100
        // animate from -90 to -100.
        currentDegree = -degree;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    public void InterstitialAdmob()
    {
        interstitialAd = new PublisherInterstitialAd(this);
        // The ad unit ID comes from a string resource, so it can be changed without touching code.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intrstl_id));
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

        });
    }

}
