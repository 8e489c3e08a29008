/*
 * Drives the manual add-client flow with Robolectric. The main screen's second tab is opened, and
 * the add menu's entry launches EditMailActivity. The intent that launch records is replayed into
 * a real editor, and the editor's result is fed back to the main screen, whose contacts list must
 * then show the new client. A second test starts the editor on its own and checks the refusals it
 * shows before anything is sent.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.fragment.maillist.CustomerParentFragment;
import com.vellatix.hyitong.teamleader.fragment.maillist.MailListTwoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Adding a client by hand, from the contacts page's add menu. */
public class EditMailActivityTest extends ClientsTest {

    /**
     * Sets the text directly instead of typing keys; the view with that id must be a TextView or
     * the cast throws.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    @Test
    public void aClientAddedFromTheContactsPageIsListedThere() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.selectTab(1);
        // Runs the queued main-thread work so the fragments added by selectTab exist before they
        // are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each loop keeps the last match; if none is found the variable stays null and the next
        // lookup throws.
        CustomerParentFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof CustomerParentFragment) tab = (CustomerParentFragment) fragment;
        View contactsPage = null;
        for (Fragment fragment : tab.getChildFragmentManager().getFragments())
            if (fragment instanceof MailListTwoFragment) contactsPage = fragment.getView();
        ListView contacts = contactsPage.findViewById(R.id.public_LV);
        // Called first so the contacts list has loaded, holding a known name, before the add menu
        // is used.
        names(contacts, R.id.user_name, "赵敏");
        ((TabLayout) tab.getView().findViewById(R.id.release_tabLayout)).getTabAt(1).select();
        tab.getView().findViewById(R.id.add_img_custome).performClick();
        // The add menu opens as a popup window, so its entry is reached through the latest popup
        // rather than through the activity.
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_customers).performClick();
        Intent request = awaitStarted(main);
        assertEquals("2", request.getStringExtra("type"));

        EditMailActivity editor = start(EditMailActivity.class, new Intent(request));
        assertEquals("新增用户", ((TextView) editor.findViewById(R.id.title_name)).getText().toString());
        type(editor, R.id.et_user_phone, "13900139301");
        type(editor, R.id.et_user_name, "林晓");
        type(editor, R.id.et_remarks, "朋友介绍");
        editor.findViewById(R.id.submit_confirm).performClick();
        // The editor's result is handed to the main screen by hand, as returning from the editor
        // would do.
        Intent saved = result(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, saved);
        String[] names = names(contacts, R.id.user_name, "林晓").split(",");
        // The new client's position among the comma-separated names picks the row whose phone is
        // checked.
        assertEquals("13900139301", text(row(contacts, java.util.Arrays.asList(names).indexOf("林晓")), R.id.user_phone));
    }

    @Test
    public void aMissingOrShortPhoneOrMissingNameIsRefusedBeforeSending() {
        EditMailActivity editor = start(EditMailActivity.class, new Intent().putExtra("type", "2"));
        editor.findViewById(R.id.submit_confirm).performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Six digits are refused as a wrong number; seven pass that check, so the empty name is
        // what gets refused next.
        type(editor, R.id.et_user_phone, "139001");
        editor.findViewById(R.id.submit_confirm).performClick();
        assertEquals("电话号码有误", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_user_phone, "1390013");
        editor.findViewById(R.id.submit_confirm).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
