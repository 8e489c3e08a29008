/*
 * Lets the user enter and submit reservation quantities for one product, prefilled from the
 * server. initViews reads the product id and calls loadReserveInfo, whose response fills the three
 * inputs through showReserveInfo. Tapping submit checks that the two quantity fields are not
 * empty, builds a JSON condition and posts it through submit; a resultCode of "0" shows success
 * and closes the screen. Both requests send the condition, a timestamp and a signature computed
 * over the condition with that timestamp. The service icon starts a chat with the stored user name
 * and memberId.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.m7.imkfsdk.ImKefuLauncher;
import com.vellatix.hyitong.teamleader.model.ReserveInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private LinearLayout backLayout;
    private TextView submitButton;
    private ImageView serviceImage;

    private EditText reserveNumInput;
    private EditText reserveNumByYearInput;
    private EditText reserveMessageInput;

    /**
     * Taken from the "productID" extra and placed into the condition of both the info request and
     * the reservation request.
     */
    String productId;

    private ImKefuLauncher chatHelper;

    @Override
    protected void initFromBundle(Bundle bundle) {
        titleText = findViewById(R.id.title_name);
        backLayout = findViewById(R.id.menu_bar_back);
        submitButton = findViewById(R.id.submit_confirm);
        reserveNumInput = findViewById(R.id.et_reserve_num);
        reserveNumByYearInput = findViewById(R.id.et_reserve_num_by_year);
        reserveMessageInput = findViewById(R.id.et_reserve_message);
        serviceImage = findViewById(R.id.menu_bar_common_btn);

    }

    @Override
    protected void initViews() {
        // The title bar's common button is reused as the service icon and is made visible here.
        serviceImage.setImageResource(R.drawable.customer_service);
        serviceImage.setVisibility(View.VISIBLE);
        titleText.setText("预订");
        Intent intent = getIntent();
        productId = intent.getStringExtra("productID");

        // Fetches the current reservation info to prefill the form; it needs productId, so it
        // runs after the extra is read.
        loadReserveInfo();

    }

    private void loadReserveInfo() {
        try {
            // The condition is serialised once for the signing map and again for the posted
            // parameter; both calls produce the same string, so the signed and sent values match.
            JSONObject condition = new JSONObject();
            condition.put("memberID", memberId);
            condition.put("productID", productId);
            final LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("condition", condition.toString());
            // The same timestamp goes into the signature and into the ts parameter, so the two
            // must not be generated separately.
            String timeStamp = CommonUtils.getDateStamp();
            String sign = CommonUtils.signParams(params, timeStamp);
            OkHttpUtils
                    .post().url("https://api.shop.example:446/ldzProduct/getProductReserveInfo")
                    .addParams("ts", timeStamp)
                    .addParams("sign", sign)
                    .addParams("condition", condition.toString())
                    .build()
                    .execute(new StringCallback() {
                        // A failed load is ignored and the inputs stay as they are, leaving the
                        // user to fill them by hand.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            showReserveInfo(response);
                        }
                    });

        } catch (JSONException e) {
        }
    }

    private void showReserveInfo(String response) {

        try {
            // An unparsable body is caught and a null model skipped, so in both cases the form is
            // left unchanged.
            ReserveInfoModel model = JSON.parseObject(response, ReserveInfoModel.class);
            if (model != null) {
                // Concatenating with an empty string turns the numeric values into text, so a
                // reserveNum of 5 shows as "5".
                reserveNumInput.setText("" + model.getReserveNum());
                reserveNumByYearInput.setText("" + model.getReserveNumByYear());
                reserveMessageInput.setText(model.getReserveMessage());
            }
        } catch (Exception e) {
        }

    }


    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        serviceImage.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.submit_confirm:
                try {
                    // Only emptiness is checked, so any non-empty text, numeric or not, is sent as
                    // a string for the server to judge.
                    String reserveNum = reserveNumInput.getText().toString().trim();
                    if (StringUtils.isEmpty(reserveNum)) {
                        showToastMessage("请输入期望预订数量");
                        return;
                    }
                    String reserveNumByYear = reserveNumByYearInput.getText().toString().trim();
                    if (StringUtils.isEmpty(reserveNumByYear)) {
                        showToastMessage("请输入年计划预订数量");
                        return;
                    }
                    // The message is optional and may be sent as an empty string.
                    String reserveMessage = reserveMessageInput.getText().toString().trim();
                    JSONObject condition = new JSONObject();
                    condition.put("memberID", memberId);
                    condition.put("productID", productId);
                    condition.put("reserveNum", reserveNum);
                    condition.put("reserveNumByYear", reserveNumByYear);
                    condition.put("reserveMessage", reserveMessage);
                    // If building the condition throws, the exception is swallowed and no request
                    // is made.
                    submit(condition.toString());
                } catch (JSONException e) {
                }

                break;
            case R.id.menu_bar_common_btn:
                // A new launcher is created on every tap of the service icon.
                chatHelper = new ImKefuLauncher(ReserveActivity.this);
                //用户名称
                String username = PreferenceUtils.getString(ReserveActivity.this, "USER_NAME", "");
                // memberId is passed as the third argument alongside the name read from the
                // USER_NAME preference, which defaults to an empty string.
                chatHelper.startChat("YOUR_KEFU_ACCESS_ID", username, memberId);
                break;
            default:
                break;
        }
    }


    private void submit(String condition) {
        // This map is used only to compute the signature; the condition itself is sent with
        // addParams.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timeStamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timeStamp);
        OkHttpUtils
                .post().url("https://api.shop.example:446/ldzProduct/reserveProduct")
                .addParams("ts", timeStamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the screen stays open, so the user can submit again.
                        ToastUtils.showToast(ReserveActivity.this, "预订失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that cannot be parsed into a model leaves responseModel null and
                        // is treated as a failure.
                        ResponseModel responseModel = null;
                        try {
                            responseModel = JSON.parseObject(response, ResponseModel.class);
                        } catch (Exception e) {
                        }
                        // Only a parsed response whose resultCode is "0" counts as success; any
                        // other code or an unparsable body shows the failure message.
                        if (responseModel != null && "0".equals(responseModel.getResultCode())) {
                            ToastUtils.showToast(ReserveActivity.this, "预订成功");
                            finish();
                        } else {
                            ToastUtils.showToast(ReserveActivity.this, "预订失败");
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.reserve_layout;
    }

    /**
     * Nothing loads here because the reservation info request already starts in initViews.
     */
    @Override
    protected void initData() {
    }
}
