/*
 * Shows an order's inspection-voucher pictures in two rows of five thumbnails and can confirm
 * receipt of the order. Intent extras decide whether the picture area and the confirm button
 * appear, and initData sends two signed POST requests, one for picture type 4 and one for type 2.
 * Each response fills its own row with up to five thumbnails, each sized to a fifth of the usable
 * screen width. It also records each picture's full URL, so a tap opens the picture browser at
 * that picture. showPics relies on the two ImageView lists that initFromBundle fills, and submit
 * posts the confirmation, closing the screen when the status is "0".
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.PhotoHelper;
import app.util2.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

/**
 * @Title: GetCheckStoActivity
 * @function: 查看验货凭证
 */

public class GetCheckStoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;//返回
    private TextView titleText;//标题
    private TextView csCodeText;//单号
    private RelativeLayout confirmLayout;    //确认收货
    private LinearLayout extraLayout;    //图片区域

    /**
     * Screen width in pixels, measured once in initFromBundle; showPics derives each thumbnail's
     * side length from it.
     */
    private int screenWidth;

    private ImageView firstImageA,
            firstImageB,
            firstImageC,
            firstImageD,
            firstImageE;

    private ImageView secondImageA,
            secondImageB,
            secondImageC,
            secondImageD,
            secondImageE;

    /**
     * Hold the layout params of the cell currently being sized; because they are the view's own
     * params object, setting height and width here resizes that view.
     */
    private ViewGroup.LayoutParams firstParams, secondParams;

    /**
     * Each is replaced by the parsed array from its response; only the first five entries are ever
     * displayed.
     */
    private List<PicModel> firstPicList = new ArrayList<>();
    private List<PicModel> secondPicList = new ArrayList<>();

    /**
     * Slot lists: index i in showPics selects the i-th view added in initFromBundle, so slot 0 is
     * the A view of each row.
     */
    private List<ImageView> firstImageViews = new ArrayList<>();
    private List<ImageView> secondImageViews = new ArrayList<>();

    /**
     * Only "1" shows the confirm button, and then only when flag is not "0".
     */
    private String stateBtnOk;   //是否显示确认收货
    private String orderId;      //单号

    private String flag = "";

    /**
     * Full picture URLs for each row in slot order; the whole list goes to the browser, and the
     * tapped position indexes into it.
     */
    public List<String> firstPicUrls = new ArrayList<>();//图片地址
    public List<String> secondPicUrls = new ArrayList<>();

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        csCodeText = (TextView) findViewById(R.id.cs_code);

        firstImageA = (ImageView) findViewById(R.id.iv1_a);
        firstImageB = (ImageView) findViewById(R.id.iv1_b);
        firstImageC = (ImageView) findViewById(R.id.iv1_c);
        firstImageD = (ImageView) findViewById(R.id.iv1_d);
        firstImageE = (ImageView) findViewById(R.id.iv1_e);

        secondImageA = (ImageView) findViewById(R.id.iv2_a);
        secondImageB = (ImageView) findViewById(R.id.iv2_b);
        secondImageC = (ImageView) findViewById(R.id.iv2_c);
        secondImageD = (ImageView) findViewById(R.id.iv2_d);
        secondImageE = (ImageView) findViewById(R.id.iv2_e);

        confirmLayout = (RelativeLayout) findViewById(R.id.relativeconfirm_ok);
        extraLayout = (LinearLayout) findViewById(R.id.mLinearLayout01);

        // The adding order fixes which view each response position fills: entry 0 goes to A and
        // entry 4 goes to E.
        firstImageViews.add(firstImageA);
        firstImageViews.add(firstImageB);
        firstImageViews.add(firstImageC);
        firstImageViews.add(firstImageD);
        firstImageViews.add(firstImageE);
        secondImageViews.add(secondImageA);
        secondImageViews.add(secondImageB);
        secondImageViews.add(secondImageC);
        secondImageViews.add(secondImageD);
        secondImageViews.add(secondImageE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_checksto;
    }

    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("orderID");
        stateBtnOk = getIntent().getStringExtra("stateBtnOk");
        //flag为0时不显示图片区域
        flag = getIntent().getStringExtra("flag");
        // StringUtils.equals is null-safe, so a missing "flag" extra (null) is not "0" and the
        // picture area still shows.
        if (!StringUtils.equals("0", flag)) {
            extraLayout.setVisibility(View.VISIBLE);
        }
        // Both conditions are needed: with flag "0" the button stays hidden even when stateBtnOk
        // is "1".
        if (!StringUtils.equals("0", flag) && StringUtils.equals("1", stateBtnOk)) {  //状态为1，显示确认收货按钮
            confirmLayout.setVisibility(View.VISIBLE);
        }

        csCodeText.setText("订单号：" + orderId);
        titleText.setText("查看验货凭证");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadOrderPics();
    }

    // Requests picture types 2 and 4
    private void loadOrderPics() {
        // Runs with i = 2, then i = 4, then stops; showPics sends type 4 to the first row and any
        // other type to the second row.
        for (int i = 2; i <= 4; i += 2) {
            requestOrderPic(i);
        }
    }

    public void submit(View v) {
        // The signature is computed over the same OrderID and MemberID values that are posted,
        // together with ts; LinkedHashMap keeps their insertion order for signParams.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("OrderID", orderId);
        paramsMap.put("MemberID", memberId);  //会员ID
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        final Dialog dialog = DialogHelper.showLoadingDialogWithoutText(this);
        OkHttpUtils.post().url("https://gateway.example:446/api/Order/ConfirmOrderByClient")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", orderId)
                .addParams("MemberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(GetCheckStoActivity.this, "网络错误");
                    }

                    public void handleResponse(String response, int id) {
                        dialog.dismiss();
                        ResponseModel responseModel = JSON.parseObject(response, ResponseModel.class);
                        // Only status "0" counts as success and closes the screen; any other
                        // status leaves it open so the user can confirm again.
                        if ("0".equals(responseModel.getStatus())) {
                            ToastUtils.showToast(GetCheckStoActivity.this, "确认成功");
                            finish();
                        } else {
                            ToastUtils.showToast(GetCheckStoActivity.this, "确认失败，请重新操作");
                        }
                    }
                });
    }

    /**
     * index is the picture type: it is sent as PicType and also passed to showPics to choose the
     * row.
     */
    private void requestOrderPic(final int index) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("OrderID", orderId);
        paramsMap.put("PicType", String.valueOf(index));
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        // Every request opens its own loading dialog, and both callbacks dismiss that dialog, so
        // the two picture requests show two overlapping dialogs.
        final Dialog dialog = DialogHelper.showLoadingDialogWithoutText(this);
        OkHttpUtils.post().url("https://gateway.example:446/api/Order/GetOrderPic")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("OrderID", orderId)
                .addParams("PicType", String.valueOf(index))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(GetCheckStoActivity.this, "网络错误");
                    }

                    public void handleResponse(String response, int id) {
                        dialog.dismiss();
                        showPics(response, index);
                    }
                });
    }

    private void showPics(String response, final int index) {
        // Type 4 fills the first row and every other type fills the second.
        if (index == 4) {
            firstPicList = JSON.parseArray(response, PicModel.class);
            // Caps the count at the five available views; for example, 7 pictures give length 5,
            // and the last two are not shown.
            int length = firstPicList.size() > 5 ? 5 : firstPicList.size();
            for (int i = 0; i < length; i++) {
                final int position = i;
                firstImageViews.get(i).setVisibility(View.VISIBLE);
                firstParams = firstImageViews.get(i).getLayoutParams();
                // Square side = (screen width − 60dp in pixels) / 5; with a 1080px screen where
                // dpToPx returns 180, each cell is (1080 − 180) / 5 = 180px.
                firstParams.height = (screenWidth - PreferenceUtils.dpToPx(this, 60.0F)) / 5;
                firstParams.width = (screenWidth - PreferenceUtils.dpToPx(this, 60.0F)) / 5;
                // Inserting at i keeps URL order matching slot order while the list starts empty,
                // so a tap on slot i opens URL i.
                firstPicUrls.add(i,ApiConfig.getImageBaseUrl(this)
                        + firstPicList.get(i).picPath);
                // Decodes at 200×200 and shows the moren drawable until the picture arrives.
                PhotoHelper.loadImage(this, 200, 200, firstImageViews.get(i),
                        R.drawable.moren, ApiConfig.getImageBaseUrl(this) + firstPicList.get(i).picPath);

                // position is a final copy of i, so each listener opens the browser at its own
                // picture instead of at the loop's last value.
                firstImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrowser(position,firstPicUrls);
                    }
                });
            }
        } else {
            // Same steps as the first row, using the second row's views, params and URL list.
            secondPicList = JSON.parseArray(response, PicModel.class);
            int length = secondPicList.size() > 5 ? 5 : secondPicList.size();
            for (int i = 0; i < length; i++) {
                final int position = i;
                secondImageViews.get(i).setVisibility(View.VISIBLE);
                secondParams = secondImageViews.get(i).getLayoutParams();
                secondParams.height = (screenWidth - PreferenceUtils.dpToPx(this, 60.0F)) / 5;
                secondParams.width = (screenWidth - PreferenceUtils.dpToPx(this, 60.0F)) / 5;
                secondPicUrls.add(i,ApiConfig.getImageBaseUrl(this)
                        + secondPicList.get(i).picPath);

                PhotoHelper.loadImage(this, 200, 200, secondImageViews.get(i),
                        R.drawable.moren, ApiConfig.getImageBaseUrl(this) + secondPicList.get(i).picPath);

                secondImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrowser(position,secondPicUrls);
                    }
                });
            }
        }
    }

    /**
     * Passes the whole URL list as a JSON string plus the start index; the browser screen reads
     * them under these two extra keys.
     */
    private void openBrowser(int index,List<String> list) {
        Intent intent = new Intent();
        intent.putExtra("PicUrlInfo_imaurl", JSON.toJSONString(list));
        intent.putExtra("index", index);
        intent.setClass(this,
                BrowsePicAndVideoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is registered in initListeners, so it is the only case handled.
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
        }
    }

    /**
     * Element type for fastjson's parseArray on each picture response; only picPath is read, and
     * it is appended to the image base URL.
     */
    public static class PicModel implements Serializable {
        private static final long serialVersionUID = -5138035240123973685L;
        public String picPath;
    }
}
