// Stand-in for the NetEase IM SDK's NimIntent: the extra of a tapped message notification that opens the
// entrance activity (StatusBarNotificationConfig.notificationEntrance) with the messages it showed.
package com.netease.nimlib.sdk;

public class NimIntent {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
