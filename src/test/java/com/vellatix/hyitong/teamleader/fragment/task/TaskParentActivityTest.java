package com.vellatix.hyitong.teamleader.fragment.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.maillist.ClientsTest;

import org.junit.Test;

/** The care tasks window, opened from the home tab: client service and newly activated clients. */
public class TaskParentActivityTest extends ClientsTest {

    static <T extends Fragment> T page(TaskParentActivity window, Class<T> type) {
        for (Fragment fragment : window.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void showsTheTwoTaskTabs() {
        TaskParentActivity window = start(TaskParentActivity.class, new Intent());
        TabLayout tabs = window.findViewById(R.id.warehouse_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("客户服务", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("新激活用户", tabs.getTabAt(1).getText().toString().trim());
        page(window, CustomerServiceFragment.class);
        page(window, NewActivatedUserFragment.class);
    }
}
