// Stand-in for NetEase UIKit's DropManager (drag-to-clear unread badges): the stand-in recent contacts list
// has no draggable badges, so there is nothing to hold or release.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
    }
}
