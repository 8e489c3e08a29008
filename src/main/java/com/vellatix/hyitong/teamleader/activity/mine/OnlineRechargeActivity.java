/*
 * Lets the user pick a recharge method and opens InLinePayActivity for it. Each choice passes a
 * platform code and a screen title through startRecharge. The WeChat choice first checks through
 * ShareSDK that the WeChat client is usable, and stores a wechatPayState preference before
 * launching.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.PreferenceUtils;

/**在线充值 **/
public class OnlineRechargeActivity extends BaseActivity implements OnClickListener{

	private LinearLayout backLayout,alipayLayout,bankLayout,weixinLayout;
	private TextView titleText;
 
	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleText = (TextView) findViewById(R.id.title_name);
		alipayLayout = (LinearLayout) findViewById(R.id.payin_alipay);
		bankLayout = (LinearLayout) findViewById(R.id.payin_bank);
		weixinLayout = (LinearLayout) findViewById(R.id.payin_weixin);
	}

	@Override
	protected void initViews() {
		titleText.setText("充值方式"); 
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.online_recharge_layout;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;
		case R.id.payin_alipay:
			// Each method pairs a code with its title: the payin_alipay row sends "1", payin_bank
			// sends "4" and payin_weixin sends "2".
			startRecharge("1","支付宝充值");
			
			break;
		case R.id.payin_bank:
			startRecharge("4","银联充值");
			break;
		case R.id.payin_weixin:
			try {
			Platform platform = ShareSDK.getPlatform(Wechat.NAME);
			// A null platform or an invalid client ends here with the WeChat error toast, and no
			// pay screen opens.
			if (platform == null ||!platform.isClientValid()) {
                //「判断条件：platform为null代表应用实例出错；   其中, isClientValid未true为安装的，false为未安装的」
				 showToast(R.string.WechatError);
				 return;
			}
			// The state "2" is written before the pay screen starts, so it is already stored when
			// that screen runs.
			PreferenceUtils.putString(this, "wechatPayState", "2");
			startRecharge("2","微信充值");
			} catch (Exception e) { 
				// Any exception during the check or launch also ends with the WeChat error toast.
				showToast(R.string.WechatError);
				e.printStackTrace();
				return;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * platform here is the code string, not a ShareSDK Platform. Both values reach
	 * InLinePayActivity under RechargePlatForm and TitleText.
	 */
	private void startRecharge(String platform,String titleText){
		Intent intent = new Intent();
		intent.putExtra("RechargePlatForm", platform);
		intent.putExtra("TitleText", titleText);
		intent.setClass(this, InLinePayActivity.class);
		startActivity(intent);
	}
}
