/*
 * Exercises the main window's material tab. materialTab signs in, builds a new main window, taps
 * the tab and waits until its fragment has a view. Because materialList calls materialTab each
 * time, every call builds a new window whose list reflects the latest writes, and the quote and
 * delete tests rely on this to see their changes. page returns null rather than throwing, so
 * callers can wait for a page to appear or assert it is missing.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util2.PreferenceUtils;

import static org.robolectric.Shadows.shadowOf;

/** The main window's material tab: its two pages, the member's material list and its quote / take back writes. */
public class ReleaseFragmentTest extends NoteTestBase {
    /**
     * The title of the signed-in member's own note, used to find its row.
     */
    static final String OWN_NOTE = "我的早餐清单";

    /** Opens the main window on the material tab, as a tap on it does. */
    public static ReleaseFragmentParent materialTab() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_release).performClick();
        // Waits for the fragment's view as well, since the fragment can be in the container before
        // its view is created.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ReleaseFragmentParent
                && main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView() != null);
        return (ReleaseFragmentParent) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    public static Fragment page(ReleaseFragmentParent tab, Class<?> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    public static ListView materialList() {
        // Fails with a NullPointerException if the material page is missing.
        return (ListView) page(materialTab(), ReleaseFragment.class).getView().findViewById(R.id.public_LV);
    }

    @Test
    public void materialTabShowsMaterialAndTemplatePagesAndAddOpensTheNotesToQuote() {
        ReleaseFragmentParent tab = materialTab();
        TabLayout tabs = tab.getView().findViewById(R.id.release_tabLayout);
        assertEquals(2, tabs.getTabCount());
        // Compared with its padding spaces, without trimming.
        assertEquals(" 图文素材 ", tabs.getTabAt(0).getText().toString());
        assertNotNull(page(tab, ReleaseFragment.class));
        ((ViewPager) tab.getView().findViewById(R.id.release_viewPager)).setCurrentItem(1);
        // Awaited rather than asserted, so the pager has time to add the template page after
        // moving to it.
        await(() -> page(tab, MallTemplateFragment.class) != null);
        tab.getView().findViewById(R.id.add_img_custome).performClick();
        // Takes the intent that the add image started; it names the note screen with search_type
        // home.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("search_type"));
    }

    /** The member's own note is put in use (quote) and taken back (delete); each change is seen when the list is read again. */
    @Test
    public void ownNoteIsPutInUseAndTakenBack() {
        ListView list = materialList();
        View row = row(list, R.id.note_title_name, OWN_NOTE);
        assertEquals(View.VISIBLE, row.findViewById(R.id.quote_item).getVisibility());
        row.findViewById(R.id.quote_item).performClick();
        awaitToast("已引用哟");
        // The list is read again from a new window, so the quote must be visible in the reloaded
        // data.
        list = materialList();
        row = row(list, R.id.note_title_name, OWN_NOTE);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_item).getVisibility());
        row.findViewById(R.id.delete_item).performClick();
        confirmDelete();
        awaitToast("已删除哟");
        // After the delete the row offers quote again, which completes the round trip.
        assertEquals(View.VISIBLE, row(materialList(), R.id.note_title_name, OWN_NOTE).findViewById(R.id.quote_item).getVisibility());
    }

    /** The footprints list the notes the member shared (已分享) or viewed (已学习): a shared note only under 已分享. */
    @Test
    public void sharedNoteIsListedUnderItsFootprintOnly() {
        View view = page(materialTab(), ReleaseFragment.class).getView();
        ListView list = view.findViewById(R.id.public_LV);
        row(list, R.id.note_title_name, OWN_NOTE).findViewById(R.id.share_item).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        view.findViewById(R.id.ll_track).performClick();
        GridView tracks = view.findViewById(R.id.mTrack_gridview);
        // 全部, 已分享, 已学习
        tracks.getAdapter().getView(2, null, tracks).performClick();
        await(() -> adapter(list).getCount() == 0);
        tracks.getAdapter().getView(1, null, tracks).performClick();
        await(() -> adapter(list).getCount() == 1);
    }

    /** Without a shop the product tile asks for an invite code (a blank one is refused before sending); flag 9100 closes it. */
    @Test
    public void productTileAsksForAnInviteCodeWithoutAShopAndIsClosedToFlag9100() {
        ReleaseFragmentParent tab = materialTab();
        View view = page(tab, ReleaseFragment.class).getView();
        view.findViewById(R.id.lin_product).performClick();
        assertEquals("您还没有领队传的专属商城，请输入商家邀请码，开通您的专属商城吧。", dialogText());
        // Cancel on the first dialog opens the invite-code entry; confirmDelete then presses sure
        // with the field still blank.
        confirm(R.id.del_per_dia_cancel);
        confirmDelete();
        awaitToast("请输入邀请码！");
        // These stored values make the member look like one with a shop and flag 9100, which leads
        // to the refusal dialog.
        PreferenceUtils.putString(context(), "addSupplierPassFalg", "S3001");
        PreferenceUtils.putString(context(), "memberFlag", "9100");
        view.findViewById(R.id.lin_product).performClick();
        assertEquals("会员商品不可用", dialogText());
        // Null means the tile started no screen.
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    static String dialogText() {
        // Reads the newest dialog's content; it throws if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }
}
