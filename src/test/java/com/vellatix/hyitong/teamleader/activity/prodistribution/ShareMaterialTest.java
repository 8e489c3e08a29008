/*
 * Tests of the share material screens, each started directly with the product extras it reads.
 * ninePictures starts SquarePatternActivity for one product, and shareText waits until the
 * server's share text fills the text view and returns it. A text saved in EditShareTextActivity is
 * checked by starting a new nine-picture screen for the same product and reading its text. The
 * advert test picks one style and checks which layout shows.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

/** A product's share material, opened from the share menu: the nine-picture text, its text editor, the advert picture. */
public class ShareMaterialTest extends NoteTestBase {

    /**
     * productPic is built as product/<id>.png, the same kind of relative path the advert test
     * passes as productImg.
     */
    static SquarePatternActivity ninePictures(String productId, String name, String price) {
        return start(SquarePatternActivity.class, new Intent().putExtra("productName", name).putExtra("productID", productId)
                .putExtra("productPic", "product/" + productId + ".png").putExtra("productPrice", price));
    }

    static String shareText(SquarePatternActivity screen) {
        TextView text = screen.findViewById(R.id.textinfo);
        // The text view starts empty and is filled by the load, so any text means the answer has
        // arrived.
        await(() -> text.getText().length() > 0);
        return text.getText().toString();
    }

    @Test
    public void ninePictureScreenShowsTheServerShareTextAndPictures() {
        SquarePatternActivity screen = ninePictures("P2002", "有机燕麦片", "59.90");
        // The expected text joins the brand, the product name and its details, which goes beyond
        // the name and price given in the extras.
        assertEquals("北境 有机燕麦片有机燕麦片 1kg", shareText(screen));
        assertEquals("有机燕麦片", ((TextView) screen.findViewById(R.id.Txt_Name)).getText().toString());
        // Two pictures appear in the grid.
        assertEquals(2, ((GridView) screen.findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    /** The product picture, once downloaded, is drawn into the first picture; submitted, it is in the next picture list. */
    @Test
    public void submittedNinePicturesHoldTheDrawnProductPicture() {
        SquarePatternActivity screen = ninePictures("P2002", "有机燕麦片", "59.90");
        shareText(screen);
        GridView grid = screen.findViewById(R.id.gv_img);
        // Waits until the first picture's file has a non-empty path, meaning the downloaded
        // product picture has been drawn into it; submitting earlier would send it undrawn.
        await(() -> ((PicUrlModel) grid.getAdapter().getItem(0)).getFile().getPath().length() > 0);
        screen.findViewById(R.id.Btn_Submit).performClick();
        // Waits until the shared OkHttp client has no running calls, so the submit has finished
        // before the list is read again.
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        screen.findViewById(R.id.menu_bar_common).performClick();
        // the server's two pictures (the product's and the drawn one), then the product picture
        await(() -> grid.getAdapter().getCount() == 3);
    }

    /** The text editor, opened from the nine-picture screen, saves the selling point and details; the next read shares that text. */
    @Test
    public void editedShareTextIsSharedOnTheNextRead() {
        SquarePatternActivity square = ninePictures("P2003", "蓝莓果干", "45.00");
        shareText(square);
        // The edit click only records the editor's intent; starting that intent here keeps the
        // extras the nine-picture screen put in it.
        square.findViewById(R.id.edit_text).performClick();
        Intent editor = shadowOf(square).getNextStartedActivity();
        EditShareTextActivity screen = start(EditShareTextActivity.class, editor);
        ((EditText) screen.findViewById(R.id.textinfo)).setText("今日特价");
        // Ticking the second box adds the details to the preview, so it reads brand "北境", name
        // "蓝莓果干", the details, then the typed "今日特价".
        screen.findViewById(R.id.ll_checkBox2).performClick();
        assertEquals("北境 蓝莓果干长白山野生蓝莓，低温烘干。今日特价", ((TextView) screen.findViewById(R.id.textinfo2)).getText().toString());
        screen.findViewById(R.id.Btn_Submit).performClick();
        awaitToast("保存成功");
        // The editor finishes itself once the save succeeds.
        assertTrue(screen.isFinishing());
        // A newly started nine-picture screen for P2003 reads the saved text back from the server.
        assertEquals("北境 蓝莓果干长白山野生蓝莓，低温烘干。今日特价", shareText(ninePictures("P2003", "蓝莓果干", "45.00")));
    }

    @Test
    public void advertPictureShowsTheProductInTheChosenStyle() {
        CreteSdvertisingActivity screen = start(CreteSdvertisingActivity.class, new Intent().putExtra("productName", "蓝莓果干")
                .putExtra("productImg", "product/P2003.png").putExtra("productPrice", "45.00").putExtra("productID", "P2003"));
        // Choosing style 3 shows its layout; style 5's layout stays hidden.
        screen.findViewById(R.id.o2o_background3).performClick();
        assertEquals("蓝莓果干", ((TextView) screen.findViewById(R.id.Txt_Name3)).getText().toString());
        // The "45.00" extra is shown as "￥ 45", without the zero cents.
        assertEquals("￥ 45", ((TextView) screen.findViewById(R.id.Txt_Price3)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.img_layout3).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.img_layout5).getVisibility());
    }
}
