/*
 * Drives the partner screens under Robolectric: entering a supplier's invite code, the list of
 * invited partners, product rebate rates with a search, and training courses. The rows helper
 * polls a list until it holds items of a given model type and returns them in adapter order, so
 * each test reads loaded data rather than an empty adapter. Searches and course openings are
 * answered or followed through the started intents. The course test reopens the screen to check
 * that the server recorded the course as learned.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.model.BroadcastModel;
import com.vellatix.hyitong.teamleader.model.InvitedFriendsModel;
import com.vellatix.hyitong.teamleader.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Partners: inviting them to a supplier's mall, the invited list, rebate rates and training courses. */
public class PartnersTest extends MineTest {

    /** The rows of the given kind a list shows, once it shows at least one. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(final Activity activity, int id, final Class<T> type) {
        final ListView list = activity.findViewById(id);
        final List<T> rows = new ArrayList<>();
        // Each poll clears and refills rows, so only the last pass is kept; a null adapter counts
        // as no rows, and polling continues until one matching item appears.
        await(() -> {
            rows.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (type.isInstance(list.getAdapter().getItem(i))) rows.add((T) list.getAdapter().getItem(i));
            return !rows.isEmpty();
        });
        return rows;
    }

    @Test
    public void inviteCodeOfAKnownSupplierOffersTheInvitation() {
        signIn();
        InvitePartnersActivity invite = start(InvitePartnersActivity.class, null);
        click(invite, R.id.image_code_share);
        click(invite, R.id.btn_share);
        // An empty code is refused before any lookup.
        awaitToast("请输入邀请码！");
        type(invite, R.id.tilt_text, "S9999");
        click(invite, R.id.btn_share);
        // An unknown supplier code is reported by the server.
        awaitToast("商家不存在");
        type(invite, R.id.tilt_text, "S3003");
        click(invite, R.id.btn_share);
        // A known code shows a dialog whose text names that supplier's mall.
        TextView content = awaitDialog(R.id.dialog_content).findViewById(R.id.dialog_content);
        assertEquals("鲸品商家“北境果园”已为您的伙伴准备好了专属商城，立即邀请吧", content.getText().toString());
    }

    @Test
    public void partnersAreTheMembersRegisteredWithTheInvitation() {
        signIn();
        List<String> names = new ArrayList<>();
        // Nicknames are collected in adapter order, so the expected text also fixes their order.
        for (InvitedFriendsModel friend : rows(start(PartnersListActivity.class, null), R.id.xListView, InvitedFriendsModel.class))
            names.add(friend.getMemberNickName());
        assertEquals("[静静, 磊哥]", names.toString());
        // M1002 invited no one, so the no-data text appears instead of rows.
        signInAs("M1002");
        PartnersListActivity none = start(PartnersListActivity.class, null);
        awaitText(none, R.id.nodata_tv, "暂无店长哟");
    }

    @Test
    public void rebateRatesListTheProductsAndTheSearchNarrowsThem() {
        signIn();
        ProductRebateRateActivity rates = start(ProductRebateRateActivity.class, null);
        assertEquals(3, rows(rates, R.id.public_LV, ItemModel.class).size());
        click(rates, R.id.menu_bar_common2);
        Intent search = awaitStarted(rates);
        // The search screen is answered with SearchWords, and the list must reload down to one
        // product.
        shadowOf(rates).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SearchWords", "燕麦"));
        await(() -> rows(rates, R.id.public_LV, ItemModel.class).size() == 1);
        assertEquals("P2002", rows(rates, R.id.public_LV, ItemModel.class).get(0).getProductID());
        assertEquals("product/P2002.png", rows(rates, R.id.public_LV, ItemModel.class).get(0).getSelectedPicURL());
        ListView list = rates.findViewById(R.id.public_LV);
        // Adapter positions count header views, so position getHeaderViewsCount() is the first
        // product row; its rebate is shown as a percentage.
        assertEquals("佣金: 8%", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.recommend_rebaterate));
    }

    @Test
    public void openedCourseIsRecordedAsLearned() {
        signIn();
        TrainingBroadcastActivity courses = start(TrainingBroadcastActivity.class, null);
        List<BroadcastModel> shown = rows(courses, R.id.public_LV, BroadcastModel.class);
        assertEquals(3, shown.size());
        final BroadcastModel first = shown.get(0);
        assertTrue(!first.getIfLearnEmployeeNotes());
        ListView list = courses.findViewById(R.id.public_LV);
        // The first course row sits after the header views, as in the rebate test.
        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).performClick();
        assertEquals(EditNoteWebViewActivity.class.getName(), awaitStarted(courses).getComponent().getClassName());
        TrainingBroadcastActivity again = start(TrainingBroadcastActivity.class, null);
        // A fresh screen must report the same course, matched by its notes ID, as learned; it
        // polls until the reload shows that.
        await(() -> {
            for (BroadcastModel course : rows(again, R.id.public_LV, BroadcastModel.class))
                if (course.getEmployeeNotesID() == first.getEmployeeNotesID()) return course.getIfLearnEmployeeNotes();
            return false;
        });
    }
}
