/*
 * Hosts two tabbed pages in a ViewPager: a collection page at index 0 and the special supply mall
 * page at index 1. initFromBundle finds the views, initViews builds the titles, pages and adapter
 * and links the tabs, and initListeners wires the back and share buttons. The share button is
 * shown while tab 1 is selected and forwards to the mall page's showShareDialog.
 */
package com.vellatix.hyitong.teamleader.fragment.warehouse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.adapter.TitledFragmentPagerAdapter;

import app.util2.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class WarehouseParentFragment extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private TitledFragmentPagerAdapter pagerAdapter;

    /**
     * Order matters: onClick casts index 1 to SpecialSupplyMallFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_share:
                // Relies on the mall page being added second in initViews; its view must already
                // exist, because showShareDialog uses its WebView.
                SpecialSupplyMallFragment fragment  = (SpecialSupplyMallFragment) fragments.get(1);
                fragment.showShareDialog();
                break;
        }
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.warehouse_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.warehouse_viewPager);
        shareLayout = (LinearLayout) findViewById(R.id.lin_share);
        backLayout = (LinearLayout) findViewById(R.id.lin_back);

    }

    @Override
    protected void initViews() {
        titles = new ArrayList<>();
        titles.add(" 收藏 ");
        titles.add("特权代理");
        fragments.add(CollectionFragment.newInstance());
        fragments.add(SpecialSupplyMallFragment.newInstance());
        // The adapter pairs titles and fragments by index, so both lists must stay in the same
        // order.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        TabLayoutUtil.setUpTabs(tabLayout, this, true, 11);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab other than 1 makes the share button INVISIBLE, which keeps its space in
                // the layout.
                if(tab.getPosition() == 1) {
                    shareLayout.setVisibility(View.VISIBLE);
                } else {
                    shareLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.warehouse_frament;
    }
}
