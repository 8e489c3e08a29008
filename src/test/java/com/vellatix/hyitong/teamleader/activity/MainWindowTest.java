/*
 * Covers GuidePageActivity, SplashActivity and MainActivity by building them with Robolectric and
 * checking views, preferences and started intents. shownTab finds the visible fragment in the main
 * container, and dialogShows searches shown alert dialogs for a message. The static
 * MainActivity.instance and the junpNote preference are shared between windows: one test clears
 * the first and sets the second before building the next window, which then reads and resets
 * junpNote.
 */
package com.vellatix.hyitong.teamleader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.fragment.index.IndexFragment;
import com.vellatix.hyitong.teamleader.fragment.maillist.CustomerParentFragment;
import com.vellatix.hyitong.teamleader.fragment.my.MyFragment;
import com.vellatix.hyitong.teamleader.fragment.order.OrderFrament;
import com.vellatix.hyitong.teamleader.fragment.release.ReleaseFragmentParent;

import app.util2.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The guide, the splash screen and the tabbed main window. */
public class MainWindowTest extends AppTest {

    /**
     * Returns the class of the first fragment in main_container that is not hidden, or null if
     * none is. A tab counts as shown by visibility, not merely by its fragment existing.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_container && !fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void guideStoresIsFirstOnItsLastPageAndOpensLogin() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        View enter = guide.findViewById(R.id.guide_enter_btn);
        assertEquals(View.GONE, enter.getVisibility());
        // Jumps to the last page; the enter button stays GONE before this.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Clicking enter stores isfirst as the string "true" and opens login.
        assertEquals("true", PreferenceUtils.getString(guide, "isfirst", null));
        assertEquals(LoginActivity.class.getName(), awaitStarted(guide).getComponent().getClassName());
    }

    @Test
    public void splashCountsDownToTheMainWindowOfASignedInMember() {
        signIn();
        Intent intent = new Intent(context(), SplashActivity.class).putExtra("PromotionPicUrl", "promotion/splash.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        // Once the main window has started, the seconds text reads "0".
        assertEquals("0", ((TextView) splash.findViewById(R.id.second_txt)).getText().toString());
    }

    /** Leaving the splash during its countdown stops it: no screen opens afterwards. */
    @Test
    public void splashLeftDuringItsCountdownOpensNothing() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        // Sleeps 5.5 s in real time, longer than the countdown, and runs pending main-looper tasks
        // before checking that no activity was started.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashSkipOpensLoginWhenSignedOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // lin_second skips the countdown. With no signed-in member it leads to login, and the
        // splash finishes itself.
        splash.findViewById(R.id.lin_second).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragment() {
        signIn();
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = window.get();
        // Building the window sets the static MainActivity.instance to it.
        assertSame(main, MainActivity.instance);
        int[] tabs = {R.id.main_tab_index, R.id.main_tab_customer, R.id.main_tab_order, R.id.main_tab_release, R.id.main_tab_my};
        Class<?>[] fragments = {IndexFragment.class, CustomerParentFragment.class, OrderFrament.class,
                ReleaseFragmentParent.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Used as a settle step after each click, before shownTab reads the fragment manager.
            await(() -> true);
            assertEquals(fragments[i], shownTab(main));
        }
        // selectTab(0) switches tabs by code instead of a click.
        main.selectTab(0);
        await(() -> true);
        assertEquals(IndexFragment.class, shownTab(main));
        // recreated (as on rotation) from another tab, the window shows one tab only
        main.selectTab(4);
        // recreate() rebuilds the activity as a configuration change would. The count below checks
        // that exactly one fragment in main_container is visible afterwards.
        MainActivity recreated = window.recreate().get();
        await(() -> true);
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_container && !f.isHidden()).count());
    }

    /** A tapped notification opens the window with its message (a push to an open screen: GeTuiIntentServiceTest). */
    @Test
    public void tappedNotificationShowsItsMessageInADialog() {
        signIn();
        // The msgType and msgContent extras are what the window turns into an alert dialog on
        // creation.
        Intent intent = new Intent(context(), MainActivity.class).putExtra("msgType", 1).putExtra("msgContent", "订单已发货");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(dialogShows("订单已发货"));
    }

    private static boolean dialogShows(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into "null", so a dialog with no message does
            // not match a real one.
            if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** As the note type editor leaves: clearInstance() closes the window, "junpNote" opens the new one on the material tab once. */
    @Test
    public void clearedWindowReopensOnTheMaterialTabOnce() {
        signIn();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clearInstance finishes the current window and sets the static instance to null.
        MainActivity.clearInstance();
        assertTrue(first.isFinishing());
        assertNull(MainActivity.instance);
        // The value "1" makes the next window open on the ReleaseFragmentParent tab. That window
        // then resets the value to an empty string, so only one opening uses it.
        PreferenceUtils.putString(context(), "junpNote", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        assertEquals(ReleaseFragmentParent.class, shownTab(main));
        assertEquals("", PreferenceUtils.getString(main, "junpNote", null));
    }
}
