/*
 * Collects a search phrase and returns it to the caller. The search button trims the input and
 * refuses an empty phrase with a toast. Otherwise it finishes with RESULT_OK and the text under
 * "SearchWords". Back finishes without setting a result, which Android reports as RESULT_CANCELED.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.ToastUtils;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout backMenu,searchMenu;
private EditText inputSearch;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backMenu = (RelativeLayout) findViewById(R.id.search_back_menu);
        searchMenu = (RelativeLayout) findViewById(R.id.search_btn_menu);
        inputSearch = (EditText) findViewById(R.id.input_search);
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_back_menu:
                finish();
                break;

            case R.id.search_btn_menu:
                // Trimming first means input of only spaces counts as empty.
                String inputContent = inputSearch.getText().toString().trim();
                if(TextUtils.isEmpty(inputContent)) {
                    ToastUtils.showToast(SearchOrderActivity.this, "请输入搜索内容");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("SearchWords", inputContent);
                // OrderActivity reads "SearchWords" only when the result is RESULT_OK.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.search_order_layout;
    }
}
