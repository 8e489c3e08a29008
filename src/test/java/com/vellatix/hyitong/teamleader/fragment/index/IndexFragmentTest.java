/*
 * Tests of MainActivity's home tab, opened through home(), reading its summary fields as text. The
 * first test waits for the sales rank and order figures from the seed. The second marks the
 * special product a favourite on the home tab and sees the count go up. It then removes the
 * product in the warehouse's collection and checks the removal both on that screen and in a newly
 * opened collection.
 */
package com.vellatix.hyitong.teamleader.fragment.index;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.fragment.warehouse.CollectionFragment;
import com.vellatix.hyitong.teamleader.fragment.warehouse.WarehouseParentFragment;

import app.util2.PreferenceUtils;

import org.junit.Test;

/** The home tab: the shop's day from the server, the special product shown, and favourites seen in the warehouse. */
public class IndexFragmentTest extends ProductAreaTest {

    /**
     * Reads a TextView of the activity as a plain string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsTheShopSummaryAndTheFirstSpecialProduct() {
        final MainActivity main = home();
        // seed: member M1001 ranks 12th; the only special product P2001 has 12 orders
        await(() -> text(main, R.id.tv_sales_rank).startsWith("12/") && text(main, R.id.tv_salesPersonNum).endsWith("/12"));
        // The seed has no orders today.
        assertEquals("+0", text(main, R.id.tv_todayOrderNum));
    }

    @Test
    public void favouriteAddedOnHomeIsSeenInTheCollectionAndRemovedThere() throws Exception {
        // The seed's only special product, P2001, is for special-supply members, so the flag is
        // saved before home() builds the tab.
        PreferenceUtils.putString(context(), "isIfSpecialSupplyMember", "true");
        final MainActivity main = home();
        // The first number tracks this member's favourite: "0/12" before the click, "1/12" after
        // it.
        await(() -> text(main, R.id.tv_salesPersonNum).equals("0/12"));
        main.findViewById(R.id.img_collection).performClick();
        await(() -> text(main, R.id.tv_salesPersonNum).equals("1/12"));

        main.findViewById(R.id.lin_warehouse).performClick();
        // awaitStarted waits for the start that the warehouse click records, and open runs it.
        Activity warehouse = open(awaitStarted(main));
        View collection = fragmentView(warehouse, CollectionFragment.class);
        ListView list = list(collection);
        assertItems(list, "productID", "P2001");
        clickInRow(list, 0, R.id.collection_img);
        // With no IDs given, this asserts that the list is now empty.
        assertItems(list, "productID");
        await(() -> collection.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        // A new WarehouseParentFragment host reloads the collection, so its no-data state shows
        // the removal was stored.
        final View reread = fragmentView(open(WarehouseParentFragment.class, new Intent()), CollectionFragment.class);
        await(() -> reread.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
    }
}
