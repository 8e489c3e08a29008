/*
 * Shows a five-tab order screen: a ViewPager whose pages are AllDistributionOrder fragments, one
 * per request type, with a TabLayout bound to it. The tab titles and the billTypes list line up by
 * index, so the page under title i is created with type i, and the fourth tab uses type "7".
 * initView must run before initListeners, because building the pager needs the views that initView
 * finds. The search button opens SearchOrderActivity with request code 201, and the returned
 * keywords go to whichever page is current. An account-switch flag read in onResume sends the
 * screen back to the first page.
 */
package com.vellatix.hyitong.teamleader.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.order.SearchOrderActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.fragment.order.myorder.AllDistributionOrder;

import app.adapter.TitledFragmentPagerAdapter;

import app.util2.PreferenceUtils;
import app.util2.TabLayoutUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderFrament extends BaseFragment implements View.OnClickListener {

    /**
     * Weak reference to the host activity, taken in createView and used as the context for the
     * search intent.
     */
    private WeakReference<FragmentActivity> activityRef;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Lines up by index with billTypes and pageTitles; initFragments fills it and the pager
     * adapter is handed this same list.
     */
    private List<Fragment> pageFragments = new ArrayList<Fragment>();
    private List<String> billTypes = new ArrayList<String>();
    private ArrayList<String> pageTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout menuBarBtn;
    private LinearLayout menuBarBtn1;

    public static OrderFrament newInstance(){
        Bundle bundle = new Bundle();
        OrderFrament fragment = new OrderFrament();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.my_order_frament, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.server_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.server_viewPager);

        menuBarBtn = (LinearLayout) view.findViewById(R.id.menu_bar_btn);
        menuBarBtn1 = (LinearLayout) view.findViewById(R.id.menu_bar_btn1);
        // The second menu button is hidden, and only menu_bar_btn gets a click listener, in
        // initData.
        menuBarBtn1.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // The fragments must exist before the adapter is created, because the adapter is given
        // this list.
        initFragments();
        pageTitles = new ArrayList<>();
        pageTitles.add("全部");
        pageTitles.add("待付款");
        pageTitles.add("待发货");
        pageTitles.add("已发货");
        pageTitles.add("已完成");
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), pageTitles, pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Bound after setAdapter so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        TabLayoutUtil.setUpTabs(tabLayout, getActivity(), true, 11);
    }

    private void initFragments() {
        // 与标签顺序对应的订单类型
        billTypes.add("0");
        billTypes.add("1");
        billTypes.add("2");
        billTypes.add("7");
        billTypes.add("4");

        // One page per type, in title order; for example index 3 gets "7" under the fourth title.
        for (String type : billTypes) {
            pageFragments.add(AllDistributionOrder.newInstance(type));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String switchInfo = PreferenceUtils.getString(getActivity(), "switchAccount", "");

        // The flag is reset to empty before the reload, so the first page is refetched with no
        // keywords once per account switch, not on every resume.
        if(StringUtils.isNotBlank(switchInfo) && StringUtils.equals(switchInfo, "1")){
            PreferenceUtils.putString(getActivity(), "switchAccount", "");
            viewPager.setCurrentItem(0);
            ((AllDistributionOrder)pageFragments.get(0)).searchOrders("0", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only request code 201 is acted on here.
        if (Activity.RESULT_OK != resultCode) return;
        if (requestCode == 201){
            String keywords = data.getStringExtra("SearchWords");
            // Each case passes the type that initFragments gave that page, so the search runs
            // against the visible tab; a position outside 0 to 4 does nothing.
            switch (viewPager.getCurrentItem()){
                case 0:
                    ((AllDistributionOrder)pageFragments.get(0)).searchOrders("0", keywords);
                    break;
                case 1:
                    ((AllDistributionOrder)pageFragments.get(1)).searchOrders("1", keywords);
                    break;
                case 2:
                    ((AllDistributionOrder)pageFragments.get(2)).searchOrders("2", keywords);
                    break;
                case 3:
                    ((AllDistributionOrder)pageFragments.get(3)).searchOrders("7", keywords);
                    break;
                case 4:
                    ((AllDistributionOrder)pageFragments.get(4)).searchOrders("4", keywords);
                    break;
            }
        }
    }

    @Override
    protected void initData() {
       menuBarBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 201 is the request code that onActivityResult checks for the returned keywords.
        if (v.getId() == R.id.menu_bar_btn) {
            Intent intent = new Intent(activityRef.get(), SearchOrderActivity.class);
            startActivityForResult(intent, 201);
        }
    }

}
