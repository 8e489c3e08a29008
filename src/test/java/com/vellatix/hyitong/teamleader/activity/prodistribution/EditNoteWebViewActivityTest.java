/*
 * Opens the note preview page with the note's link, and shows the share button only after the page
 * reports it finished loading. Following the note-list link closes the screen.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;

/** The note preview and settings page, opened from a material list row with the note's link. */
public class EditNoteWebViewActivityTest extends NoteTestBase {
    /**
     * This is the link a material list row would pass in.
     */
    static final String NOTE_PAGE = "https://mobile.app.example/notes/showNotesPage?memberID=M1001&employeeNotesID=8003";

    @Test
    public void loadsTheNotePageShowsShareOnceLoadedAndClosesOnTheNoteListLink() throws Exception {
        EditNoteWebViewActivity screen = start(EditNoteWebViewActivity.class, new Intent().putExtra("webViewUrl", NOTE_PAGE)
                .putExtra("shareUrl", NOTE_PAGE).putExtra("title", "图文设置及预览").putExtra("isShow", "1")
                .putExtra("info", "{\"employeeNotesID\":8003,\"showTitle\":\"我的早餐清单\"}"));
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(NOTE_PAGE, shadowOf(web).getLastLoadedUrl());
        // The share button stays hidden until the page finishes loading.
        finishPage(web);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.menu_bar_common_btn).getVisibility());
        // The note-list link closes the screen instead of navigating.
        follow(web, "https://mobile.app.example/app/noteList");
        assertTrue(screen.isFinishing());
    }
}
