// Stand-in for NetEase UIKit's UIKitOptions: the options the app sets.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
