// Stand-in for ShareSDK's Wechat platform (WeChat login and sharing to a chat).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String userNamePrefix() {
        return "微信用户";
    }
}
