/*
 * Hosts five order-list tabs in a ViewPager tied to a TabLayout, with one AllDistributionOrder
 * fragment for each order status, plus back and search buttons. initViews reads the intent extras,
 * creates the fragments and wires up the pager. fragments, tabTitles and statusKeys line up by
 * index, so the fragment at each tab position serves the status at the same position. The search
 * button opens SearchOrderActivity for a result, and onActivityResult passes the returned words to
 * the current tab's fragment along with that tab's status key.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.fragment.order.myorder.AllDistributionOrder;

import app.adapter.TitledFragmentPagerAdapter;

import app.util2.TabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    private TitledFragmentPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private LinearLayout backButton;
    private TabLayout tabLayout;

    private LinearLayout searchButton;
    private TextView titleText;

    private List<Fragment> fragments = new ArrayList<>(); //各子界面

    private ArrayList<String> tabTitles;

    /**
     * Holds the status codes in tab order. onActivityResult repeats the same codes, so the two
     * have to change together.
     */
    private List<String> statusKeys = new ArrayList<>();

    /**
     * Stays empty until initViews reads the extra; if the extra is missing, it becomes null.
     */
    private String clientMemberId = "";

    @Override
    public int getLayoutId() {
        return R.layout.my_order_frament;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.server_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.server_viewPager);
        searchButton = (LinearLayout) findViewById(R.id.menu_bar_btn);
        backButton = (LinearLayout) findViewById(R.id.menu_bar_btn1);

        titleText = (TextView) findViewById(R.id.title_name);
    }

    @Override
    protected void initData() {

    }

    /**
     * Appends to the lists, so it must run only once for each activity instance.
     */
    private void createStatusFragments() {
        statusKeys.add("0");//全部
        statusKeys.add("1");//待付款
        statusKeys.add("2");//待发货
        statusKeys.add("7");//已发货
        statusKeys.add("4");//已完成

        for (String key : statusKeys) {
            AllDistributionOrder orderFragment = AllDistributionOrder.newInstanceWithPromotion(key ,clientMemberId);

            fragments.add(orderFragment);
        }
    }

    @Override
    protected void initViews() {

        //从上一界面取值
        String title = getIntent().getStringExtra("title");

        // This must be read before createStatusFragments, because each fragment is created with
        // this member ID.
        clientMemberId = getIntent().getStringExtra("clientMemberID");

        if(StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
        }

        createStatusFragments();

        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("已发货");
        tabTitles.add("已完成");
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

        pagerAdapter.notifyDataSetChanged();

        TabLayoutUtil.setUpTabs(tabLayout, this, true, 11);

    }

    @Override
    protected void initListeners() {
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 201 is the request code that onClick uses when it opens SearchOrderActivity.
        if (requestCode == 201) {

            String searchWord = data.getStringExtra("SearchWords");
            //只有搜索成功方会执行下面
            switch (viewPager.getCurrentItem()) {
                // Position 3 maps to status "7", as in statusKeys. A position outside 0 to 4
                // matches no case, and the search is dropped.
                case 0:
                    ((AllDistributionOrder) fragments.get(0)).searchOrders("0", searchWord);
                    break;
                case 1:
                    ((AllDistributionOrder) fragments.get(1)).searchOrders("1", searchWord);
                    break;
                case 2:
                    ((AllDistributionOrder) fragments.get(2)).searchOrders("2", searchWord);
                    break;
                case 3:
                    ((AllDistributionOrder) fragments.get(3)).searchOrders("7", searchWord);
                    break;
                case 4:
                    ((AllDistributionOrder) fragments.get(4)).searchOrders("4", searchWord);
                    break;
            }


        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.menu_bar_btn1:
                finish();
                break;
            case R.id.menu_bar_btn:
                Intent intent = new Intent(this, SearchOrderActivity.class);
                startActivityForResult(intent, 201);

                break;
        }
    }


}
