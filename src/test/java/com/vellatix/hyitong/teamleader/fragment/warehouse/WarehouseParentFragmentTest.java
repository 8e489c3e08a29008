/*
 * Checks the warehouse screen opened from home. The first test lists the member's favourites,
 * opens the reserve form from the favourite row, and checks that an empty quantity is refused. It
 * then submits a reservation and opens the form again with a copy of the same intent, expecting
 * the submitted values to be loaded back. The second test switches to the mall tab, expects the
 * share control to appear only there, and checks the URL the web view last loaded.
 */
package com.vellatix.hyitong.teamleader.fragment.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.ReserveActivity;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The warehouse opened from home: the member's favourites, reserving one of them, and the special-supply mall. */
public class WarehouseParentFragmentTest extends ProductAreaTest {

    /**
     * Reads the form's EditText fields by id from the activity.
     */
    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void collectionListsTheFavouritesAndAReservationIsKept() throws Exception {
        Activity warehouse = openFromHome(R.id.lin_warehouse);
        ListView list = list(fragmentView(warehouse, CollectionFragment.class));
        // M1001 favours the ordinary product P2002
        assertItems(list, "productID", "P2002");
        clickInRow(list, 0, R.id.lin_resevre);
        Intent reserve = shadowOf(warehouse).getNextStartedActivity();
        assertEquals(ReserveActivity.class.getName(), reserve.getComponent().getClassName());

        final Activity form = open(reserve);
        // The form first shows "0" as the quantity; waiting for it lets the form finish loading
        // before the field is cleared.
        await(() -> "0".equals(text(form, R.id.et_reserve_num)));
        ((EditText) form.findViewById(R.id.et_reserve_num)).setText("");
        form.findViewById(R.id.submit_confirm).performClick();
        // An empty quantity is refused with a toast.
        assertEquals("请输入期望预订数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reserve_num)).setText("5");
        ((EditText) form.findViewById(R.id.et_reserve_num_by_year)).setText("60");
        ((EditText) form.findViewById(R.id.et_reserve_message)).setText("春节前到货");
        form.findViewById(R.id.submit_confirm).performClick();
        // A valid submit closes the form.
        await(form::isFinishing);

        // new Intent(reserve) copies the first intent, so the second form is for the same product
        // and must show what was saved.
        final Activity again = open(new Intent(reserve));
        await(() -> "5".equals(text(again, R.id.et_reserve_num)));
        assertEquals("60", text(again, R.id.et_reserve_num_by_year));
        assertEquals("春节前到货", text(again, R.id.et_reserve_message));
    }

    @Test
    public void mallTabLoadsTheSpecialSupplyMallAndOffersSharing() throws Exception {
        Activity warehouse = openFromHome(R.id.lin_warehouse);
        // Share is hidden on the favourites tab and shown once the mall tab is selected.
        assertFalse(warehouse.findViewById(R.id.lin_share).getVisibility() == View.VISIBLE);
        ((TabLayout) warehouse.findViewById(R.id.warehouse_tabLayout)).getTabAt(1).select();
        assertTrue(warehouse.findViewById(R.id.lin_share).getVisibility() == View.VISIBLE);
        WebView web = (WebView) fragmentView(warehouse, SpecialSupplyMallFragment.class).findViewById(R.id.webview);
        // The URL carries member id M1001 and the special-supply flag 1.
        assertEquals("https://mobile.shop.example/mall/mallIndex?memberID=M1001&ifSpecialSupplyMember=1", shadowOf(web).getLastLoadedUrl());
    }
}
