/*
 * Hosts the task module: a back button and a tab bar over a ViewPager with two pages, the
 * customer-service fragment first and the newly-activated-user fragment second. initViews uses the
 * tab layout and pager that initFromBundle looks up, so initFromBundle has to run first.
 */
package com.vellatix.hyitong.teamleader.fragment.task;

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

/**
 * 类描述：任务模块
 */
public class TaskParentActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout backLayout;//返回键布局
	private TabLayout tabLayout;
    private ViewPager viewPager;
	private LinearLayout topBarLayout;

    private TitledFragmentPagerAdapter pagerAdapter;

	/**
	 * The pager adapter pairs fragments and titles by index, so both lists must stay in the same
	 * order.
	 */
	private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lin_back) {
			finish();
		}
	}

	@Override
	protected void initViews() {
		titles = new ArrayList<>();
		titles.add("客户服务");
		titles.add("新激活用户");

		fragments.add(CustomerServiceFragment.newInstance());
		fragments.add(NewActivatedUserFragment.newInstance());

		pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(),titles,fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// setupWithViewPager builds the tabs from the adapter's titles, and item 0 opens the
		// customer-service tab.
		tabLayout.setupWithViewPager(viewPager);
		pagerAdapter.notifyDataSetChanged();

		// Applied after the tabs exist, because setupWithViewPager creates them.
		TabLayoutUtil.setUpTabs(tabLayout, this, true, 11);
	}

	@Override
	public int getLayoutId() {
		return R.layout.task_frament;
	}

	@Override
	protected void initFromBundle(Bundle bundle) {
		tabLayout = (TabLayout) findViewById(R.id.warehouse_tabLayout);
		viewPager = (ViewPager) findViewById(R.id.warehouse_viewPager);
		backLayout = (LinearLayout) findViewById(R.id.lin_back);
		topBarLayout = (LinearLayout) findViewById(R.id.lin_top_bar);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
	}
}
