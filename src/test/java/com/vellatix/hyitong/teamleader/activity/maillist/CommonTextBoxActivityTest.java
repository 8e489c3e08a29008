/*
 * Opens the text box with type 2 and the client's current tags, then checks the title and the
 * prefilled text. It also checks that saving returns the edited text with the spaces around it
 * removed.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;

/** The personal tags text box, opened from a client's card with the client's tags. */
public class CommonTextBoxActivityTest extends ClientsTest {

    @Test
    public void editsThePersonalTagsAndReturnsThemTrimmed() {
        CommonTextBoxActivity box = start(CommonTextBoxActivity.class, new Intent().putExtra("type", "2").putExtra("text", "爱健身"));
        assertEquals("设置个性标签", text(box.getWindow().getDecorView(), R.id.title_name));
        TextView edit = box.findViewById(R.id.edit_info);
        assertEquals("爱健身", edit.getText().toString());
        // Only the leading and trailing spaces go; the comma inside is kept, so the result is
        // 爱健身,旅行.
        edit.setText(" 爱健身,旅行 ");
        box.findViewById(R.id.recommend_release_Save).performClick();
        assertEquals("爱健身,旅行", result(box).getStringExtra("text"));
    }
}
