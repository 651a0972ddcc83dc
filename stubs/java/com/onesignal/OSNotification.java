// Stand-in for OneSignal's OSNotification. Here: the payload of an opened notification.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
