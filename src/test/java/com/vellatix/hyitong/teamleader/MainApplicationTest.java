/*
 * Starts the backend server once for the class and stores a member id in preferences. It then
 * calls MainApplication.loadClientInfo and polls preferences until the asynchronous response has
 * written supplierID. Finally it checks three values written from that response.
 */
package com.vellatix.hyitong.teamleader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util2.PreferenceUtils;
import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** For a stored member, the app's own loadClientInfo stores what the server stand-in computed from its seed. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * Runs once before any test, so the HTTP calls made by loadClientInfo have a server to reach.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.ensureStarted();
    }

    @Test
    public void clientInfoOfStoredMemberLandsInPreferences() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "MEMBERID", "M1001");
        // The id passed here matches the MEMBERID stored just before.
        app.loadClientInfo("M1001");
        // Polls at most 200 times, 25 ms apart (about 5 seconds). Each round idles the main looper
        // so callbacks posted to it run. The loop ends early once supplierID appears, and a
        // timeout surfaces as the first assertion failing on null.
        for (int i = 0; i < 200 && PreferenceUtils.getString(app, "supplierID", null) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("S3001", PreferenceUtils.getString(app, "supplierID", null));
        // Stored values are strings, so the grade and the multi-account flag are compared as "2"
        // and "true".
        assertEquals("2", PreferenceUtils.getString(app, "MemberGradeCode", null));
        assertEquals("true", PreferenceUtils.getString(app, "ifMulitAccount", null));
    }
}
