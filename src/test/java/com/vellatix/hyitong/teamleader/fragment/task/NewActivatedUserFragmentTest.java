/*
 * Opens the care tasks window and checks its new-activated-users page: the client names in order,
 * the count label, the first browsed product, and that tapping the first client starts the
 * edit-customer screen with that client's JSON. It finds the page with
 * CustomerServiceFragmentTest.page().
 */
package com.vellatix.hyitong.teamleader.fragment.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.maillist.ClientsTest;
import com.vellatix.hyitong.teamleader.activity.maillist.EditCustomerActivity;

import org.junit.Test;

/** Newly activated clients, newest first, and the products clients browsed most. */
public class NewActivatedUserFragmentTest extends ClientsTest {

    @Test
    public void showsTheNewClientsAndTheBrowsedProductsAndOpensAClient() {
        TaskParentActivity window = start(TaskParentActivity.class, new Intent());
        View page = CustomerServiceFragmentTest.page(window, NewActivatedUserFragment.class).getView();
        ListView users = page.findViewById(R.id.listview_user);
        // Expects the two seeded new clients in this order, written with a trailing comma.
        assertEquals("王磊,陈静,", names(users, R.id.tv_member_name, "陈静"));
        assertEquals("NEW +2", ((TextView) page.findViewById(R.id.tv_user_num)).getText().toString());
        ListView products = page.findViewById(R.id.listview_product);
        // Only the first entry of the browsed-products list is compared.
        assertEquals("深海鳕鱼肝油", names(products, R.id.recommend_title_name, null).split(",")[0]);

        row(users, 0).performClick();
        Intent card = awaitStarted(window);
        assertEquals(EditCustomerActivity.class.getName(), card.getComponent().getClassName());
        // The info extra is a JSON object; for the first row its clientID is CL2.
        assertEquals("CL2", com.alibaba.fastjson.JSON.parseObject(card.getStringExtra("info")).getString("clientID"));
    }
}
