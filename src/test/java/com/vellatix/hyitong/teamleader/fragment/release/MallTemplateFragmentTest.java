/*
 * Checks the template page of the material tab: choosing a template, confirming the choice, and
 * finding it marked when the list is loaded again. templates() reopens the material tab on each
 * call, moves its pager to page 1 and returns that page's list, so every call reads the templates
 * anew. check() reports which drawable resource the row's mark image was created from.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteTestBase;

import org.junit.Test;

/** The material tab's template page: the templates the server holds, and the one chosen as the member's mall template. */
public class MallTemplateFragmentTest extends NoteTestBase {

    static ListView templates() {
        ReleaseFragmentParent tab = ReleaseFragmentTest.materialTab();
        ((ViewPager) tab.getView().findViewById(R.id.release_viewPager)).setCurrentItem(1);
        await(() -> ReleaseFragmentTest.page(tab, MallTemplateFragment.class) != null
                && ReleaseFragmentTest.page(tab, MallTemplateFragment.class).getView() != null);
        return (ListView) ReleaseFragmentTest.page(tab, MallTemplateFragment.class).getView().findViewById(R.id.xListView);
    }

    static int check(View row) {
        // The drawable's Robolectric shadow gives the resource id it was created from, so marked
        // and unmarked rows can be told apart by id.
        return shadowOf(((ImageView) row.findViewById(R.id.click_item)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chosenTemplateIsMarkedWhenTheTemplatesAreReadAgain() {
        View row = row(templates(), R.id.note_title_name, "清新简约模板");
        row.findViewById(R.id.lin_continer).performClick();
        confirm(R.id.del_per_dia_save);
        awaitToast("设置成功");
        // The chosen template shows the check drawable, and another template shows the other
        // drawable.
        assertEquals(R.drawable.mall_note_check, check(row(templates(), R.id.note_title_name, "清新简约模板")));
        assertEquals(R.drawable.mall_note_check1, check(row(templates(), R.id.note_title_name, "年终促销模板")));
    }
}
