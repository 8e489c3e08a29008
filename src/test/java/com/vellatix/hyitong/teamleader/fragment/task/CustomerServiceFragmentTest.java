/*
 * Tests for the care tasks window's CustomerServiceFragment page. The test waits for two care
 * activities and checks the first activity and its first member, who starts not cared. It clicks
 * that member's care button in the nested member list and waits until the reloaded model shows him
 * cared. It then asks for all members, drains pending HTTP calls and the main looper, and checks
 * the cared flag and the filter label. Finally, tapping tv_show must start ShowClientActivity.
 */
package com.vellatix.hyitong.teamleader.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.maillist.ClientsTest;
import com.vellatix.hyitong.teamleader.activity.maillist.ShowClientActivity;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityDetailModel;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToMemberModel;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

/** Client care activities with their members waiting for care; marking one as cared. */
public class CustomerServiceFragmentTest extends ClientsTest {

    /** The care tasks window's page of the given type (the window holds both task pages). */
    static <T extends Fragment> T page(TaskParentActivity window, Class<T> type) {
        // Returns the first fragment of the type in the window's manager. If there is none it
        // throws AssertionError, so the test fails here rather than with a null later.
        for (Fragment fragment : window.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError(type + " not shown");
    }

    private static ClientCareActivityDetailModel first(ListView list) {
        // A ListView with headers wraps its adapter so that positions count the headers first.
        // With one header, getItem(1) is the first activity.
        return (ClientCareActivityDetailModel) list.getAdapter().getItem(list.getHeaderViewsCount());
    }

    @Test
    public void showsTheCareActivitiesAndMarksAMemberCared() {
        TaskParentActivity window = start(TaskParentActivity.class, new Intent());
        View page = page(window, CustomerServiceFragment.class).getView();
        ListView list = page.findViewById(R.id.public_LV);
        // rows() counts the data rows; the test data gives two care activities.
        await(() -> rows(list) == 2);
        ClientCareActivityDetailModel birthday = first(list);
        assertEquals("生日关怀", birthday.getCareActivityName());
        ClientCareActivityToMemberModel member = birthday.getCareActivityToMemberList().get(0);
        assertEquals("王磊", member.getMemberName());
        // He starts not cared, so the later check proves the click changed his state.
        assertFalse(member.getIfCared());

        // Each activity row holds its own nested ListView of members.
        ListView members = row(list, 0).findViewById(R.id.lv_custome);
        // The nested adapter builds member row 0 directly, with no convert view, and its care
        // image is clicked.
        members.getAdapter().getView(0, null, members).findViewById(R.id.img_member_care).performClick();
        // first(list) is re-read on each poll because the list may hold new model objects once the
        // call answers.
        await(() -> first(list).getCareActivityToMemberList().get(0).getIfCared());

        // A later read of all members holds him, cared.
        row(list, 0).findViewById(R.id.tv_all_member).performClick();
        // Once no call runs on the shared client, the answer's callback has been posted. The
        // idle() below then delivers it on the main thread.
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Any member is checked, not index 0, so the order of the reloaded list does not matter.
        assertTrue(first(list).getCareActivityToMemberList().stream().anyMatch(ClientCareActivityToMemberModel::getIfCared));
        assertEquals("全部", text(row(list, 0), R.id.tv_screen));

        page.findViewById(R.id.tv_show).performClick();
        // awaitStarted gives the intent of the next activity started from the window.
        assertEquals(ShowClientActivity.class.getName(), awaitStarted(window).getComponent().getClassName());
    }
}
