package com.vellatix.hyitong.teamleader.fragment.region;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.order.UpdateAddressActivity;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;
import com.vellatix.hyitong.teamleader.view.PickAddressView2;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The region screen opened from home: its products, and the articles of a province picked from the server's states. */
public class RegionParentFragmentTest extends ProductAreaTest {

    @Test
    public void productsOfTheRegionAreListed() throws Exception {
        Activity screen = openFromHome(R.id.region_lin);
        // of the ordinary products only P2003 was delivered to 上海, the stored province (P2002 went to 广东)
        assertItems(list(fragmentView(screen, RegionProductFragment.class)), "productID", "P2003");

        // O5003 (3 x P2002) moved to 上海 in the app: its address now reads 中国上海上海市..., and counts for 上海
        Activity update = open(UpdateAddressActivity.class, new Intent().putExtra("orderID", "O5003"));
        TextView receiver = (TextView) update.findViewById(R.id.add_address_ETName);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            update.findViewById(R.id.add_address_LLCountry).performClick();
            return "王磊".contentEquals(receiver.getText())
                    && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker) != null;
        });
        ((PickAddressView2) ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker)).okButton.performClick();
        ((TextView) update.findViewById(R.id.add_address_TxtAddress)).setText("南京东路1号");
        update.findViewById(R.id.add_address_TxtSubmit).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        screen = openFromHome(R.id.region_lin);
        assertItems(list(fragmentView(screen, RegionProductFragment.class)), "productID", "P2002", "P2003");
    }

    @Test
    public void articlesFollowTheProvincePicked() throws Exception {
        Activity screen = openFromHome(R.id.region_lin);
        ((TabLayout) screen.findViewById(R.id.warehouse_tabLayout)).getTabAt(1).select();
        ListView notes = list(fragmentView(screen, RegionNoteFragment.class));
        final TextView province = (TextView) screen.findViewById(R.id.tv_stateName);
        await(() -> {
            province.performClick();
            ListView states = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
            return states.getAdapter().getCount() > 1;
        });
        ListView states = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        // row 0 is the screen's own "全部"; then the server's states: 上海 (31), 广东 (44)
        clickInRow(states, 2, R.id.dialog_item_Txt);
        assertEquals("广东文章阅读TOP榜", ((TextView) screen.findViewById(R.id.tv_stateNameTitle)).getText().toString());
        // 广东's only published note, 8002, is older than the last three days
        assertItems(notes, "employeeNotesID");
        province.performClick();
        states = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview_LV);
        clickInRow(states, 0, R.id.dialog_item_Txt);
        // of all the published notes only 8001 (上海) is of the last three days
        assertItems(notes, "employeeNotesID", "8001");
    }

    @Test
    public void aFailedArticleRequestTakesItsLoadingDialogAway() throws Exception {
        Activity screen = openFromHome(R.id.region_lin);
        ((TabLayout) screen.findViewById(R.id.warehouse_tabLayout)).getTabAt(1).select();
        assertItems(list(fragmentView(screen, RegionNoteFragment.class)), "employeeNotesID", "8001");
        failArticleSearches();
        fragment(screen, RegionNoteFragment.class).reloadByProvince("44");
        final Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }
}
