/*
 * Edits one text field in one of two modes, chosen by the "type" extra and prefilled from the
 * "text" extra. In remark mode the trimmed text goes straight back to the caller with RESULT_OK.
 * In slogan mode the text must not be blank and is saved through SloganPresenter first; onSuccess
 * then caches it and returns it the same way. A ByteCounterWatcher set up in initViews limits the
 * input and updates the length label. The loading dialog opened on save is closed by whichever
 * callback arrives.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import app.api.TextCallback;

import presenter.SloganPresenter;

import org.apache.commons.lang3.StringUtils;

import app.util2.ByteCounterWatcher;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

public class EditSloganActivity extends BaseActivity implements View.OnClickListener, TextCallback {

    private LinearLayout backLayout;
    private TextView titleText;
    private EditText editText;
    private TextView lengthText;
    private Button saveButton;

    private SloganPresenter presenter;
    private Dialog loadingDialog;

    /**
     * Edit mode from the "type" extra: "1" means a remark, and any other value, including a
     * missing extra, means the slogan.
     */
    private String type = "";

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        editText = (EditText) findViewById(R.id.edit_info);
        lengthText = (TextView) findViewById(R.id.text_length);
        saveButton = (Button) findViewById(R.id.recommend_release_Save);
    }

    @Override
    protected void initViews() {
        type = getIntent().getStringExtra("type");
        int maxLength = 0;//最大限制输入的字符数量
        if ("1".equals(type)) {//编辑备注
            titleText.setText("备注");
            maxLength = 200;
        } else {//转发广告语
            titleText.setText("转发广告语");
            maxLength = 80;
        }
        //初始化editText
        editText.setText(getIntent().getStringExtra("text"));
        editText.setSelection(editText.length());

        // The counter starts at half of maxLength, 100 or 40. It shows 0 even with prefilled text,
        // because the watcher is attached after setText and only reacts to later edits.
        lengthText.setText("0/" + maxLength / 2);
        // The watcher gets the full maxLength, and setCounterView lets it update the label.
        ByteCounterWatcher counterWatcher = new ByteCounterWatcher(editText, maxLength);
        counterWatcher.setCounterView(lengthText);
        editText.addTextChangedListener(counterWatcher);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new SloganPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.recommend_release_Save:
                if ("1".equals(type)) {
                    //备注
                    Intent intent = new Intent();
                    // A remark is returned to the caller with no server call and no blank check,
                    // so an empty remark is allowed.
                    intent.putExtra("text", editText.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    //转发广告语
                    String slogan = editText.getText().toString().trim();
                    // isBlank rejects empty and whitespace-only slogans.
                    if (StringUtils.isBlank(slogan)) {
                        showToastMessage("请输入转发广告语");
                        return;
                    }
                    // 广告语作为JSON字符串转义后写入
                    String jsonStr = "{\"memberID\":\"" + memberId + "\",\"slogan\":" + JSON.toJSONString(slogan) + "}";
                    presenter.saveSloganAndProfit(jsonStr);
                    // onSuccess or onFailure dismisses this dialog.
                    loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        try {
            ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
            // Success is resultCode "0". The trimmed slogan is then cached under USER_SLOGAN and
            // returned as text with RESULT_OK, the same extra the remark path uses.
            if ("0".equals(responseModel.getResultCode())) {
                ToastUtils.showToast(this, "保存成功");
                PreferenceUtils.putString(this, "USER_SLOGAN", editText.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("text", editText.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.showToast(this, "保存失败");
            }
        } catch (Exception e) {
            // A parse error only prints the stack trace; the screen stays open with no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errMsg) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        // A failed request keeps the screen open with the typed text, so saving can be tried
        // again.
        ToastUtils.showToast(this, "保存失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_slogan_layout;
    }

}
