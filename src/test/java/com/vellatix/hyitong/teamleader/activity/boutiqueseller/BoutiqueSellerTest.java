/*
 * Signs in as member M1002 and opens BoutiqueSellerActivity, following its links to the
 * certificate picture and to WhaleCardActivity. The card's payment popup is then driven to a
 * wechat payment. sellers waits until ifCanPayLeaguer is "true" and the supplier name text is
 * filled. The test reopens it at the end to check that the effective time is still empty.
 */
package com.vellatix.hyitong.teamleader.activity.boutiqueseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.MineTest;

import app.util2.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Boutique sellers and the whale card bought to add them: the card's payment stays unpaid, so the member stays a non-member. */
public class BoutiqueSellerTest extends MineTest {

    /**
     * Returns only after ifCanPayLeaguer is stored as "true" and the supplier name view has text,
     * so callers read a loaded screen.
     */
    private static BoutiqueSellerActivity sellers() {
        final BoutiqueSellerActivity sellers = start(BoutiqueSellerActivity.class, null);
        await(() -> "true".equals(PreferenceUtils.getString(context(), "ifCanPayLeaguer", "")));
        await(() -> !text(sellers, R.id.tv_add_Supplier_name).isEmpty());
        return sellers;
    }

    @Test
    public void whaleCardBoughtForASellerStaysUnpaid() {
        signInAs("M1002");
        BoutiqueSellerActivity sellers = sellers();
        assertEquals("您已成为“南洋直采”的品牌推广店长", text(sellers, R.id.tv_add_Supplier_name));
        click(sellers, R.id.cert_ric);
        // The certificate click starts a browser intent whose PicUrlInfo contains the supplier's
        // certificate path.
        assertTrue(awaitStarted(sellers).getStringExtra("PicUrlInfo").contains("supplier/S3002-cert.png"));
        click(sellers, R.id.ll_add_Supplier);
        WhaleCardActivity card = next(sellers, WhaleCardActivity.class);
        // The price text keeps its opening bracket and trailing space exactly as the screen builds
        // it.
        assertEquals("(年费￥298.0 ", text(card, R.id.tv_promotion_price));
        assertEquals("有效期1年", text(card, R.id.tiem_of_validity));
        click(card, R.id.ll_pay);
        final PopupWindow[] popup = new PopupWindow[1];
        await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
        View content = popup[0].getContentView();
        // The bank option is hidden in the card's payment popup.
        assertEquals(View.GONE, content.findViewById(R.id.ppl_bank_rb).getVisibility());
        content.findViewById(R.id.ppl_confirm_but).performClick();
        // Confirming with no payment method checked is refused with a toast.
        assertEquals("请选择支付方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((RadioButton) content.findViewById(R.id.ppl_wechat_rb)).setChecked(true);
        content.findViewById(R.id.ppl_confirm_but).performClick();
        // Choosing wechat without the app installed ends in a toast, so no payment is made.
        awaitToast("您尚未安装微信");
        // A freshly opened sellers screen still shows no effective time, since the card stayed
        // unpaid.
        assertEquals("", text(sellers(), R.id.tv_effective_time));
    }
}
