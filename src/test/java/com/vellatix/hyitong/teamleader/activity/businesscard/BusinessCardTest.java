/*
 * Checks that the business card shows the name stored under USER_NAME and that its menu button
 * opens a dialog holding a grid. It also checks that the shop preview shows the title it is given
 * and loads the URL passed in its webViewUrl extra.
 */
package com.vellatix.hyitong.teamleader.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.MineTest;

import app.util2.PreferenceUtils;

import org.junit.Test;

/** The member's business card and the shop preview. */
public class BusinessCardTest extends MineTest {

    @Test
    public void businessCardShowsTheMembersNameAndOffersSharing() {
        signIn();
        // Written after signing in and before the card starts, so the name asserted below is this
        // value and not whatever sign-in stored.
        PreferenceUtils.putString(context(), "USER_NAME", "林晓");
        MyBusinessCardActicity card = start(MyBusinessCardActicity.class, null);
        assertEquals("林晓", text(card, R.id.user_name));
        click(card, R.id.menu_bar_btn);
        awaitDialog(R.id.gridview);
    }

    @Test
    public void shopPreviewLoadsTheMallPageItIsGiven() {
        signIn();
        String mall = "https://mobile.hyitong.com/mall/mallIndex?memberID=S3003";
        ShopPreviewAcitivty preview = start(ShopPreviewAcitivty.class, new Intent().putExtra("webViewUrl", mall)
                .putExtra("title", "预览店铺").putExtra("isIfWhaleBlackCardFlag", false).putExtra("userName", "北境果园"));
        assertEquals("预览店铺", text(preview, R.id.title_name));
        // The WebView shadow records the last URL it was asked to load, so this checks that the
        // extra is loaded unchanged.
        assertEquals(mall, shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
