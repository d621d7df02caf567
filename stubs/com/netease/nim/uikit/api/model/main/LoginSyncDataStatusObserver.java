// Stand-in for NetEase UIKit's LoginSyncDataStatusObserver: the IM stand-in keeps its data on the device,
// so there is nothing to sync after a login and the sync is always complete.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.Observer;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    // True when the sync has already completed; the observer is then not called, as in UIKit.
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        return true;
    }
}
