package com.raltanor.strobe.flashlight.flash;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * Turns the torch on or off, using CameraManager on API 23+ and the legacy Camera parameters below
 * that.
 */
public class FlashAction {
    Context myservices;
    Camera cam;
    Camera.Parameters camParams;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    public FlashAction(Context service, Camera c, Camera.Parameters cp,SharedPreferences pref,SharedPreferences.Editor edit) {
        this.myservices=service;
        this.cam=c;
        this.camParams=cp;
        this.pref=pref;
        this.edit=edit;
    }

    CameraManager mCameraManager ;
    String[] mCameraId ;
    String id;
    int pressed=0;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void action(boolean isChecked) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            try {
                // On API 23+ the legacy camera is released first, since the torch API cannot take
                // the flash while another client holds the camera. There is none when it failed to
                // open.
                if (cam != null) {
                    cam.release();
                }
                 mCameraManager = (CameraManager) myservices.getSystemService(Context.CAMERA_SERVICE);
            }catch (Exception e){}
            try {
                if (myservices.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    mCameraId = mCameraManager.getCameraIdList();
                    // Assumes the first camera id has the flash; an empty list throws and is only
                    // logged, leaving id null.
                    id= mCameraId[0];
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Switching off always proceeds (the battery watcher switches off below the threshold).
        // Switching on proceeds when low-battery mode is off, or when it is on and the level is at
        // or above the threshold. Example: threshold 15 and 12% battery skips switching on.
        if(!isChecked || pref.getInt("autolowbattery",0)==0 || (pref.getInt("batteryalert",0)<= getBatteryLevel() && pref.getInt("autolowbattery",0)==1)) {
            try {
                System.out.println("papubuttom" + isChecked);
                // A camera that failed to open earlier is opened again for its flash modes. On API
                // 23+ it is let go at once, as above, so the torch API can take the flash.
                if (cam == null) {
                    cam = Camera.open();
                    System.out.println("papubuttom" + isChecked);
                    camParams = cam.getParameters();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cam.release();
                    }
                }
                List<String> all_Supported_Flash = camParams.getSupportedFlashModes();
                if (isChecked) {
                    // The torch is only turned on when the legacy parameters report torch support,
                    // even on the API 23+ path.
                    if (all_Supported_Flash.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                mCameraManager.setTorchMode(id, true);
                                Log.d("heyON","ON");
                            } else {
                                Log.d("else ON","ON");
                                camParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                cam.startPreview();
                            }
                            edit.putInt("cam",1);
                        } catch (Exception e) {
                            Log.d("exception ON",e.toString());
                        }

                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mCameraManager.setTorchMode(id, false);
                        Log.d("heyOFF","OFF");
                    } else {
                        camParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        cam.startPreview();
                        Log.d("else OFF","OFF");
                    }
                    edit.putInt("cam",0);
                }
                edit.commit();
                // pressed counts successful toggles and is not read within this class.
                pressed++;

            } catch (Exception e) {
                Log.d("exception OFF",e.toString());
                return;
            }


            // Applies the legacy flash mode; on API 23+ cam was already released, so this normally
            // throws and is ignored.
            try {
                cam.setParameters(camParams);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Returns battery percentage 0–100, e.g. level 45 with scale 50 gives 90.0.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = myservices.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Fall back to a mid level when the battery state is unknown
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        // Both are cast to float so integer division does not truncate the result to 0.
        return ((float) level / (float) scale) * 100.0f;
    }
}
