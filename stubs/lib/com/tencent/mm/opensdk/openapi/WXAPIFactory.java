// Stand-in for the WeChat open SDK's WXAPIFactory (not on Maven Central). The API it makes looks
// for the WeChat app through the package manager, so where WeChat is not installed it says so.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            /** No WeChat version is known here: 0. */
            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            /** No WeChat client runs here, so a request is never delivered and no payment happens. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
