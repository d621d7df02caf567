// Stand-in for the NetEase AV-call SDK's AVChatData: one call, its id, the two accounts and when it connected.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatData {
    private final long chatId;
    private final String caller;
    private final String callee;
    private final int callType;
    private final long startSeconds;
    private final long startElapsed;

    public AVChatData(long chatId, String caller, String callee, int callType, long startSeconds, long startElapsed) {
        this.chatId = chatId;
        this.caller = caller;
        this.callee = callee;
        this.callType = callType;
        this.startSeconds = startSeconds;
        this.startElapsed = startElapsed;
    }

    public long getChatId() {
        return chatId;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallee() {
        return callee;
    }

    public int getCallType() {
        return callType;
    }

    // Unix seconds at which the call connected.
    public long getStartSeconds() {
        return startSeconds;
    }

    // SystemClock.elapsedRealtime() at which the call connected.
    public long getStartElapsed() {
        return startElapsed;
    }
}
