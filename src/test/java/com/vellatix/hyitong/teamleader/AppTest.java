package com.vellatix.hyitong.teamleader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util2.PreferenceUtils;
import backend.BackendServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's Robolectric tests: the server stand-in runs, and answers are awaited on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded member (stubs/server/seed.json) who can sign in. */
    protected static final String MEMBER_ID = "M1001";
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        BackendServer.ensureStarted();
    }

    /**
     * Lets the requests this test started finish here, and their answers arrive on this test's main
     * looper: an answer left in flight would otherwise reach the next test's screens.
     */
    @After
    public void finishPendingRequests() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the seeded member as signed in, with the keys LoginActivity writes. */
    protected static void signIn() {
        Context context = context();
        PreferenceUtils.putString(context, "isfirst", "true");
        PreferenceUtils.putString(context, "ISLOGIN", "YES");
        PreferenceUtils.putString(context, "MEMBERID", MEMBER_ID);
        PreferenceUtils.putString(context, "PHONE", PHONE);
        PreferenceUtils.putString(context, "MOBILECTRYCODE", "86");
        PreferenceUtils.putString(context, "USERTYPE", "1");
    }

    /** Runs the main looper, where the app's HTTP callbacks arrive, until the condition holds. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The next activity the given one started, awaited. */
    protected static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
