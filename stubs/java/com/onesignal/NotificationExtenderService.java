// Stand-in for the OneSignal 3.x SDK's NotificationExtenderService (a push service not available
// here). Beyond the hook the app overrides, onNotificationProcessing, it has one delivery path: a
// received push is this service started with an Intent whose EXTRA_ADDITIONAL_DATA string extra
// holds the push's additional data as JSON; the service hands it to onNotificationProcessing and
// stops itself.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    /** Intent extra: the received push's additional data as a JSON object string. */
    public static final String EXTRA_ADDITIONAL_DATA = "com.onesignal.extra.ADDITIONAL_DATA";

    /** Returns true to keep the notification from being shown. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = new OSNotificationPayload();
            result.payload.additionalData = parse(intent == null ? null
                    : intent.getStringExtra(EXTRA_ADDITIONAL_DATA));
            onNotificationProcessing(result);
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // A push without (valid) additional data has none: null, as the app expects.
    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.w("NotificationExtender", "additional data is not a JSON object: " + json);
            return null;
        }
    }
}
