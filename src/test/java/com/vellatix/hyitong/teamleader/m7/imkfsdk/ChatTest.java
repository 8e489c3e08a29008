/*
 * Drives the customer-service chat from the login screen and checks the web-center screen. The
 * first test grants READ_PHONE_STATE, clicks the login screen's service button and builds
 * ChatActivity from the intent that click produced. It then sends a blank message and a real one
 * and counts the adapter rows. The second test builds MoorWebCenter with a URL and a title in its
 * extras and reads them back from the title bar and the WebView.
 */
package com.vellatix.hyitong.teamleader.m7.imkfsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.m7.imkfsdk.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Customer-service chat, opened from the login screen's service button, and the service's web page. */
public class ChatTest extends AppTest {

    @Test
    public void sentMessageShowsInTheConversationAndEmptyOneIsNotSent() {
        // Granted before LoginActivity is created, so its setup runs with the phone-state
        // permission already held.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.customer_service).performClick();
        // Robolectric does not launch started activities itself, so the intent from the click is
        // taken here and used below to build ChatActivity.
        Intent started = awaitStarted(login);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.chat_input);
        final ListAdapter rows = ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
        // The row count before sending; the asserts measure from it, so rows already in the list
        // do not matter.
        final int before = rows.getCount();

        // Whitespace only: the assert below expects exactly one new row in all, so this send must
        // add none.
        input.setText("   ");
        chat.findViewById(R.id.chat_send).performClick();
        input.setText("你好，请问发货时间？");
        chat.findViewById(R.id.chat_send).performClick();
        // If before is n, the real message must end up as row n and the count must be n + 1.
        await(() -> rows.getCount() > before);

        assertEquals(before + 1, rows.getCount());
        assertEquals("你好，请问发货时间？", rows.getItem(before));
        // The input box is expected to be empty after a successful send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void webCenterShowsItsTitleAndPage() {
        Intent intent = new Intent(context(), MoorWebCenter.class)
                .putExtra("OpenUrl", "https://mobile.shop.example/help/center").putExtra("titleName", "帮助中心");
        MoorWebCenter web = Robolectric.buildActivity(MoorWebCenter.class, intent).setup().get();
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.titlebar_name)).getText().toString());
        assertEquals("https://mobile.shop.example/help/center", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
