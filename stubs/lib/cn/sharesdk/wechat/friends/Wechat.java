// Stand-in for cn.sharesdk.wechat.friends.Wechat (ShareSDK, not served): sharing to a WeChat friend.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
