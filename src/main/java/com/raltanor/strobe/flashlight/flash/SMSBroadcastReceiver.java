/*
 * Reacts to incoming SMS broadcasts by blinking the flash twice for each PDU, but only when
 * PrefManager's SMS setting is anything other than "0". On Android 6.0 and later it switches the
 * torch through CameraManager; on older versions it first stops MyService and then opens the
 * legacy Camera with torch mode and a running preview. A blink is on, 200 ms sleep, off, 200 ms
 * sleep, on, 200 ms sleep, off, all run inside onReceive. Errors are logged and not rethrown.
 */
package com.raltanor.strobe.flashlight.flash;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.EditText;

public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = SMSBroadcastReceiver.class.getSimpleName();

    private EditText OTPEditText;
    Context context;
    CameraManager mCameraManager;
    String mCameraId;

    NotificationManager mNotificationManager;
    Camera camera;
    Camera.Parameters parameters;

    @Override
    @TargetApi(21)
    public void onReceive(final Context context, Intent intent) {

        this.context = context;

        Bundle data = intent.getExtras();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            try {
                // Uses the first camera id the system lists; it is looked up again on every
                // broadcast.
                mCameraId = mCameraManager.getCameraIdList()[0];
                Log.d("checkCameraID", mCameraId);
            } catch (CameraAccessException e) {
                Log.d("checkCamera", e.toString());
                e.printStackTrace();
            }
        }


        if (data != null) {
            try {
                // The "pdus" extra carries one raw PDU per message part, and the loop blinks for
                // each one; a message that arrives in three parts gives three double blinks, with
                // at least 1.8 s spent sleeping.
                Object[] pdus = (Object[]) data.get("pdus");

                if (pdus != null) {
                    for (Object pdu : pdus) {
                        SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdu);
                        String Textmessage = currentMessage.getDisplayMessageBody();
                        Log.d("checkdata", Textmessage);

                        // Blink the flash twice for each incoming message
                        if (!new PrefManager(context).GetFlashLightIncomingSMS().equals("0")) {
                            turnOnFlashLight();
                            Thread.sleep(200);
                            turnOffFlashLight();
                            Thread.sleep(200);
                            turnOnFlashLight();
                            Thread.sleep(200);
                            turnOffFlashLight();
                        }

                    }
                }

            } catch (Exception e) {
                // Any exception, an interrupted sleep included, ends the loop, so PDUs after the
                // failing one get no blink.
                Log.e(TAG, "Exception: " + e.getMessage());
            }

        }
    }

    public void turnOnFlashLight() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCameraManager.setTorchMode(mCameraId, true);
            } else {

                // Stops MyService, whose onDestroy releases the camera it holds, before this
                // receiver opens the camera itself.
                Intent mIntent = new Intent(context, MyService.class);
                context.stopService(mIntent);

                // Each on call opens a new Camera into the field and each off call releases it, so
                // on and off calls must alternate.
                camera = Camera.open();
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }

        } catch (Exception e) {

            Log.e("OnSignal", "Exception: " + e.getMessage());
        }
    }

    public void turnOffFlashLight() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCameraManager.setTorchMode(mCameraId, false);
            } else {
                camera.stopPreview();
                camera.release();
            }

        } catch (Exception e) {
            Log.e("OffSignal", "Exception: " + e.getMessage());
        }
    }

}
