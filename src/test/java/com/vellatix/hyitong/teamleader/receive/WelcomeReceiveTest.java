package com.vellatix.hyitong.teamleader.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vellatix.hyitong.teamleader.AppTest;
import com.zhy.http.okhttp.OkHttpUtils;

import app.util2.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The main-page broadcast refreshes the share texts from the server's system settings. */
public class WelcomeReceiveTest extends AppTest {
    private static final String MAIN_PAGE = "com.vellatix.distribution.mainpage";

    @Test
    public void mainPageBroadcastStoresTheServersShareTexts() {
        signIn();
        context().sendBroadcast(new Intent(MAIN_PAGE));
        await(() -> PreferenceUtils.getString(context(), "updateCacheDate", null) != null);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), PreferenceUtils.getString(context(), "updateCacheDate", null));
        assertEquals("我在领队传开了小店，欢迎来逛", PreferenceUtils.getString(context(), "buyerShareDesc", null));
    }

    @Test
    public void withoutMemberNothingIsFetched() {
        context().sendBroadcast(new Intent(MAIN_PAGE));
        // the receiver runs on the main looper; a fetch it started has ended, and its answer arrived, once no call runs
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceUtils.getString(context(), "buyerShareDesc", null));
    }
}
