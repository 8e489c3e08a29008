// Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK, not served): a share to QQ goes through the
// QQ client app, which the stand-in cannot reach, so it ends in onError as the SDK's does without a client.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }
}
