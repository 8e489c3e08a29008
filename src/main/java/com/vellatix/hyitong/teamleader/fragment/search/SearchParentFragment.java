/*
 * Activity that shows a two-tab search screen, with SearchProductFragment first and
 * SearchNoteFragment second, and a back control that closes it. getLayoutId supplies the layout,
 * and initFromBundle looks up the tab bar, pager and back button. initViews builds the pages and
 * links them to the tabs. initListeners registers the back click, so it relies on initFromBundle
 * having set backButton.
 */
package com.vellatix.hyitong.teamleader.fragment.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.adapter.TitledFragmentPagerAdapter;

import app.util2.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchParentFragment extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<String> tabTitles;


    private TitledFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments =new ArrayList<>();


    private LinearLayout menuBackLayout;
    private LinearLayout closeLayout;
    private LinearLayout backButton,searchLayout;

    private TextView titleText;


    @Override
    public int getLayoutId() {
        return R.layout.search_frament;
    }

    /**
     * Both ids finish the activity; lin_back is the only view this class registers for clicks.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lin_back){
            finish();
        } else if (id == R.id.menu_bar_back){
            finish();
        }
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        tabLayout=findViewById(R.id.warehouse_tabLayout);
        viewPager=findViewById(R.id.warehouse_viewPager);
        backButton=findViewById(R.id.lin_back);
    }

    @Override
    protected void initViews() {
        tabTitles=new ArrayList<>();
        tabTitles.add("　商品　");
        tabTitles.add("　文章　");
        fragments.add(SearchProductFragment.newInstance());
        fragments.add(SearchNoteFragment.newInstance());
        // Uses the activity's support fragment manager because the pages sit directly in this
        // activity. Titles and fragments are added in the same order, so index 0 is the product
        // search page and index 1 the note search page.
        pagerAdapter=new TitledFragmentPagerAdapter(getSupportFragmentManager(),tabTitles,fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Linking after setAdapter lets the tab bar take its tabs from the adapter's pages; page 0
        // is selected first.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        TabLayoutUtil.setUpTabs(tabLayout, this, true, 11);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                } else {
                    tab.getPosition();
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
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
}
