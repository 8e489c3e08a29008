/*
 * Shows the app name with its current version and routes taps on the about page. Back finishes,
 * the download row opens APPDownloadCodeActivity and the complaint row opens
 * ComplaintProposalActivity. The two agreement buttons open CommonHtmlActivity on a hosted
 * document. All five views share this class as their click listener, so onClick dispatches on the
 * view ID.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.VersionUtil;

public class AboutHYiTongActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView versionText;
    private LinearLayout downloadLayout, complaintLayout;
    private Button agreementButton, privacyButton;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        versionText = (TextView) findViewById(R.id.tv_VersionNumber);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_Download);
        complaintLayout = (LinearLayout) findViewById(R.id.ll_ComplaintProposal);
        agreementButton = (Button) findViewById(R.id.btn_Agreement);
        privacyButton = (Button) findViewById(R.id.btn_Agreement1);
    }

    @Override
    protected void initViews() {
        titleText.setText("关于领队传");
        // The version name comes from VersionUtil for this context and is appended after the app
        // name.
        versionText.setText("领队传 " + VersionUtil.getVersionName(this));
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
        // btn_Agreement1 is the privacy-policy button, wired to the same listener as the rest.
        agreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.about_hyitong_layout;
    }

    @Override
    public void onClick(View v) {
        // One intent is created per click, and only the branches that launch a page use it; a back
        // tap just finishes.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.ll_Download:
                intent.setClass(AboutHYiTongActivity.this, APPDownloadCodeActivity.class);
                startActivity(intent);
                break;
            // Both document buttons pass the page URL, a title and isShow "0" as extras to
            // CommonHtmlActivity; they differ only in URL and title.
            case R.id.btn_Agreement:
                intent.putExtra("webViewUrl", "https://mobile.app.example/doc/ldzAgreement");//服务协议
                intent.putExtra("title", "服务协议");
                intent.putExtra("isShow", "0");
                intent.setClass(this, CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_Agreement1:
                intent.putExtra("webViewUrl", "https://mobile.app.example/doc/jpjAgreement");//隐私政策
                intent.putExtra("title", "隐私政策");
                intent.putExtra("isShow", "0");
                intent.setClass(this, CommonHtmlActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ComplaintProposal:
                intent.setClass(AboutHYiTongActivity.this, ComplaintProposalActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
