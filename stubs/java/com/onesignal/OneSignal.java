// Stand-in for the OneSignal 3.x SDK's OneSignal class (a push service not available here).
// Beyond the members the app calls (startInit(...).setNotificationOpenedHandler(...).init() and
// NotificationOpenedHandler) it has one delivery entry point, handleNotificationOpen(JSONObject):
// a notification opened with that additional data reaches the handler that init() registered.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers a tapped notification carrying additionalData (may be null) to the handler that
     * init() registered, as an Opened action; does nothing if none was registered.
     */
    public static void handleNotificationOpen(JSONObject additionalData) {
        NotificationOpenedHandler handler = openedHandler;
        if (handler == null) {
            return;
        }
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        handler.notificationOpened(result);
    }

    public static class Builder {

        private NotificationOpenedHandler handler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
