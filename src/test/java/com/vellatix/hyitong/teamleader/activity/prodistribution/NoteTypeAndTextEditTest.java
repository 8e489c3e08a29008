package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;

import app.util2.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Nothing in the app starts these two editors: they are started with the extras their code reads. */
public class NoteTypeAndTextEditTest extends NoteTestBase {

    /** A type taken into the member's types is saved, the order saved on leaving, and the main window reopens on the material tab. */
    @Test
    public void takenNoteTypeAndOrderAreSavedAndTheMaterialTabReopens() {
        EditMyNoteTypeActivity screen = start(EditMyNoteTypeActivity.class, new Intent()
                .putExtra("myNoteTypes", "[{\"notesTypeCode\":1,\"notesTypeName\":\"美食\"}]")
                .putExtra("notMyNoteTypes", "[{\"notesTypeCode\":2,\"notesTypeName\":\"健康\"},{\"notesTypeCode\":3,\"notesTypeName\":\"母婴\"}]"));
        GridView others = screen.findViewById(R.id.gv_note_type);
        others.getAdapter().getView(0, null, others).findViewById(R.id.note_type_action).performClick();
        GridView mine = screen.findViewById(R.id.gv_img);
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals(1, others.getAdapter().getCount());
        screen.findViewById(R.id.menu_bar_back).performClick();
        awaitToast("保存顺序成功");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", PreferenceUtils.getString(screen, "junpNote", null));
    }

    /** The link mode refuses text that is no web address and returns a valid one with its link type. */
    @Test
    public void linkEditorRefusesAnInvalidAddressAndReturnsAValidOne() {
        EditTextActivity screen = start(EditTextActivity.class, new Intent().putExtra("title", "商品链接").putExtra("flag", "links")
                .putExtra("length", 100).putExtra("content", "").putExtra("hint", "请输入链接").putExtra("linkType", "2"));
        EditText input = screen.findViewById(R.id.edit_menuconent);
        input.setText("not a link");
        screen.findViewById(R.id.menu_bar_common).performClick();
        awaitToast("请输入正确商品原链接！");
        assertTrue(!screen.isFinishing());
        input.setText("https://shop.example/item/7");
        assertEquals("27/100", ((TextView) screen.findViewById(R.id.text_info)).getText().toString());
        screen.findViewById(R.id.menu_bar_common).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("https://shop.example/item/7", shadow.getResultIntent().getStringExtra("dataConent"));
        assertEquals("2", shadow.getResultIntent().getStringExtra("linkType"));
    }
}
