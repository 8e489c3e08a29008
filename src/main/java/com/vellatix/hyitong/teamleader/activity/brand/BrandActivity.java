/*
 * Shows a paged list of promoted brands for one buyer and requests pages through a LogBridge,
 * which is given this activity as its DataView. initData builds a page-1 request from the intent's
 * buyer ID and special-supply flag, sends it and shows a loading dialog. showData replaces the
 * list from a response's "list" field, while showList appends further rows to it. The search
 * button opens SearchActivity, and the keyword it returns becomes brandName in a new page-1
 * request; pull-to-refresh clears that keyword and reloads. Tapping a row opens that brand's goods
 * screen, and a row's share button opens a platform picker that shares a brand link.
 */
package com.vellatix.hyitong.teamleader.activity.brand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.ClassDistribution.ClassManageGoodsActivity;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;
import app.net.callback.DataView;
import app.bridge.storage.LogBridge;
import app.ui.dict.BrandAdapter;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, DataView {

    private LinearLayout mBack;
    private TextView mTitle;
    private XListView mListView;
    private LinearLayout no_data_layout;
    private ImageView no_data_iv;
    private TextView no_data_text;
    /**
     * Page counter: showData resets it to 1, and showList or showError step it back by one when a
     * page brings nothing or fails.
     */
    private int currentPage = 1;
    private BrandAdapter brandAdapter;
    /**
     * Kept as the raw intent string: it is parsed as an int for the request and passed as a string
     * to the adapter and to the goods screen.
     */
    private String ifSpecialSupply;
    private Dialog dialog = null;
    /**
     * Rows bound to brandAdapter; showData replaces the whole list and showList appends to it.
     */
    private List<CommonInfoModel> classList = new ArrayList<CommonInfoModel>();
    private List<CommonInfoModel> classListMore = new ArrayList<CommonInfoModel>();
    private String buyerID;
    /**
     * Used only to delay the pull-to-refresh reload by 500 ms.
     */
    private Handler handler = new Handler();
    private ImageView contact_iv;
    private LogBridge listPresenter;
    private Dialog shareDlg = null;
    private ShareTitleAdapter shareAdapter;
    /**
     * Keyword from the search screen; it is sent only when not blank, and a refresh clears it.
     */
    private String searchWord;
    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                this.finish();
                break;
            case R.id.menu_bar_common_btn:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_type", "class");
                // Request code 201 is what onActivityResult matches to pick up the returned
                // keyword.
                startActivityForResult(intent, 201);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the current list and keyword as they are.
        if (Activity.RESULT_OK != resultCode)
            return;

        switch (requestCode) {
            case 201:
                searchWord = data.getStringExtra("SearchWords");
                // A new search always restarts at page 1 but keeps the buyer and the supply flag.
                String brandPage = buildRequestJson(1);
                listPresenter.loadBrandsFirstPage(brandPage);
                break;

        }
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onRefresh() {
        // After 500 ms the list reloads unfiltered; stopListRefresh runs as soon as the reload
        // call returns, not in showData.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadSecondClassData();
                stopListRefresh();
            }
        }, 500);

    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators of the XListView.
     */
    private void stopListRefresh() {

        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        mBack = (LinearLayout) findViewById(R.id.menu_bar_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mListView = (XListView) findViewById(R.id.classify_list);
        mListView.setPullLoadEnable(true);
        contact_iv = (ImageView) findViewById(R.id.menu_bar_common_btn);
        // The title bar's generic button is reused as the search entry and given a search icon.
        contact_iv.setVisibility(View.VISIBLE);
        contact_iv.setImageResource(R.drawable.title_search_imgx);
        no_data_layout = (LinearLayout) findViewById(R.id.layout_nodata);
        no_data_iv = (ImageView) findViewById(R.id.nodata_img);
        no_data_text = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initViews() {
        // The caller must pass both extras; ifSpecialSupplyActivity must hold an integer string,
        // because buildRequestJson parses it.
        buyerID = getIntent().getStringExtra("buyerID");
        ifSpecialSupply = getIntent().getStringExtra("ifSpecialSupplyActivity");
        mTitle.setText("品牌推广");
    }

    @Override
    protected void initListeners() {
        mBack.setOnClickListener(this);
        // 刷新
        mListView.setXListViewListener(this);
        contact_iv.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The bridge gets this activity as the DataView whose showData, showList and showError
        // receive the results.
        listPresenter = new LogBridge(this);
        String searchJson = buildRequestJson(1);
        listPresenter.loadBrandsFirstPage(searchJson);
        // Each DataView result handler dismisses this dialog, so it has to exist before any result
        // is handled.
        dataShow();
    }


    /**
     *  组装品牌列表的请求参数
     *
     */
    private String buildRequestJson(int i) {
        JSONObject json = new JSONObject();
        try {


            json.put("memberID", buyerID);
            if (StringUtils.isNotBlank(searchWord)) {
                json.put("brandName", searchWord);
            }


            json.put("ifSpecialSupplyMember", Integer.parseInt(ifSpecialSupply));
            json.put("currentPage", i);
            json.put("pageSize", 20);

        } catch (JSONException e) {
            // On a JSONException only the trace is printed, and the object built so far is still
            // returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    private void dataShow() {
        // Later calls reuse the same dialog; only the first call obtains one from DialogHelper.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = DialogHelper.showLoadingDialogWithoutText(this);
        }
    }



    /**
     *  重新载入下数据
     */
    private void loadSecondClassData() {
        // Clearing the keyword makes a refresh return the full list instead of the last search
        // result.
        searchWord = "";
        String searchJson = buildRequestJson(1);
        listPresenter.loadBrandsFirstPage(searchJson);
    }

    @Override
    public void showData(Object result) {
        dialog.dismiss();
        // A first-page response always resets paging to 1.
        currentPage = 1;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject((String) result);
            String commModel = jsonObject.getString("list");
            // fastjson parses the "list" value into models, and the result replaces classList
            // instead of merging with it.
            classList = JSON.parseArray(commModel, CommonInfoModel.class);
            initshowClassList();
        } catch (Exception e) {
            // A malformed response or a missing "list" key is only logged, and the rows already on
            // screen stay.
            e.printStackTrace();
        }
    }
    /**
     * Builds a new BrandAdapter and its click listener each time it is called; an empty list hides
     * the list view and shows the no-data placeholder instead.
     */
    private void initshowClassList() {

        if (classList.size() > 0) {
            no_data_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            brandAdapter = new BrandAdapter(this, classList,ifSpecialSupply);
            mListView.setAdapter(brandAdapter);
            brandAdapter.setListener(new BrandAdapter.OnBrandClickListener() {
                @Override
                public void onShareClick(final CommonInfoModel commonInfoModel) {
                    // Each share tap opens a new dialog listing the "comm" share titles; the title
                    // type of the chosen cell becomes the platform passed to shareBrand.
                    shareDlg = DialogHelper.showShareDialog(BrandActivity.this, R.layout.commen_share_layout);
                    TextView cancelTV = (TextView) shareDlg.findViewById(R.id.share_cancel);
                    GridView gridShareView = (GridView) shareDlg.findViewById(R.id.gridview);
                    shareAdapter = new ShareTitleAdapter(BrandActivity.this, ShareMenuBuilder.buildShareTitles("comm"));
                    gridShareView.setAdapter(shareAdapter);
                    shareDlg.show();
                    cancelTV.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            shareDlg.dismiss();
                        }
                    });
                    gridShareView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ShareTitleModel shareModel = (ShareTitleModel) shareAdapter.getItem(position);
                            shareBrand(commonInfoModel,shareModel.getTitleType());
                        }
                    });
                }

                @Override
                public void onItemClick(CommonInfoModel commonInfoModel) {
                    Intent intent = new Intent(BrandActivity.this, ClassManageGoodsActivity.class);
                    // The goods screen gets the brand's code, name and logo, the supply flag as
                    // filterProductType, and type "1".
                    intent.putExtra("brandCode",commonInfoModel.getBrandCode());
                    intent.putExtra("brandName",commonInfoModel.getBrandName());
                    intent.putExtra("brandLogo", commonInfoModel.getBrandLogo());
                    intent.putExtra("filterProductType", ifSpecialSupply);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });
        } else {
            mListView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            no_data_iv.setImageResource(R.drawable.noorder);
            no_data_text.setText("暂无推广的品牌哟");
        }
    }


    private void shareBrand(CommonInfoModel commonInfoModel, String platform) {

        // The link carries memberId and the brand code, so brand code A12 gives
        // productBrand?memberID=<memberId>&brandCode=A12.
        String url = "https://mobile.shop.example/product/productBrand?memberID=" + memberId+"&brandCode="+commonInfoModel.getBrandCode();

        String logoStr = commonInfoModel.getBrandLogo();
        // A brand without a logo falls back to the member's stored avatar URL, which is null when
        // none is stored.
        if (StringUtils.isBlank(logoStr))
        {
            logoStr = PreferenceUtils.getString(this, "MemberImgURL", null);
        }
        ShareDispatcher.share(this,"HotKeyShare",commonInfoModel.getBrandCode(),
                commonInfoModel.getBrandName(),logoStr, url,"0",platform);
        shareDlg.dismiss();
    }

    @Override
    public void showList(Object result) {
        dialog.dismiss();
        try {
            // The load-more body is parsed directly as a JSON array, unlike showData, which reads
            // the array from a "list" field.
            classListMore = JSON.parseArray((String) result, CommonInfoModel.class);
            if (classListMore.size() == 0) {
                // An empty page undoes the page step, scrolls to the end and tells the user there
                // is no more data.
                currentPage = currentPage - 1;
                mListView.setSelection(mListView.getCount());
                ToastUtils.showToast(BrandActivity.this,
                        "没有新的数据啦");

            }else

            {

                for (int i = 0; i < classListMore.size(); i++) {
                    classList.add(classListMore.get(i));
                }
                // The adapter only exists after a first page with at least one row has been shown.
                brandAdapter.setBrands(classList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showError(Object error) {
        dialog.dismiss();
        // A failed request steps the page back unless it is on page 1, so a retry asks for the
        // same page again.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
    }

    @Override
    public void onSuccess(Object requestCode) {
    }

    @Override
    public void onError(Throwable ex) {
    }
}
