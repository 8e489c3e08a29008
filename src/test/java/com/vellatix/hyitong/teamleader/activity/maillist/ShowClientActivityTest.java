/*
 * Lists the newly activated clients in the order the server's data gives, newest first. Tapping
 * the second row opens EditCustomerActivity with that client's JSON in "info".
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;

/** The full list of newly activated clients, opened from the care tasks' "show all". */
public class ShowClientActivityTest extends ClientsTest {

    @Test
    public void listsActivatedClientsNewestFirstAndOpensOne() {
        ShowClientActivity screen = start(ShowClientActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.public_LV);
        // Names are joined with a trailing comma, so two clients give this exact string.
        assertEquals("王磊,陈静,", names(list, R.id.tv_member_name, "陈静"));
        row(list, 1).performClick();
        Intent card = awaitStarted(screen);
        assertEquals(EditCustomerActivity.class.getName(), card.getComponent().getClassName());
        // Row 1 is the second name listed, whose client id is CL1.
        assertEquals("CL1", JSON.parseObject(card.getStringExtra("info")).getString("clientID"));
    }
}
