// Stand-in for the NetEase IM SDK's SessionTypeEnum: only one-to-one chats exist here.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
