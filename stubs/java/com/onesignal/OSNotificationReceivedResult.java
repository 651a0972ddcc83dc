// Stand-in for OneSignal's OSNotificationReceivedResult. Here: what NotificationExtenderService
// passes to onNotificationProcessing for a received push.
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;
}
