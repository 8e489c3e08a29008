/*
 * Makes WeChat count as installed, then shares a note with its own slogan from a bare activity.
 * The ShareSDK Platform here ends each share with onError, so the test expects the error toast and
 * a closed share dialog.
 */
package com.vellatix.hyitong.teamleader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.vellatix.hyitong.teamleader.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a note with its own slogan (as the release screens do) through ShareDialogUtil and ShareHelper. */
public class ShareDialogUtilTest extends AppTest {

    @Test
    public void wechatShareReachesThePlatformAndReportsItsResult() {
        signIn();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Platform.isClientValid asks the package manager for com.tencent.mm, so this makes the
        // WeChat client pass that check.
        shadowOf(context().getPackageManager()).installPackage(wechat);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareDialogUtil.shareDialogDateCustomSlogan(activity, "CustomSlogan", "", "春季新品", "SharePic/note1.png",
                "https://mobile.shop.example/note/info/N1", "", "2", "限时特惠", "");

        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
