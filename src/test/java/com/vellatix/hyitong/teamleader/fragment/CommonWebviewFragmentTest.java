/*
 * Starts the guidance screen signed in and waits until its web container holds a
 * CommonWebviewFragment whose view exists. The shop address the web view loaded is compared up to
 * its first "&". The page's share call is then made by invoking the bridge registered under
 * "android" directly. The test ends once the share dialog with its grid and cancel button is up.
 */
package com.vellatix.hyitong.teamleader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteTestBase;
import com.vellatix.hyitong.teamleader.activity.service.RecommendGuidanceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A supplier's shop page in the recommendation guide; the page's share call binds the supplier and offers sharing the shop. */
public class CommonWebviewFragmentTest extends NoteTestBase {

    @Test
    public void loadsTheSupplierShopAndThePageShareCallOffersSharingOnceBound() {
        RecommendGuidanceActivity screen = start(RecommendGuidanceActivity.class, new Intent().putExtra("recommendMemberID", MEMBER_ID));
        // The fragment is attached after start-up, and getView stays null until its view is
        // created, so both are awaited.
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.webview) instanceof CommonWebviewFragment
                && screen.getSupportFragmentManager().findFragmentById(R.id.webview).getView() != null);
        CommonWebviewFragment page = (CommonWebviewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.webview);
        WebView web = page.getView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the part before the first "&" is compared, so any later query parameters may vary.
        assertEquals("https://mobile.mall.example/mall/mallIndex?memberID=" + MEMBER_ID, url.substring(0, url.indexOf("&")));
        ((CommonWebviewFragment.ShareJsBridge) shadowOf(web).getJavascriptInterface("android")).recommandShareShop("");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridview) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel));
    }
}
