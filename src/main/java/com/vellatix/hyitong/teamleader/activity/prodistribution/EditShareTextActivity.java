/*
 * Edits the text shared with a product and submits the choices through PreferenceBridge. initViews
 * parses the share content model from the "cInfo" JSON extra, fills the selling-point field and
 * two checkboxes, and shows the stored share text. Editing the selling point or toggling either
 * checkbox row rebuilds a read-only preview from the model's base info, details info and the
 * selling point. Submitting sends the product ID, member ID, both flags and the selling point,
 * then shows a loading dialog. The ValueCallback2 methods close that dialog and report the
 * outcome.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.SquarePatternShareContentModel;

import app.net.callback.ValueCallback2;

import app.bridge.storage.PreferenceBridge;

import app.util2.ToastUtils;
import app.util2.DialogHelper;

/**
 * @className: EditShareTextActivity
 * @Description: 编辑分享文字内容
 */
public class EditShareTextActivity extends BaseActivity implements
        View.OnClickListener, ValueCallback2 {
    private LinearLayout backLayout, checkBox1Layout, checkBox2Layout;
    private TextView titleText, countText;
    private EditText sellingPointEdit, shareContentEdit;// 文案、返回内容
    private CheckBox checkBox1, checkBox2;// 是否包含基本信息、详细信息
    private Button submitButton;// 提交
    private String productId;// 商品id
    /**
     * Flags are kept as the strings "true" and "false" to match the model's getters and the
     * request body. Any value other than "true", including null, counts as unchecked.
     */
    private String basicInfoFlag = "false";
    private String detailsInfoFlag = "false";
    /**
     * Parsed once in initViews. While it is null, refreshSharePreview ignores both flags.
     */
    private SquarePatternShareContentModel shareContent;
    private PreferenceBridge presenter;
    private Dialog loadingDialog;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = findViewById(R.id.menu_bar_back);
        titleText = findViewById(R.id.title_name);
        checkBox1Layout = findViewById(R.id.ll_checkBox1);
        checkBox1 = findViewById( R.id.checkBox1);
        checkBox2Layout = findViewById( R.id.ll_checkBox2);
        checkBox2 = findViewById(R.id.checkBox2);
        sellingPointEdit = findViewById(R.id.textinfo);
        shareContentEdit = findViewById(R.id.textinfo2);
        // Read only: this field only shows the text that refreshSharePreview assembles.
        shareContentEdit.setKeyListener(null);
        submitButton = findViewById(R.id.Btn_Submit);
        countText = findViewById(R.id.tv_num);
    }

    @Override
    protected void initViews() {
        titleText.setText("编辑文字");
        try {
            productId = getIntent().getStringExtra("productID");
            shareContent = com.alibaba.fastjson.JSON.parseObject(getIntent().getStringExtra("cInfo"),
                    SquarePatternShareContentModel.class);

            // A null model throws here and is caught below, leaving both fields empty and both
            // checkboxes unchecked.
            if (shareContent.getSellingPoint() != null) {
                sellingPointEdit.setText(shareContent.getSellingPoint());
            }
            sellingPointEdit.setSelection(sellingPointEdit.getText().length());// 光标移动到最后面

            basicInfoFlag = shareContent.getIfContainBasicInfo();
            detailsInfoFlag = shareContent.getIfContainDetailsInfo();

            if ("true".equals(basicInfoFlag)) {
                checkBox1.setChecked(true);
            } else {
                checkBox1.setChecked(false);
            }

            if ("true".equals(detailsInfoFlag)) {
                checkBox2.setChecked(true);
            } else {
                checkBox2.setChecked(false);
            }

            if (shareContent.getShareConent() != null) {
                shareContentEdit.setText(shareContent.getShareConent());
            }
            // The initial count reflects the stored share text, not text rebuilt from the flags.
            this.countText.setText(shareContentEdit.getText().length() + "个字");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        checkBox1Layout.setOnClickListener(this);
        checkBox2Layout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Every change to the selling point rebuilds the preview and its character count.
        sellingPointEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                refreshSharePreview();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new PreferenceBridge(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_sharetext_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;

            case R.id.Btn_Submit:
                saveShareText();
                break;

            case R.id.ll_checkBox1:
                // The whole row acts as the checkbox. A click flips both the box and its string
                // flag, then rebuilds the preview to match.
                if (checkBox1.isChecked()) {
                    basicInfoFlag = "false";
                    checkBox1.setChecked(false);
                } else {
                    basicInfoFlag = "true";
                    checkBox1.setChecked(true);
                }
                refreshSharePreview();
                break;

            case R.id.ll_checkBox2:
                if (checkBox2.isChecked()) {
                    detailsInfoFlag = "false";
                    checkBox2.setChecked(false);
                } else {
                    detailsInfoFlag = "true";
                    checkBox2.setChecked(true);
                }
                refreshSharePreview();
                break;

            default:
                break;
        }
    }

    /**
     * Only the selling point goes through JSON.toJSONString, which quotes it, so a"b is sent as
     * "a\"b". The IDs and flags are placed between literal quotes unchanged. The assembled preview
     * text is not part of the request.
     */
    private void saveShareText() {
        // 文案由用户输入，按 JSON 字符串转义
        String params = "{\"productID\":\"" + productId + "\",\"memberID\":\""
                + memberId + "\",\"ifContainBasicInfo\":\"" + basicInfoFlag
                + "\",\"ifContainDetailsInfo\":\"" + detailsInfoFlag
                + "\",\"sellingPoint\":"
                + JSON.toJSONString(sellingPointEdit.getText().toString().trim()) + "}";
        presenter.saveShareContent(params);
        // Both callbacks below dismiss this dialog, so they depend on it having been created here.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }

    /**
     * @MethodName: refreshSharePreview
     * @Description: 拼接文案内容
     */
    private void refreshSharePreview() {
        // The text is built by prepending: details info goes in front of the selling point, then
        // base info in front of both. So base "B", details "D" and point "P" give "BDP".
        String content = sellingPointEdit.getText().toString().trim();
        if ("true".equals(detailsInfoFlag) && shareContent != null) {
            content = shareContent.getProductDetailsInfo() + content;
        }
        if ("true".equals(basicInfoFlag) && shareContent != null) {
            content = shareContent.getProductBaseInfo() + content;
        }
        shareContentEdit.setText(content);
        countText.setText(shareContentEdit.getText().length() + "个字");
    }

    @Override
    public void onValue(String result) {
        // The dialog opened by saveShareText is closed before the reply is parsed.
        loadingDialog.dismiss();
        try {
            ResponseModel response = JSON.parseObject(result,
                    ResponseModel.class);
            // A result code of "0" counts as success and closes the screen. Any other code keeps
            // the screen open with a failure toast, and a reply that fails to parse only prints
            // its stack trace.
            if ("0".equals(response.getResultCode())) {
                ToastUtils.showToast(this, "保存成功");
                finish();
            } else {
                ToastUtils.showToast(this, "保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueError(String error) {
        loadingDialog.dismiss();
        ToastUtils.showToast(this, "网络错误");
    }

}
