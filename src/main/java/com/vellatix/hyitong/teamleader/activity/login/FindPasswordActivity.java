/*
 * Recovers a password through one of two tabs, by phone or by email, each a fragment in a
 * ViewPager. initFromBundle binds the views, initViews fills the fragment list in that order, and
 * initListeners builds the adapter from that list, so the list must be filled before initListeners
 * runs. Tab taps and page swipes both set the current page and show the indicator under the
 * matching tab.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.adapter.finpwd.JazzyFragmentAdapter;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    // 顶部菜单栏返回按钮
    private LinearLayout backLayout;
    // 顶部菜单栏标题
    private TextView titleText;
    // 相关属性 ---- 开始
    private ViewPager viewPager;
    // tab 1
    private LinearLayout tabOneLayout;
    private TextView tabOneText;
    private View tabOneIndicator;
    // tab 2
    private LinearLayout tabTwoLayout;
    private TextView tabTwoText;
    private View tabTwoIndicator;
    // Fragment事项集合
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    // 相关属性 ---- 结束

    @Override
    protected void initFromBundle(Bundle bundle) {
        // 顶部菜单栏返回按钮
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        // 顶部菜单栏标题
        titleText = (TextView) findViewById(R.id.title_name);
        // 相关属性 ---- 开始
        viewPager = (ViewPager) findViewById(R.id.cash_coupon_VP);
        tabOneText = (TextView) findViewById(R.id.cash_coupon_Txt_01);
        tabTwoText = (TextView) findViewById(R.id.cash_coupon_Txt_02);
        tabOneLayout = (LinearLayout) findViewById(R.id.cash_coupon_LL_01);
        tabTwoLayout = (LinearLayout) findViewById(R.id.cash_coupon_LL_02);
        tabOneIndicator = (View) findViewById(R.id.cash_coupon_view_01);
        tabTwoIndicator = (View) findViewById(R.id.cash_coupon_view_02);

        // 相关属性 ---- 结束
    }

    @Override
    protected void initViews() {
        // 顶部菜单栏标题
        titleText.setText("找回密码");
        // 相关fragment--集合创建
        fragments.clear();
        FindPwdByPhone findPwdByPhone = new FindPwdByPhone();
        FindPwdByEmail findPwdByEmail = new FindPwdByEmail();
        // Index 0 is the phone fragment and index 1 the email fragment; tab clicks and
        // onPageSelected rely on these positions.
        fragments.add(findPwdByPhone);
        fragments.add(findPwdByEmail);
    }

    @Override
    protected void initListeners() {
        // 相关属性 ---- 开始
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        // 相关属性 ---- 结束
        // 顶部菜单栏返回按钮
        backLayout.setOnClickListener(this);
        // 滑动
        viewPager.setCurrentItem(0);
        // ViewPage适配器
        JazzyFragmentAdapter mAdapter = new JazzyFragmentAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // 设置预加载页面数
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Only positions 0 and 1 exist, and each shows the indicator under its own tab and
                // hides the other.
                switch (arg0) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        tabOneIndicator.setVisibility(View.VISIBLE);
                        tabTwoIndicator.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        tabOneIndicator.setVisibility(View.GONE);
                        tabTwoIndicator.setVisibility(View.VISIBLE);
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 顶部菜单栏返回按钮
            case R.id.menu_bar_back:
                finish();
                break;

            case R.id.cash_coupon_LL_01:
                // A tab tap sets the indicators directly as well as moving the pager, so the
                // indicator is correct even when the pager is already on that page.
                viewPager.setCurrentItem(0);
                tabOneIndicator.setVisibility(View.VISIBLE);
                tabTwoIndicator.setVisibility(View.GONE);
                break;
            case R.id.cash_coupon_LL_02:
                viewPager.setCurrentItem(1);
                tabOneIndicator.setVisibility(View.GONE);
                tabTwoIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_findpassword_layout;
    }
}
