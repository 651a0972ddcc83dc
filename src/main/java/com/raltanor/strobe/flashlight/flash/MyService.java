/*
 * Bound service that owns the camera, a hidden preview surface and a screen on/off receiver for
 * the flashlight. onCreate adds a zero-size system overlay holding the activity_main layout, where
 * the hidden SurfaceView lives; onStartCommand sets up Crashlytics, the "MyNewFlash" preferences
 * and the battery helper. A client binds through LocalBinder, calls startcam to open the camera
 * and build a FlashAction, surfaceholder so surfaceCreated points the preview at the hidden
 * surface, and callfromoutsidepakageforaction to switch the flash. The camera is released in
 * surfaceDestroyed or onDestroy, and camera errors are sent as fatal exceptions to the Analytics
 * tracker.
 */
package com.raltanor.strobe.flashlight.flash;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.detailsetting.BatteryListnerAndSetting;
import com.raltanor.strobe.flashlight.detailsetting.LockActivity;

import io.fabric.sdk.android.Fabric;

public class MyService extends Service implements SurfaceHolder.Callback {

    /**
     * Returned from every onBind; in-process clients cast it to LocalBinder to reach this
     * instance.
     */
    IBinder mBinder = new LocalBinder();
    BatteryListnerAndSetting batteryListnerAndSetting;
    SharedPreferences.Editor edit;
    Service service = this;
    SharedPreferences pref;
    View myView;
    private SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    Camera.Parameters camParams;
    Camera cam;
    BroadcastReceiver mReceiver;
    private boolean screenOff;
    FlashAction flashAction;


    @Override
    public void onCreate() {
        super.onCreate();
        // Any failure here, such as the overlay window being refused, is swallowed; myView may
        // then be inflated but never attached, so its SurfaceView gets no surface and
        // surfaceCreated does not fire.
        try {
            // Zero-sized overlay window that hosts the hidden camera preview surface
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0,
                    0,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,

                    PixelFormat.TRANSLUCENT);

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Inflated with no parent, so the window size and flags come only from params above.
            myView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main, null);
            // Returning true consumes every touch event that is delivered to the overlay view.
            myView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            wm.addView(myView, params);
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Fabric.with(this, new Crashlytics());
        pref = getSharedPreferences("MyNewFlash", Context.MODE_PRIVATE);
        edit = pref.edit();
        Log.d("Running_from_service", "onStartCommand");

        // Each start command builds a new helper from the current prefs; startservice and
        // stopservice act on whichever instance is newest.
        batteryListnerAndSetting = new BatteryListnerAndSetting(this, pref);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        Log.d("Running_from_service", "onBind");
        return mBinder;
    }

    /**
     * Relies on batteryListnerAndSetting, which exists only after onStartCommand has run, so the
     * service must be started and not only bound.
     */
    public void startservice() {

        batteryListnerAndSetting.registerreciver(service);
    }

    /**
     * Only the exact string "battery" unregisters anything; other values do nothing and a null st
     * throws.
     */
    public void stopservice(String st) {
        if (st.equals("battery")) {
            batteryListnerAndSetting.unregisterreciver(service);
        }
    }

    /**
     * Each call registers a new receiver in place of the earlier one, which is unregistered first.
     */
    public void startlockreciver() {
        Log.d("Running_from_service", "startlockreciver()");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        stoplockreciver();
        mReceiver = new ReciverReady();
        registerReceiver(mReceiver, filter);
    }

    public void stoplockreciver() {

        // mReceiver is cleared, so a second call has nothing to unregister.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }


    /**
     * Opens the camera only when none is held; if opening fails, cam and camParams stay as they
     * were, which is null after a release. FlashAction is rebuilt on every call with the current
     * cam, camParams, pref and edit, so a FlashAction from an earlier call keeps the old
     * references.
     */
    public void startcam() {

        if (cam == null) {

            try {
                cam = Camera.open();
                camParams = cam.getParameters();
                Log.d("Running_from_service", "startcam()");
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsApplication application = (AnalyticsApplication) getApplication();
                Tracker mTracker = application.getDefaultTracker();
                mTracker.send(new HitBuilders.ExceptionBuilder().setDescription("start cam :- " + e).setFatal(true).build());
            }
        }


        flashAction = new FlashAction(this, cam, camParams, pref, edit);

    }

    /**
     * Only detaches this service from the surface callbacks; the camera stays open, and since
     * surfaceDestroyed no longer reaches this service, the camera is then released only in
     * onDestroy. Before surfaceholder has run, surfaceView is null and the failure is reported.
     */
    public void releasecam() {


        try {
            surfaceView.getHolder().removeCallback(this);
            Log.d("Running_from_service", "releasecam()");
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription("release cam:- " + e).setFatal(true).build());
        }

    }



    /**
     * 0 turns the flash action off and 1 turns it on; any other value is ignored. startcam must
     * have run first so flashAction is set.
     */
    public void callfromoutsidepakageforaction(int actiondoit) {

        if (actiondoit == 0) {
            flashAction.action(false);
        } else if (actiondoit == 1) {
            flashAction.action(true);
        }

    }

    /**
     * Needs myView from onCreate; registering this service as the callback is what later routes
     * surfaceCreated and surfaceDestroyed here.
     */
    public void surfaceholder() {
        surfaceView = (SurfaceView) myView.findViewById(R.id.hiddenSurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

    }


    /**
     * Needs cam to be open before the surface appears; with a null cam the failure is reported
     * like any other.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            Log.d("Running_from_service", "surfaceCreated");
            cam.setPreviewDisplay(holder);

        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription("Surface Created:- " + e).setFatal(true).build());

        }

    }

    /**
     * Clearing cam after release lets the next startcam open the camera again; the callback is
     * removed, so surfaceholder must run again to receive later surface events.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            surfaceView.getHolder().removeCallback(this);
            cam.stopPreview();
            cam.release();
            cam = null;
            Log.d("Running_from_service", "surfaceDestroyed");
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription("Surface destroy:- " + e).setFatal(true).build());

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Acts only while the "lockscreen" preference is 1; a screen-on broadcast then starts
     * LockActivity.
     */
    class ReciverReady extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pref.getInt("lockscreen", 0) == 1) {

                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    screenOff = true;
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                    // Needed because the activity is started from a receiver context, not from an
                    // activity.
                    Intent intent1 = new Intent(context, LockActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    screenOff = false;

                }


            }

        }
    }

    /**
     * Lets a client in the same process call the service's methods directly.
     */
    public class LocalBinder extends Binder {
        public MyService getServerInstance() {
            return MyService.this;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same teardown as surfaceDestroyed; if the camera was already released, cam is null and
        // the catch logs it. surfaceView is null until surfaceholder has run.
        try {
            if (surfaceView != null) {
                surfaceView.getHolder().removeCallback(this);
            }
            cam.stopPreview();
            cam.release();
            cam = null;
            Log.d("Running_from_service", "onDestroy()");
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription("on destroy:- " + e).setFatal(true).build());

        }
        // The overlay added in onCreate and the screen receiver go with the service.
        if (myView != null && myView.getParent() != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(myView);
        }
        stoplockreciver();
    }


}
