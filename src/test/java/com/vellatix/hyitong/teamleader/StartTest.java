/*
 * Drives StartActivity through Robolectric and reads which activity it launched via awaitStarted.
 * Permissions are granted before each test. Individual tests then add a signed-in member and a
 * stored promotion picture, tear the activity down early, or deny a permission and grant it again
 * after the settings screen returns.
 */
package com.vellatix.hyitong.teamleader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.vellatix.hyitong.teamleader.activity.GuidePageActivity;
import com.vellatix.hyitong.teamleader.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: once permissions are held, the stored flags choose the guide or the splash screen. */
public class StartTest extends AppTest {

    /**
     * Runs before each test. permissionsGrantedInTheSettingsGoOn also calls it directly to grant
     * the permissions again after its denial.
     */
    @Before
    public void grantPermissions() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds and sets up a fresh StartActivity each time and returns the next intent it starts.
     */
    private Intent next() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return awaitStarted(start);
    }

    @Test
    public void firstStartOpensTheGuide() {
        // With no member signed in and nothing stored, the launcher opens the guide.
        assertEquals(GuidePageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void seenGuideGoesOnThroughTheSplashWithTheStoredPromotionPicture() {
        signIn();
        // The await after this broadcast holds the test until PromotionPicUrl is in preferences.
        // Only then is the launcher built, so the splash intent can carry that value.
        context().sendBroadcast(new Intent("com.vellatix.distribution.mainpage"));
        await(() -> app.util2.PreferenceUtils.getString(context(), "PromotionPicUrl", null) != null);
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("promotion/splash.png", splash.getStringExtra("PromotionPicUrl"));
    }

    /** Leaving the launcher before its wait ends opens nothing. */
    @Test
    public void leftBeforeItsWaitEndsOpensNothing() throws InterruptedException {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        start.pause().stop().destroy();
        // Sleeps past the launcher's wait in real time, then checks that the destroyed activity
        // started nothing.
        Thread.sleep(2000);
        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }

    @Test
    public void permissionsGrantedInTheSettingsGoOn() {
        shadowOf((Application) context()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Feeds a denial result to the activity by hand, in place of the system's reply to the
        // permission request; this makes the dialog appear.
        start.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Clears earlier starts so that awaitStarted below returns the intent fired by the
        // dialog's positive button.
        shadowOf(start).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = awaitStarted(start);
        grantPermissions();
        // Returns from the settings screen with RESULT_CANCELED after the permissions were
        // granted. The launcher then goes on to the guide, since no member is signed in.
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(GuidePageActivity.class.getName(), awaitStarted(start).getComponent().getClassName());
    }
}
