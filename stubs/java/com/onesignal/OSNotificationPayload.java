// Stand-in for OneSignal's OSNotificationPayload. Here: carries a push's additional data (null
// when it has none).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
