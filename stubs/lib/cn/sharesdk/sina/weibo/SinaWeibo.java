// Stand-in for cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK, not served): sharing to and signing in with Weibo.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, "com.sina.weibo");
    }
}
