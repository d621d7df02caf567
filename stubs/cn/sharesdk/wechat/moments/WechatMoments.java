// Stand-in for ShareSDK's WechatMoments platform (sharing to WeChat Moments).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String userNamePrefix() {
        return "微信用户";
    }
}
