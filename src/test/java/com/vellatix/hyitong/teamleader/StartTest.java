/*
 * Checks StartActivity's routing, with the needed permissions granted before each test. With
 * nothing stored it opens the guide, with isfirst alone it opens login, and with a signed-in
 * member it opens the main window. next launches StartActivity and returns the class name of the
 * activity it starts.
 */
package com.vellatix.hyitong.teamleader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.vellatix.hyitong.teamleader.activity.GuidePageActivity;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher: once permissions are held, the stored flags choose the guide, login or main window. */
public class StartTest extends AppTest {

    @Before
    public void grantPermissions() {
        // Granted before each test so StartActivity goes straight on to routing instead of
        // stopping at a permission request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String next() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return awaitStarted(start).getComponent().getClassName();
    }

    @Test
    public void firstStartOpensTheGuide() {
        assertEquals(GuidePageActivity.class.getName(), next());
    }

    @Test
    public void seenGuideWithoutMemberOpensLogin() {
        app.util2.PreferenceUtils.putString(context(), "isfirst", "true");
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void signedInMemberOpensTheMainWindow() {
        signIn();
        assertEquals(MainActivity.class.getName(), next());
    }
}
