// Stand-in for the NetEase IM SDK's MsgAttachment: messages here are text only, so none carries one.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
