/*
 * A settings menu whose two entries open SettingPasswordActivity, passing the type login or pay.
 * Before the login-password entry opens, it checks for a phone number stored in preferences under
 * PHONE; without one, a dialog offers to open BindingPhoneActivity instead. No data is loaded for
 * this screen.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.BindingPhoneActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;

import org.apache.commons.lang3.StringUtils;

public class PasswordActivity  extends BaseActivity implements OnClickListener{
	
	private LinearLayout loginPasswordLayout,payPasswordLayout;
	private LinearLayout backLayout;
	private TextView titleText;

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		 
		backLayout = (LinearLayout)findViewById(R.id.menu_bar_back);
		titleText = (TextView)findViewById(R.id.title_name);
        loginPasswordLayout = (LinearLayout)findViewById(R.id.lin_edit_login_password);
        payPasswordLayout = (LinearLayout)findViewById(R.id.lin_edit_pay_password);
	}

	@Override
	protected void initViews() {
		titleText.setText("设置密码");

	}

	@Override
	protected void initListeners() {
	   backLayout.setOnClickListener(this);
	   loginPasswordLayout.setOnClickListener(this);
	   payPasswordLayout.setOnClickListener(this);

	}

	/**
	 * Nothing is loaded here; the phone check reads preferences at the moment of the tap.
	 */
	@Override
	protected void initData() {

	}

	@Override
	public int getLayoutId() {

		return R.layout.password_layout;
	}

	@Override
	public void onClick(View v) { 
		// Replaced in both password cases and not used by the back case.
		Intent intent = new Intent();
	
		switch (v.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;
		case R.id.lin_edit_login_password:
			String phone = PreferenceUtils.getString(this, "PHONE",null);
			// A missing or blank stored phone blocks the login-password screen and shows the
			// binding prompt instead.
			if(phone == null || StringUtils.isBlank(phone)){
				showBindPhoneDialog("您尚未绑定手机号!"); 
				return;
			}
			intent = new Intent(this, SettingPasswordActivity.class);
			intent.putExtra("type","login");
			startActivity(intent);
			break;
		case R.id.lin_edit_pay_password:
			// The pay-password entry has no phone check.
			intent = new Intent(this, SettingPasswordActivity.class);
			intent.putExtra("type","pay");
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	private void showBindPhoneDialog(String content) {

		// Reuses the dialog from DialogHelper.showSendOrderDialog and relabels it: the
		// dialog_content view gets the title text, and the two buttons become cancel and go-bind.
		// The content argument is passed only to showSendOrderDialog.
		final Dialog dialog = DialogHelper.showSendOrderDialog(this, content);
		Button cancel = (Button) dialog
				.findViewById(R.id.del_per_dia_cancel);
		TextView titleText = (TextView) dialog
				.findViewById(R.id.dialog_content);
		titleText.setText("温馨提示");
		cancel.setText("取消");
		Button sure = (Button) dialog.findViewById(R.id.del_per_dia_save);
		sure.setText("去绑定");

	 
			// Tapping outside the dialog closes it, just as the cancel button does.
			dialog.setCanceledOnTouchOutside(true);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Extras for BindingPhoneActivity; the dialog is dismissed after the new screen
				// has been started.
				intent.putExtra("isBindOrUpdateThree",true); 
				intent.putExtra("registerFlag","1"); 
				intent.putExtra("type","2");
				intent.setClass(PasswordActivity.this, BindingPhoneActivity.class); 
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

}
