/*
 * Adds a client through AddCustomersActivity and checks that group G2 lists it. It then opens the
 * client from MailListActivity, deletes it, and checks that G2 no longer lists it. A second test
 * checks that an empty name, a bad mobile number and a missing group are refused while the screen
 * stays open. addIntent gives the extras of a new client with no group chosen. membersOfG2 starts
 * the group screen afresh on each call, so every check reads a newly loaded list.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Adding a client to a group (as the clients tab opens it), and deleting it again from the address book's editor. */
public class AddCustomersActivityTest extends ClientsTest {

    /**
     * Type 1 with an empty group id and name opens the add form, so the group has to be picked in
     * the screen itself.
     */
    private static Intent addIntent() {
        return new Intent().putExtra("title", "添加客户").putExtra("type", "1")
                .putExtra("customerGroupID", "").putExtra("customerGroupName", "");
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String membersOfG2() {
        CustomerGroupInfoActivity group = start(CustomerGroupInfoActivity.class,
                new Intent().putExtra("customerGroupID", "G2").putExtra("customerGroupName", "潜在客户"));
        // Waits until 赵敏, who is in G2 before and after the test, is listed, so the list has
        // loaded before the caller looks for other names.
        return names(group.findViewById(R.id.public_LV), R.id.user_name, "赵敏");
    }

    @Test
    public void addedMemberIsReadBackAndDeletedMemberIsGone() {
        AddCustomersActivity screen = start(AddCustomersActivity.class, addIntent());
        type(screen, R.id.et_user_name, "孙悦");
        type(screen, R.id.et_user_phone, "13900139001");
        // Clicks repeatedly until a dialog is showing, then uses that dialog's list of groups.
        await(() -> {
            screen.findViewById(R.id.ll_user_group).performClick();
            return latestDialog() != null && latestDialog().isShowing();
        });
        ListView groups = latestDialog().findViewById(R.id.dialog_listview_LV);
        // Row 1 of the group dialog is expected to be G2, the group that membersOfG2 checks below.
        row(groups, 1).performClick();
        screen.findViewById(R.id.submit_confirm).performClick();
        assertEquals(Activity.RESULT_OK, awaitResultCode(screen));
        assertTrue(membersOfG2().contains("孙悦"));

        // The address book opens the member's editor with its record; deleting there removes it.
        MailListActivity book = start(MailListActivity.class, new Intent());
        ListView list = book.findViewById(R.id.public_LV);
        // The row is found by name because the address book's order is not set by this test; split
        // drops the trailing empty element after the last comma.
        String[] names = names(list, R.id.user_name, "孙悦").split(",");
        row(list, java.util.Arrays.asList(names).indexOf("孙悦")).performClick();
        // The editor is started from the intent the address book sent, so it holds the client's
        // record, as the phone check shows.
        AddCustomersActivity editor = start(AddCustomersActivity.class, awaitStarted(book));
        assertEquals("13900139001", ((EditText) editor.findViewById(R.id.et_user_phone)).getText().toString());
        editor.findViewById(R.id.submit_delete).performClick();
        latestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        // Confirming the delete ends the editor with ifDel set to 1 in its result.
        assertEquals("1", result(editor).getStringExtra("ifDel"));
        assertFalse(membersOfG2().contains("孙悦"));
    }

    private static int awaitResultCode(Activity screen) {
        // Waits for the finish so that the result code is read only after the screen has set it.
        awaitFinished(screen);
        return org.robolectric.Shadows.shadowOf(screen).getResultCode();
    }

    @Test
    public void emptyNameBadMobileAndMissingGroupAreRefusedBeforeSending() {
        AddCustomersActivity screen = start(AddCustomersActivity.class, addIntent());
        // Each refusal here is checked at once with no wait, and the last check shows the screen
        // is still open.
        screen.findViewById(R.id.submit_confirm).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_user_name, "孙悦");
        // A five-digit number is refused as a mobile number.
        type(screen, R.id.et_user_phone, "12345");
        screen.findViewById(R.id.submit_confirm).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_user_phone, "13900139002");
        screen.findViewById(R.id.submit_confirm).performClick();
        assertEquals("请选择所属组", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
