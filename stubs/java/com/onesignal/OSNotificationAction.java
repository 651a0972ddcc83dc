// Stand-in for OneSignal's OSNotificationAction. Here: what the user did with a notification;
// only a plain open (tapping it) happens here.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened
    }

    public ActionType type;
}
