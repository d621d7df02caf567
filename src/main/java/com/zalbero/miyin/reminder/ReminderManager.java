package com.zalbero.miyin.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the number of unread chat messages on to whoever shows it (the message tab's badge).
 */
public class ReminderManager {

    private static ReminderManager instance;

    private final List<UnreadNumChangedCallback> unreadNumChangedCallbacks = new ArrayList<>();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    private ReminderManager() {
    }

    public void updateSessionUnreadNum(int unreadNum) {
        // A copy, so a callback may unregister itself.
        for (UnreadNumChangedCallback callback : new ArrayList<>(unreadNumChangedCallbacks)) {
            callback.onUnreadNumChanged(unreadNum);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (!unreadNumChangedCallbacks.contains(callback)) {
            unreadNumChangedCallbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        unreadNumChangedCallbacks.remove(callback);
    }

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int unreadNum);
    }
}
