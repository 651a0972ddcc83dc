/*
 * Gives the legacy camera a preview surface from a one-pixel overlay window holding a TextureView,
 * then builds a FlashAction around the previewing camera. onStartCommand records "service_started"
 * in the "MyNewFlash" preferences and creates the overlay only once. The TextureView callbacks
 * open the camera when its surface becomes available and release it when the surface is destroyed.
 * onDestroy removes the overlay and clears the flag. Binding returns MyBinder, which hands back
 * this running service.
 */
package com.raltanor.strobe.flashlight.flash;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class FlashServiceForMotorola extends Service implements TextureView.SurfaceTextureListener {
    WindowManager mWindowManager;
    LayoutInflater minflater;
    FrameLayout mParentView;
    Camera cam;
    Camera.Parameters camParams;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Null until a surface has become available and the camera preview has started; it is not
     * created when opening the camera fails.
     */
    FlashAction flashAction;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private TextureView mTextureView;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    IBinder mBinder = new MyBinder();

    public class MyBinder extends Binder {
        public FlashServiceForMotorola MyServiceInstance() {
            return FlashServiceForMotorola.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Fabric.with(this, new Crashlytics());
        pref = getSharedPreferences("MyNewFlash", MODE_PRIVATE);
        edit = pref.edit();
        edit.putBoolean("service_started", true);
        edit.commit();
        // A service that is already running keeps its overlay window and texture.
        if (mParentView == null) {
            createSurfaceTexture();
        }
        // Not restarted by the system after being killed; a new start command is needed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Relies on onStartCommand having run, since that sets mWindowManager, mParentView and
        // edit.
        mWindowManager.removeView(mParentView);
        edit.putBoolean("service_started", false);
        edit.commit();
        Log.d("whyIsnot_null", "Ondestroy" + cam);
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A camera still open from an earlier surface is reused.
        if (cam == null) {
            try {
                cam = Camera.open(0);
                Log.d("whyIsnot_null", "onSurfaceTextureAvailable" + cam);
            } catch (Exception e) {
                Log.d("whyIsnot_null", "Some exception ocuured in opening camera" + e);
            }
        }
        try {
            // With cam still null after a failed open, this throws into the catch below, so no
            // FlashAction is built.
            cam.setPreviewTexture(surface);
            cam.startPreview();

            camParams = cam.getParameters();
            flashAction = new FlashAction(FlashServiceForMotorola.this, cam, camParams, pref, edit);

        } catch (Exception ioe) {
            Log.d("whyIsnot_null", "Some exception ocuured " + ioe);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // cam is null when Camera.open failed; otherwise it is released and cleared, so a later
        // surface opens a fresh camera.
        if (cam != null) {
            cam.stopPreview();
            cam.release();
            cam = null;
        }
        Log.d("whyIsnot_null", "" + cam);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void createSurfaceTexture() {
        Log.d("oye_hoye", "Create Surface Texture\n");
        //Initialize surface texture view
        mTextureView = new TextureView(this);
        Log.d("oye_hoye", "Is hardware accelerated:: " + mTextureView.isHardwareAccelerated());
        mTextureView.setSurfaceTextureListener(FlashServiceForMotorola.this);
        minflater = (LayoutInflater)  getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Initialize windowmanager
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mParentView = new FrameLayout(getApplicationContext());

        //Create windowmanager layout params
        WindowManager.LayoutParams params1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
        // One pixel keeps the window out of sight while still giving a real surface.
        params1.width = 1;
        params1.height = 1;

        mWindowManager.addView(mParentView, params1);

        if (mTextureView.isAvailable()) {
            Log.d("oye_hoye", "Texture view is already available");
        } else {
            Log.d("oye_hoye", "Texture view is not available");
        }
        Log.d("oye_hoye", "Adding surface texture:: ");
        // Attaching the view to the shown window makes its surface available later, which calls
        // onSurfaceTextureAvailable.
        mParentView.addView(mTextureView);

    }
}
