// Stand-in for ShareSDK's QQ platform (QQ login and sharing).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String userNamePrefix() {
        return "QQ用户";
    }
}
