/*
 * Shows a two-tab screen, products and articles, for one province, and lets the user pick the
 * province from a dialog. The header shows a province name and a TOP-list title. The province list
 * is fetched over HTTP into stateList, with an extra "全部" entry put first. Picking an entry
 * updates the name for the active tab and passes the province code to the fragment behind that
 * tab. tabType and the two per-tab name fields hold the state shared between the tab listener and
 * the dialog listener.
 */
package com.vellatix.hyitong.teamleader.fragment.region;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CountryInfoModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.TitledFragmentPagerAdapter;

import app.ui.note.CountryAdapter;

import app.util2.PreferenceUtils;
import app.util2.TabLayoutUtil;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 区域首页
 */
public class RegionParentFragment extends BaseActivity implements View.OnClickListener {

    /**
     * Its pages come from fragments, in the same order as titles, so tab position 0 is products
     * and 1 is articles.
     */
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Index 0 must stay RegionProductFragment and index 1 RegionNoteFragment, because the dialog
     * listener casts them by these positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;

    private Dialog dialog;
    private CountryAdapter countryAdapter;

    /**
     * The two tabs keep separate province names, so switching tabs restores each tab's own choice.
     * Both start from the same stored "stateName" preference.
     */
    private String productStateName;               //商品页面 省份
    private String noteStateName;                  //文章页面 省份

    private TextView titleText;
    private TextView stateNameText;
    private TextView stateNameTitleText;
    private LinearLayout searchLayout;
    private LinearLayout backLayout;
    private LinearLayout topBarLayout;
    private LinearLayout lineLayout;

    /**
     * Each successful load replaces this list. The dialog gets the list held at the moment it is
     * opened.
     */
    private List<CountryInfoModel> stateList = new ArrayList<>();
    /**
     * This is kept in step with the selected tab by the tab listener. It decides which name field
     * and which fragment a province pick updates.
     */
    private int tabType = 1; //1，商品；2，文章；

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.warehouse_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.warehouse_viewPager);
        searchLayout = (LinearLayout) findViewById(R.id.lin_search);
        backLayout = (LinearLayout) findViewById(R.id.lin_back);         //返回
        topBarLayout = (LinearLayout)findViewById(R.id.lin_top_bar);
        stateNameText = (TextView) findViewById(R.id.tv_stateName);
        stateNameTitleText = (TextView) findViewById(R.id.tv_stateNameTitle);
        searchLayout.setVisibility(View.INVISIBLE);
        // The province list is requested as soon as the views are found, so it is usually ready
        // before the first tap on the province name.
        loadStates();
    }

    @Override
    protected void initViews() {
        titles = new ArrayList<>();
        titles.add("　商品　");
        titles.add("　文章　");

        productStateName = PreferenceUtils.getString(this,"stateName","");
        noteStateName = PreferenceUtils.getString(this,"stateName","");
        // The header starts with the product wording because the pager starts on item 0, the
        // products tab.
        stateNameText.setText(productStateName);
        stateNameTitleText.setText(productStateName + "热销商品TOP榜");

        fragments.add(RegionProductFragment.newInstance());
        fragments.add(RegionNoteFragment.newInstance());
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
        TabLayoutUtil.setUpTabs(tabLayout, this, true, 11);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions other than 0 and 1 leave tabType and the header unchanged. With the
                // two titles added above, no other position occurs.
                if (tab.getPosition() == 0){                           //商品
                    tabType = 1;
                    stateNameTitleText.setText(productStateName + "热销商品TOP榜");
                    stateNameText.setText(productStateName);
                }else if (tab.getPosition() == 1){                     //文章
                    tabType = 2;
                    stateNameTitleText.setText(noteStateName + "文章阅读TOP榜");
                    stateNameText.setText(noteStateName);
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
        // Only these two views get this listener here, and onClick tells them apart by view id.
        backLayout.setOnClickListener(this);
        stateNameText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }



    @Override
    public int getLayoutId() {
        return R.layout.region_product_frament;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:        //返回
                finish();
                break;
            case R.id.lin_back:             //返回箭头
                finish();
                break;
            case R.id.tv_stateName:         //省份
                // loadStates is asynchronous, so a reload started here fills stateList only when
                // the response arrives.
                if (stateList.isEmpty()) {
                    loadStates();
                }
                showStateDialog("省份",stateList,countryAdapter,"province");
                break;
        }
    }

    /**
     * 获取省份信息
     */
    private void loadStates(){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("CountryCode","1");
        final String ts = CommonUtils.getDateStamp();
        // The signature covers the same CountryCode map and timestamp that are also sent below as
        // plain query parameters.
        final String sign = CommonUtils.signParams(params,ts);

        OkHttpUtils.get()
                .url("https://api.example:446/api/Utility/GetStateByCountry")
                .addParams("ts", ts)
                .addParams("sign",sign)
                .addParams("CountryCode","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastMessage("获取省份失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The parsed list replaces the field instead of being merged, so repeated
                        // loads do not duplicate entries.
                        stateList = JSON.parseArray(response,CountryInfoModel.class);
                        CountryInfoModel countryInfoModel = new CountryInfoModel();
                        countryInfoModel.setStateCode("0");
                        countryInfoModel.setStateName("全部");
                        // The synthetic "全部" entry with code "0" is inserted at index 0, so it is
                        // always listed first.
                        stateList.add(0,countryInfoModel);
                    }
                });
    }

    private void showStateDialog(String title, List<CountryInfoModel> countryInfoModels, CountryAdapter countryAdapter,String requestType){
        View view = View.inflate(this, R.layout.dialog_listview, null); //获得布局
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_listview_TxtTitle);
        ListView lvList = (ListView) view.findViewById(R.id.dialog_listview_LV);
        tvTitle.setText(title);
        // A new adapter is built on each call over the given list, and its listener is attached
        // below. The countryAdapter parameter is not used for this.
        CountryAdapter countryAdapterNew = new CountryAdapter(this, countryInfoModels,requestType);
        lvList.setAdapter(countryAdapterNew);

        //创建弹框
        dialog = new Dialog(this,R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        //调整弹框大小
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 451 dp is converted to pixels for the device density, which fixes the dialog's list
        // height.
        params.height = PreferenceUtils.dipToPx(this,451.0F);
        view.setLayoutParams(params);

        //设置条目监听
        countryAdapterNew.setListener(new CountryAdapter.OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(CountryInfoModel infoModel,String requestType) {
                String StateCode = infoModel.getStateCode();
                // The visible province name changes whatever tab is active. Only the active tab's
                // stored name and its title suffix are updated below.
                stateNameText.setText(infoModel.getStateName());

                if (tabType == 1){
                    productStateName = infoModel.getStateName();
                    stateNameTitleText.setText(productStateName + "热销商品TOP榜");
                    ((RegionProductFragment) fragments.get(0)).setProvinceCode(StateCode);//传递给商品界面 省份Code
                }else if (tabType == 2){
                    noteStateName = infoModel.getStateName();
                    stateNameTitleText.setText(noteStateName + "文章阅读TOP榜");
                    ((RegionNoteFragment)fragments.get(1)).reloadByProvince(StateCode);
                }

                dialog.dismiss();
            }
        });
    }

}
