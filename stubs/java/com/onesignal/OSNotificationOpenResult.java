// Stand-in for OneSignal's OSNotificationOpenResult. Here: what OneSignal.handleNotificationOpen
// passes to the app's NotificationOpenedHandler.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
