// Stand-in for the NetEase IM SDK's RecentContact: one conversation of the signed-in account, with its
// latest message and the number of messages the account has not read yet.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final IMMessage recentMessage;
    private final int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, IMMessage recentMessage, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.recentMessage = recentMessage;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getRecentMessageId() {
        return recentMessage.getUuid();
    }

    public String getContent() {
        return recentMessage.getContent();
    }

    public long getTime() {
        return recentMessage.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
