/*
 * Drives the main window's clients tab under Robolectric, starting each test from the same setup:
 * it opens the main window, moves it to tab 1, runs the main looper's pending work and keeps the
 * CustomerParentFragment it finds. The two pages inside the tab are reached through that
 * fragment's child fragment manager, so page and list work only after the setup has run. For the
 * phone book import, PhoneBook is registered with the shadow content resolver for the phone URI,
 * so the import reads exactly one contact.
 */
package com.vellatix.hyitong.teamleader.fragment.maillist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.ClientsTest;
import com.vellatix.hyitong.teamleader.activity.maillist.CustomerGroupActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.EditCustomerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;

/** The main window's clients tab: the client book (registered clients) and the contacts (clients not yet signed in). */
public class ClientsTabTest extends ClientsTest {
    private MainActivity main;
    /**
     * Stays null if setup finds no CustomerParentFragment, and page would then fail with a
     * NullPointerException rather than an assertion.
     */
    private CustomerParentFragment tab;

    /** The phone's contacts as the contacts provider answers a query for name and number. */
    static class PhoneBook extends BaseCursor {
        /**
         * The one contact's column values, returned by column index, so they must be given in the
         * order the reader asks for its columns: here name, then number.
         */
        private final String[] row;
        /**
         * Starts before the first row, so the first moveToNext lands on row 0.
         */
        private int position = -1;

        PhoneBook(String... row) {
            this.row = row;
        }

        @Override
        public boolean moveToNext() {
            // Pre-increment: the first call moves to 0 and returns true, and every later call
            // returns false, so one row is reported however many values row holds.
            return ++position < 1;
        }

        @Override
        public String getString(int column) {
            return row[column];
        }

        @Override
        public void close() {
        }
    }

    @Before
    public void openTheClientsTab() {
        main = start(MainActivity.class, new Intent());
        main.selectTab(1);
        // Fragment transactions are committed from the main looper, so it is run before the
        // fragments are searched; otherwise the tab might not be listed yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // If more than one fragment matched, the last one found is kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof CustomerParentFragment) tab = (CustomerParentFragment) fragment;
    }

    private <T extends Fragment> View page(Class<T> type) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment)) return fragment.getView();
        // Fails with the type's name when the page is not among the tab's children, instead of a
        // NullPointerException later.
        throw new AssertionError(type + " not shown");
    }

    private ListView list(Class<? extends Fragment> type) {
        return page(type).findViewById(R.id.public_LV);
    }

    @Test
    public void theTabHoldsTheClientBookAndTheContactsWithAddOnTheSecond() {
        TabLayout tabs = tab.getView().findViewById(R.id.release_tabLayout);
        assertEquals("客户本", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("通讯录", tabs.getTabAt(1).getText().toString().trim());
        View add = tab.getView().findViewById(R.id.add_img_custome);
        tabs.getTabAt(1).select();
        // The add image shows on the second tab, and going back to the first turns it INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The add image opens a popup window, and its customer group row starts the group screen
        // checked on the next line.
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_customer_group).performClick();
        assertEquals(CustomerGroupActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        tabs.getTabAt(0).select();
        assertEquals(View.INVISIBLE, add.getVisibility());
    }

    @Test
    public void clientBookSortsByOrdersBothWaysAndOpensAClient() {
        ListView book = list(MailListFragment.class);
        assertEquals("陈静,王磊,", names(book, R.id.user_name, "王磊"));
        View orders = page(MailListFragment.class).findViewById(R.id.ll_OrderNum);
        orders.performClick();
        // the screen takes no second sort while the first one is loading
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the first press has finished loading, the order is still 陈静 before 王磊; the second
        // press below flips it, so one column sorts both ways.
        assertEquals("陈静,王磊,", names(book, R.id.user_name, "王磊"));
        orders.performClick();
        await(() -> names(book, R.id.user_name, "王磊").equals("王磊,陈静,"));

        // Row 0 is now 王磊, and the started intent's info JSON names client CL2.
        row(book, 0).performClick();
        Intent card = awaitStarted(main);
        assertEquals(EditCustomerActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("CL2", JSON.parseObject(card.getStringExtra("info")).getString("clientID"));
        // most logins first: 12 before 3
        page(MailListFragment.class).findViewById(R.id.ll_loginNum).performClick();
        await(() -> names(book, R.id.user_name, "王磊").equals("陈静,王磊,"));
    }

    @Test
    public void contactsShowNotSignedInClientsAndImportThePhoneBook() {
        ListView contacts = list(MailListTwoFragment.class);
        names(contacts, R.id.user_name, "赵敏");
        // No contact has been activated yet: that filter shows the empty panel.
        View empty = page(MailListTwoFragment.class).findViewById(R.id.layout_nodata);
        page(MailListTwoFragment.class).findViewById(R.id.ll_top_activated).performClick();
        await(() -> empty.getVisibility() == View.VISIBLE);

        // The permission is granted and the cursor registered before the import is pressed, so the
        // import reads PhoneBook's row.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(context().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new PhoneBook("周芳", "139 0013 9100"));
        tab.getView().findViewById(R.id.add_img_custome).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_import_customers).performClick();
        latestDialog().findViewById(R.id.del_per_dia_sure).performClick();
        // After the upload the list goes back to the not-signed-in contacts, now with the imported one.
        names(contacts, R.id.user_name, "周芳");
        // The imported contact is the last row, and its number shows without the spaces it was
        // given: 139 0013 9100 reads 13900139100.
        assertEquals("13900139100", text(row(contacts, rows(contacts) - 1), R.id.user_phone));
        page(MailListTwoFragment.class).findViewById(R.id.ll_import_date).performClick();
        // Sorting by import date puts 周芳 first.
        await(() -> names(contacts, R.id.user_name, "周芳").startsWith("周芳,"));
        row(contacts, 0).performClick();
        // The card is started from the intent the row click produced, so it gets the same extras.
        EditCustomerActivity card = start(EditCustomerActivity.class, awaitStarted(main));
        await(() -> "未婚".equals(text(card.getWindow().getDecorView(), R.id.tv_marriage)));
    }
}
