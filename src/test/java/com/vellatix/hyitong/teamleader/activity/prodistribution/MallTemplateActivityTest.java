/*
 * Lists the templates, sets one as the member's template through a confirm dialog, and checks on a
 * fresh screen that its check mark shows. It then checks that clicking the row opens its preview.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;

/** The template screen: lists the server's templates, sets the member's template, opens a template's preview. */
public class MallTemplateActivityTest extends NoteTestBase {

    /**
     * Each call starts a new screen, so the list reflects what the server holds at that moment.
     */
    static ListView templates() {
        return (ListView) start(MallTemplateActivity.class, new Intent()).findViewById(R.id.xListView);
    }

    @Test
    public void setsTheMemberTemplateAndOpensItsPreview() {
        View row = row(templates(), R.id.note_title_name, "年终促销模板");
        // Tapping the row's container asks for confirmation before setting the template.
        row.findViewById(R.id.lin_continer).performClick();
        confirm(R.id.del_per_dia_save);
        awaitToast("设置成功");
        MallTemplateActivity screen = start(MallTemplateActivity.class, new Intent());
        row = row((ListView) screen.findViewById(R.id.xListView), R.id.note_title_name, "年终促销模板");
        // The check drawable on a freshly loaded screen shows that the choice was stored.
        assertEquals(R.drawable.mall_note_check, shadowOf(((ImageView) row.findViewById(R.id.click_item)).getDrawable()).getCreatedFromResId());
        row.performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditNoteWebViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview link carries the template's note ID 9001 and switchNotesHideByApp=1.
        assertTrue(preview.getStringExtra("webViewUrl").contains("employeeNotesID=9001&switchNotesHideByApp=1"));
    }
}
