package com.vellatix.hyitong.teamleader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.fragment.index.IndexFragment;
import com.vellatix.hyitong.teamleader.fragment.maillist.CustomerParentFragment;
import com.vellatix.hyitong.teamleader.fragment.my.MyFragment;
import com.vellatix.hyitong.teamleader.fragment.order.OrderFrament;
import com.vellatix.hyitong.teamleader.fragment.release.ReleaseFragmentParent;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;

/**
 * The main window: five tabs (0 home, 1 clients, 2 orders, 3 material, 4 mine) over one
 * container. Each tab's fragment is added the first time it is selected and then only shown or
 * hidden. instance is the running main window, so other screens can close it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static MainActivity instance;

    private final int[] tabIds = {R.id.main_tab_index, R.id.main_tab_customer, R.id.main_tab_order,
            R.id.main_tab_release, R.id.main_tab_my};
    private static final String[] TAB_FRAGMENTS = {IndexFragment.class.getName(),
            CustomerParentFragment.class.getName(), OrderFrament.class.getName(),
            ReleaseFragmentParent.class.getName(), MyFragment.class.getName()};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    private TextView[] tabViews = new TextView[tabIds.length];
    private int currentTab = -1;

    /**
     * Closes the running main window and drops the reference, so the next start builds a new one.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    /**
     * Closes the running main window, if any (on sign-out).
     */
    public static void finishInstance() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initFromBundle(Bundle arguments) {
        instance = this;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = (TextView) findViewById(tabIds[i]);
        }
        // "junpNote" = "1" is left by the note type editor: open on the material tab once.
        if ("1".equals(PreferenceUtils.getString(this, "junpNote", null))) {
            PreferenceUtils.putString(this, "junpNote", "");
            selectTab(3);
        } else {
            selectTab(0);
        }
    }

    @Override
    protected void initListeners() {
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // The main-page broadcast lets WelcomeReceive refresh the cached share texts.
        sendBroadcast(new Intent("com.vellatix.distribution.mainpage").setPackage(getPackageName()));
        // A tapped push notification opens this window with its message.
        if (getIntent().hasExtra("msgContent")) {
            DialogHelper.showMessage(this, getIntent().getIntExtra("msgType", 0),
                    getIntent().getStringExtra("msgContent"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            tabViews[currentTab].setTextColor(getResources().getColor(R.color.com_main_tab_normal));
        } else {
            for (int i = 0; i < tabIds.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_FRAGMENTS[i]);
                if (fragments[i] != null && i != index) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index], new Bundle());
            transaction.add(R.id.main_container, fragments[index], TAB_FRAGMENTS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        tabViews[index].setTextColor(getResources().getColor(R.color.com_main_tab_selected));
        currentTab = index;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
