/*
 * Collects a complaint or suggestion of up to 200 characters and sends it along with the member ID
 * stored in preferences. initViews reads that ID, initListeners connects the back button, the
 * submit button and the text watcher, and initData creates the FeedbackPresenter, which reports
 * back through onResponse or onError. A status of "0" shows a success toast and closes the screen.
 * Any other status, or an error, shows a failure toast and keeps the screen open.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import app.api.ResponseCallback;

import presenter.FeedbackPresenter;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

public class ComplaintProposalActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private LinearLayout backLayout;
    private TextView titleText;
    private EditText feedbackEdit;
    private TextView countText;
    private Button submitButton;

    private FeedbackPresenter presenter;
    /**
     * Read from the MEMBERID preference in initViews; it is null if that preference is missing and
     * is sent unchanged with the feedback.
     */
    private String feedbackMemberId;
    /**
     * Upper limit checked in afterTextChanged; the counter label also has 200 written into its
     * text.
     */
    private int maxLength = 200;//限制输入的字数
    /**
     * Never reassigned in this class, so the counter shows just the text length.
     */
    private int currentLength = 0;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        feedbackEdit = (EditText) findViewById(R.id.user_feeback_tx);
        countText = (TextView) findViewById(R.id.user_feeback_text);
        submitButton = (Button) findViewById(R.id.user_feeback_button);
    }

    @Override
    protected void initViews() {
        //获取会员ID
        feedbackMemberId = PreferenceUtils.getString(this, "MEMBERID", null);
        titleText.setText("投诉建议");
        countText.setText(currentLength + "/200");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.user_feeback_button:
                String feedBack = feedbackEdit.getText().toString();
                // Only an empty string is blocked; text made only of spaces is still sent.
                if (TextUtils.isEmpty(feedBack)) {
                    showToastMessage("请输入反馈意见！");
                    return;
                } else {
                    presenter.sendFeedback(feedbackMemberId, feedBack);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(ResponseModel model) {
        // Any exception while reading the status is ignored, and the screen stays open with no
        // toast.
        try {
            if ("0".equals(model.getStatus())) {
                ToastUtils.showToast(this, "提交成功！");
                this.finish();
            } else {
                ToastUtils.showToast(this, "提交失败！");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(String errMsg) {
        ToastUtils.showToast(this, "提交失败！");
    }

    @Override
    public int getLayoutId() {
        return R.layout.complaint_proposal_layout;
    }

    /**每输入一次字符回调一次*/
    TextWatcher textWatcher = new TextWatcher() {
        // Text as of the last onTextChanged call, used for the length check.
        private CharSequence lastText;//输入的文字
        private int  selectionStart,selectionEnd;//游标

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing 57 characters shows "57/200".
            int length = currentLength + s.length();
            countText.setText(length + "/200");
            selectionStart = feedbackEdit.getSelectionStart();
            selectionEnd = feedbackEdit.getSelectionEnd();
            // Typing a 201st character at the end gives selectionStart 201, so delete(200, 201)
            // removes just that character before the text is written back.
            if (lastText.length() > maxLength){
                showToastMessage("你的输入的字数已经超过了限制！");
                s.delete(selectionStart-1, selectionEnd);
                int tempSelection = selectionStart;
                // setText moves the cursor, so the saved selection position is restored
                // afterwards.
                feedbackEdit.setText(s);
                feedbackEdit.setSelection(tempSelection);
            }
        }
    };
}
