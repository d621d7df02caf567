// Stand-in for the NetEase IM SDK's MessageNotifierCustomization: the notification text hook (no notifications here).
package com.netease.nimlib.sdk.msg;

public interface MessageNotifierCustomization {
}
