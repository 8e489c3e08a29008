/*
 * Each test signs in, opens InvitePartnersActivity, taps its share image, and then uses shareBy to
 * click the entry in the share dialog's grid whose ShareTitleModel title type equals a given code.
 * The tests then check what that one share path produced: the clipboard text, a toast, or a
 * QR-code dialog. In the QR case, the dialog's save button stores the image and confirms with a
 * toast.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.InvitePartnersActivity;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing from the invite-partners screen's share menu, through ShareDispatcher and the ShareSDK stand-in. */
public class ShareDispatcherTest extends AppTest {
    /**
     * Expected clipboard text: the invitation address with MEMBER_ID (from AppTest) inserted,
     * ending with an empty buyerID value.
     */
    private static final String INVITE = "https://mobile.shop.example/account/applyJpjPartner?memberID=" + MEMBER_ID + "&buyerID=";

    private InvitePartnersActivity shareBy(String type) {
        signIn();
        InvitePartnersActivity invite = Robolectric.buildActivity(InvitePartnersActivity.class).setup().get();
        invite.findViewById(R.id.image_share).performClick();
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Walks every adapter position rather than a fixed index, so the lookup follows the title
        // type and not the menu order. A type with no match clicks nothing, and the caller's
        // assertion then fails.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (type.equals(((ShareTitleModel) menu.getAdapter().getItem(i)).getTitleType())) {
                menu.performItemClick(null, i, i);
            }
        }
        return invite;
    }

    @Test
    public void copyLinkPutsTheInvitationAddressOnTheClipboard() {
        // The share is done through the returned activity, so its clipboard service is the one
        // read here.
        ClipboardManager clipboard = (ClipboardManager) shareBy("8").getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(INVITE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wechatWithoutItsAppAsksToInstallIt() {
        shareBy("2");
        assertEquals("请您先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeOfTheInvitationShowsInADialog() {
        shareBy("6");
        // The dimensional_code view is polled until it exists, because the QR dialog's content is
        // not there right after the click.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dimensional_code) != null);
        ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.dimensional_code);
        // The bitmap width pins the size the QR image is drawn at.
        assertEquals(350, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        // Marks external storage as mounted before the save click, so the save runs under that
        // storage state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_lin).performClick();
        assertEquals("成功保存到图库", ShadowToast.getTextOfLatestToast());
    }
}
