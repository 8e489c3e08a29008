/*
 * Shows a picker of countries loaded through LoginPresenter and returns the chosen one to the
 * caller. initViews starts the load and shows a loading dialog. onSuccess parses the JSON string
 * into CountryModel items, gives each a CityOrder from PinyinUtil.toPinyinInitials applied to the
 * first character of its name, sorts them with CountryComparator and binds them to the
 * RecyclerView. Tapping an entry sets RESULT_OK with its standard code as "scode" and its country
 * code as "ccode", then finishes.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CountryModel;
import com.vellatix.hyitong.teamleader.view.CountryComparator;

import json.JsonParser;

import com.alibaba.fastjson.TypeReference;

import app.callback2.ErrorCallback;

import app.country.CountryAdapter;

import app.base.BasePresenter;

import app.user.LoginPresenter;
import app.util2.DialogHelper;
import app.util2.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCountryActivity extends BaseActivity implements View.OnClickListener, ErrorCallback {
    LinearLayout backLayout;
    TextView titleText;
    RecyclerView countryList;
    private CountryAdapter countryAdapter;
    private BasePresenter presenter;
    private Dialog loadingDialog;

    private CountryComparator comparator;

    private List<CountryModel> countries=new ArrayList<>();

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);//返回
        titleText = (TextView) findViewById(R.id.title_name);
        countryList = (RecyclerView) findViewById(R.id.release_rc);
        comparator = new CountryComparator();// 国家字母排序
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);//返回
    }

    @Override
    protected void initData() {
        titleText.setText("选择国家或地区");
        countryList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initViews() {
        // The load starts here; the answer arrives in onSuccess or onFailure, and both dismiss the
        // dialog created below.
        presenter = new LoginPresenter(this);
        presenter.loadCountries();
        loadingDialog=DialogHelper.showLoadingDialogWithoutText(this);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country;
    }


    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.menu_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        loadingDialog.dismiss();
        // Expects the result to be a JSON string of a country list; the cast fails for any other
        // type.
        countries=new JsonParser().fromJson((String) o, new TypeReference<List<CountryModel>>() {}.getType());
        setupCountries(countries);//设置国家
    }

    @Override
    public void onResultText(String s) {

    }

    /**
     * On failure the dialog closes and the list stays empty.
     */
    @Override
    public void onFailure(Throwable e) {//失败
        loadingDialog.dismiss();
        Log.d("mrs","-----------------onFailure-----------");
    }

    @Override
    public void onError(Throwable e) {

    }

    //初始化国家列表
    private void setupCountries(List<CountryModel> countrys) {
        sortCountries(countrys);//用字母给国家列表排序
        showCountries(countrys);//显示国家列表
    }

    //用字母给国家列表排序
    private void sortCountries(List<CountryModel> countrys) {
        // Only the first character of each name is converted, so the sort key is a single
        // upper-cased result; an empty name is passed whole.
        for (int i = 0; i < countrys.size(); i++) {// 国家个数
            String cityName = countrys.get(i).countryName;//国家名称
            String pinyin = "";
            if (cityName.equals("")) {
                pinyin = PinyinUtil.toPinyinInitials(cityName);//把汉字变成拼音的首字母
            } else {
                pinyin = PinyinUtil.toPinyinInitials(cityName.substring(0, 1));
            }
            countrys.get(i).CityOrder = pinyin.toUpperCase();// 转化成大写
        }

        Collections.sort(countrys, comparator);
    }

    private void showCountries(final List<CountryModel> countries) {
        countryAdapter = new CountryAdapter(countries, this);
        countryList.setAdapter(countryAdapter);
        countryAdapter.setOnCountryClickListener(new CountryAdapter.OnCountryClickListener() {
            @Override
            public void onClick(int index) {
                // index refers to the same list that was passed to the adapter, so it maps
                // straight to the tapped country.
                CountryModel country = countries.get(index);
                Intent intent=new Intent();
                intent.putExtra("scode",country.getStandardCode());//传递编码
                intent.putExtra("ccode",country.getCountryCode());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
