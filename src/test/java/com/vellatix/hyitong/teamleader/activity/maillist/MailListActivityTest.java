/*
 * Checks the group members' address book. It loads the members in the server's order, and tapping
 * a row opens AddCustomersActivity with type "2" and the member as JSON in "info". Asking for more
 * from the list's last position requests the next page; when that page is empty, a toast says so
 * and the row count stays the same.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

import com.vellatix.hyitong.teamleader.view.XListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The address book of group members, opened from the clients tab's add button. */
public class MailListActivityTest extends ClientsTest {

    @Test
    public void showsTheGroupMembersAndOpensOneForEditing() {
        MailListActivity screen = start(MailListActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.public_LV);
        String names = names(list, R.id.user_name, "赵敏");
        // The whole names string is the failure message, so a wrong order shows what was listed.
        assertTrue(names, names.startsWith("陈静,赵敏,"));

        // Row 0 is the first name listed, whose JSON must carry the group member id checked below.
        row(list, 0).performClick();
        Intent editor = awaitStarted(screen);
        assertEquals(AddCustomersActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("2", editor.getStringExtra("type"));
        assertTrue(editor.getStringExtra("info").contains("\"cGMID\":\"GM1\""));
    }

    @Test
    public void loadingMoreAsksTheNextPageAndSaysWhenThereIsNone() {
        MailListActivity screen = start(MailListActivity.class, new Intent());
        XListView list = screen.findViewById(R.id.public_LV);
        names(list, R.id.user_name, "赵敏");
        int shown = rows(list);
        // The view at the adapter's last position is clicked to ask for the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Advances the main looper by 600 ms so delayed work started by the click can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> "没有新的数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, rows(list));
    }
}
