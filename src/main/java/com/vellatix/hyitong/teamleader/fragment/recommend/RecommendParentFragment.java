/*
 * Hosts two pages in a ViewPager with a TabLayout, a product ranking first and an article ranking
 * second, and changes the header title when the user switches tabs. initFromBundle binds the views
 * and hides the search area. initViews then builds the pager adapter from matching title and
 * fragment lists, links the tabs to the pager and styles them, so it relies on the views found
 * earlier. The back button closes the screen.
 */
package com.vellatix.hyitong.teamleader.fragment.recommend;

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

/**
 * 推荐的父类
 */
public class RecommendParentFragment extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	// 所要显示的Fragment
	private List<Fragment> fragments = new ArrayList<Fragment>();
	// 标题
	private ArrayList<String> titles;
	    private LinearLayout backLayout, searchLayout;
	    private TabLayout tabLayout;
	    private TextView titleText;
	    private TitledFragmentPagerAdapter pagerAdapter;
	    private LinearLayout topBarLayout;
	    private LinearLayout menuBackLayout;


	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		tabLayout = (TabLayout) findViewById(R.id.warehouse_tabLayout);
		pager = (ViewPager) findViewById(R.id.warehouse_viewPager);
        searchLayout = findViewById(R.id.lin_search);
        backLayout = findViewById(R.id.lin_back);
		topBarLayout = (LinearLayout) findViewById(R.id.lin_top_bar);
		menuBackLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView)findViewById(R.id.tv_title_name);
        // INVISIBLE hides the search area but keeps its space in the top bar, unlike GONE.
        searchLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Both back ids close the screen, though initListeners registers only lin_back.
		switch (v.getId()) {
			case R.id.lin_back:
				finish();
				break;
			case R.id.menu_bar_back:
				finish();
				break;
			default:
				break;
		}
	}

    @Override
    protected void initViews() {
        titles = new ArrayList<String>();
        // Titles line up by index with the fragments added below, so both lists must keep the same
        // order and length.
        titles.add("");
        titles.add("");
        fragments.add(RecommendProductFragment.newInstance());
        fragments.add(RecommendNoteFragment.newInstance());
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Linking after the adapter is set gives one tab for each page.
        tabLayout.setupWithViewPager(pager);
        pagerAdapter.notifyDataSetChanged();
        TabLayoutUtil.setUpTabs(tabLayout, this, true, 11);
        // The listener is added after tab 0 is already selected, so it sets the header only on
        // later switches.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0){
                    titleText.setText("48h上新热销商品TOP榜");
                }else if(tab.getPosition() == 1){
                    titleText.setText("48h上新文章阅读TOP榜");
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
	}

    @Override
    public int getLayoutId() {
        return R.layout.recommend_product_frament;
    }

    @Override
    protected void initData() {

    }
}
