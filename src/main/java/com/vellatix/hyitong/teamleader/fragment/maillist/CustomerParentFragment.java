/*
 * Sets up a two-page customer screen: a ViewPager holding the customer book and contacts
 * fragments, a TabLayout bound to it, and an add button that shows only on the contacts tab. The
 * view is bound in initView, the child fragments and tabs in initListeners, and the button's click
 * listener in initData, so initView must run before the other two. A click on the add button goes
 * to the contacts fragment, which shows its own popup anchored to that button. A separate popup
 * helper dims the host window while its menu is open.
 */
package com.vellatix.hyitong.teamleader.fragment.maillist;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;

import app.adapter.TitledFragmentPagerAdapter;

import app.util2.TabLayoutUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the customer book and contacts tabs.
 */
public class CustomerParentFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Held weakly, so this fragment does not on its own keep the activity from being garbage
     * collected.
     */
    private WeakReference<FragmentActivity> activityRef;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    /**
     * Page order matches titles; index 1 must stay a MailListTwoFragment because onClick casts
     * that entry.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ImageView addImage;

    public static CustomerParentFragment newInstance() {
        Bundle args = new Bundle();
        CustomerParentFragment fragment = new CustomerParentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_img_custome) {
            // Depends on initListeners having filled the list, otherwise get(1) throws
            // IndexOutOfBoundsException.
            MailListTwoFragment mailListTwoFragment = (MailListTwoFragment) fragments.get(1);
            mailListTwoFragment.showAddPopup(addImage);
        }
    }

    /**
     * Dims the whole window by setting its alpha and adding FLAG_DIM_BEHIND; for example 0.5f
     * draws the activity at half opacity and 1f restores it.
     */
    public void setActivityAlpha(Activity act, float a) {
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        params.alpha = a;//0.0-1.0
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        act.getWindow().setAttributes(params);
    }

    private PopupWindow popupWindow;

    private LinearLayout customerGroupLayout;//新建客户组
    private LinearLayout addCustomersLayout;//新增客户
    private LinearLayout importCustomersLayout;//导入客户


    /**
     * Inflates the add menu as a focusable, outside-touchable popup below addImage, dims the
     * activity to 0.5 and restores 1 when the popup is dismissed; the three menu rows report
     * clicks to this fragment.
     */
    private void showPopupWindow(ImageView addImage) {

        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.add_maillist_popwind_layout, null);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        addImage.getLocationInWindow(location);

        popupWindow.showAsDropDown(addImage);
        ColorDrawable dw = new ColorDrawable(0xff000000);
        popupWindow.setBackgroundDrawable(dw);
        setActivityAlpha(getActivity(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(getActivity(), 1f);
            }
        });

        popupWindow.showAsDropDown(addImage);

        //新建客户组
        customerGroupLayout = (LinearLayout) contentView.findViewById(R.id.ll_customer_group);

        //新增客户
        addCustomersLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_customers);

        //导入客户
        importCustomersLayout = (LinearLayout) contentView.findViewById(R.id.ll_import_customers);


        customerGroupLayout.setOnClickListener(this);
        addCustomersLayout.setOnClickListener(this);
        importCustomersLayout.setOnClickListener(this);

    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.customer_parent_frament, null);
        activityRef = new WeakReference<>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.release_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.release_viewPager);
        addImage = (ImageView) view.findViewById(R.id.add_img_custome);

    }

    @Override
    protected void initListeners() {
        titles = new ArrayList<>();
        titles.add(" 客户本 ");
        titles.add(" 通讯录 ");
        // Clearing first keeps exactly two pages if this runs again, so index 1 still holds the
        // contacts fragment.
        fragments.clear();
        fragments.add(MailListFragment.newInstance());
        fragments.add(MailListTwoFragment.newInstance());
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        //设置当前显示标签页
        viewPager.setCurrentItem(0);
        //tabLayout与viewPager关联
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        TabLayoutUtil.setUpTabs(tabLayout, getActivity(), true, 11);
        // Registered after setCurrentItem(0), so the button's first visibility comes from the
        // layout, not from this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The add button is only shown on the second tab
                if (tab.getPosition() == 1) {
                    addImage.setVisibility(View.VISIBLE);
                } else {
                    addImage.setVisibility(View.INVISIBLE);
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
    protected void initData() {
        // Needs addImage, which is only set in initView.
        addImage.setOnClickListener(this);
    }
}
