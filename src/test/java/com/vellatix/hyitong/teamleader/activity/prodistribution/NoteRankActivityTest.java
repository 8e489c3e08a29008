package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;

/** The read ranking of a note, as the material list's rank button opens it: total reads and each sharer's reads, most first. */
public class NoteRankActivityTest extends NoteTestBase {

    @Test
    public void showsTheNoteTotalAndItsSharersByReads() {
        NoteRankActivity screen = start(NoteRankActivity.class,
                new Intent().putExtra("title", "意见领袖传播排行榜").putExtra("employeeNotesID", "8003"));
        View first = row((ListView) screen.findViewById(R.id.public_LV), R.id.tv_member_Nick_Name, "小林");
        assertEquals("11", text(first, R.id.tv_readnum));
        assertEquals("该笔记已累计阅读达15次", ((TextView) screen.findViewById(R.id.tx_readAllNum)).getText().toString());
    }
}
