/*
 * Hosts a products tab and a questionnaires tab in a ViewPager and sends the result of a shared
 * search screen to the tab that is showing. initFromBundle finds the views, initViews builds
 * titles and fragments in matching order and picks the start tab from a stored flag, and
 * onActivityResult passes the search words on. The casts there depend on index 0 being
 * SelectProductFragment and index 1 being SelectNoteFragment.
 */
package com.vellatix.hyitong.teamleader.fragment.selectproduct;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import app.util2.PreferenceUtils;
import app.util2.TabLayoutUtil;

import app.adapter.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectProductAndNoteParentFragment extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout searchLayout, backLayout, topBarLayout, menuBackLayout;
    private TitledFragmentPagerAdapter pagerAdapter;
    private ArrayList<String> titles;
    /**
     * Kept in the same order as titles; onActivityResult casts by index.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Tracks the selected tab position; search routing reads viewPager.getCurrentItem() instead.
     */
    private int currentTab = 0;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.warehouse_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.warehouse_viewPager);
        searchLayout = (LinearLayout) findViewById(R.id.lin_search);


        backLayout = (LinearLayout) findViewById(R.id.lin_back);
        topBarLayout = (LinearLayout) findViewById(R.id.lin_top_bar);
        menuBackLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
    }

    @Override
    protected void initViews() {
        //初始化tab标题
        titles = new ArrayList<String>();
        titles.add("　商品　");
        titles.add("调查问卷");
        //初始化数据集合
        fragments.add(SelectProductFragment.newInstance());
        fragments.add(SelectNoteFragment.newInstance());

        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // SelectNoteFragment stores "1" when a questionnaire is picked, which opens the
        // questionnaire tab; any other value opens products.
        if ("1".equals(PreferenceUtils.getString(this,"selectProductOrNoteFlag",""))){
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Runs after the adapter is set, so the tabs take their titles from it.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();

        TabLayoutUtil.setUpTabs(tabLayout,this,true,11);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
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


        searchLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search returns early, so data is read only on RESULT_OK.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // 201 matches the request code used to start SearchActivity in onClick.
            case 201:
                String searchWords = data.getStringExtra("SearchWords");
                // The page showing at the time the result arrives decides which fragment gets the
                // words.
                if (viewPager.getCurrentItem() == 0){
                    ((SelectProductFragment) fragments.get(0)).searchProducts(searchWords);
                } else {
                    ((SelectNoteFragment) fragments.get(1)).search(searchWords);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_search:
                Intent searchIntent = new Intent();
                // SearchActivity gets this type extra; its reply comes back through
                // onActivityResult with code 201 and a "SearchWords" extra.
                searchIntent.putExtra("search_type", "select_product_note");
                searchIntent.setClass(this, SearchActivity.class);
                startActivityForResult(searchIntent, 201);
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_product_note_frament;
    }
}
