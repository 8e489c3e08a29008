/*
 * Shows the result screen after a payout or a transfer, chosen by the "type" intent extra.
 * initFromBundle binds the views and initViews then fills them, so the binding must happen first.
 * "bank" keeps the default title and shows an expected-arrival line, while any other non-blank
 * type switches to the transfer title and success text and hides the time line. The menu bar back
 * area and the bottom button both just close the screen.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class WithdrawlsSuccessActivity extends BaseActivity implements View.OnClickListener{
	private String type = "";
	private TextView titleName;
	private LinearLayout  menuBarBack;
	private TextView successText;
	private TextView timeText;
	private Button  backButton;
	@Override
	public int getLayoutId() {
		return R.layout.withdrawls_success_layout;
	}

	@Override
	protected void initData() {
	
		
	}
	
	@Override
	protected void initFromBundle(Bundle bundle) {
		menuBarBack = (LinearLayout)findViewById(R.id.menu_bar_back);
		titleName = (TextView) findViewById(R.id.title_name);	
		timeText = (TextView)findViewById(R.id.time);
		successText = (TextView) findViewById(R.id.tv_success);
		backButton = (Button)findViewById(R.id.Btn_Back);
	
	}

	@Override
	protected void initViews() {
	
		type = getIntent().getStringExtra("type");
		// A missing extra gives null, and a blank one fails this check too, so the layout's own
		// texts stay untouched.
		if(StringUtils.isNotBlank(type)){
			String message = "";
			String title = "佣金代付";
			if ("bank".equals(type)) {
				message = "预计" + "24小时以内到账";
			} else {
				// Every value other than "bank" is handled as a transfer; the message is cleared
				// and the time line hidden, so the setText below shows nothing.
				title = "转账";
				successText.setText("转账成功");
				message = "";
				timeText.setVisibility(View.GONE);
			} 

			titleName.setText(title);
			timeText.setText(message);
		
		}
		
	}

	@Override
	protected void initListeners() {
		menuBarBack.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_Back:
			finish();
			break;
		case R.id.menu_bar_back:
			finish();
			break;
		
		default:
			break;
		}
		
	}
}
