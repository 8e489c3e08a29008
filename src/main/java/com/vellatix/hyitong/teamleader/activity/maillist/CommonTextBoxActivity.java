/*
 * Edits a single piece of tag text: the "type" extra picks the title ("1" public, "2" personal,
 * any other value keeps the layout's title), the "text" extra seeds the box, and save returns the
 * trimmed text as the "text" extra with RESULT_OK, while back finishes with no result.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

/**公共标签/个性标签
 */
public class CommonTextBoxActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout backLayout;
	private TextView titleView;
	private EditText infoEdit;
	private Button saveButton;

	@Override
	public int getLayoutId() {
		return R.layout.common_text_box_layout;
	}

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleView = (TextView) findViewById(R.id.title_name);
		infoEdit = (EditText) findViewById(R.id.edit_info);
		saveButton = (Button) findViewById(R.id.recommend_release_Save);
	}

	@Override
	protected void initViews() {
		String type = getIntent().getStringExtra("type");
		if("1".equals(type)){
			titleView.setText("设置公共标签");
		}else if("2".equals(type)){
			titleView.setText("设置个性标签");
		}
		
		infoEdit.setText(getIntent().getStringExtra("text"));
		// The cursor is placed after the existing text so that typing appends to it.
		infoEdit.setSelection(infoEdit.length());//光标移动至编辑框尾部  
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;
		case R.id.recommend_release_Save:
			Intent data = new Intent();  
			// The returned text is trimmed and may be empty; callers receive it as is.
			data.putExtra("text", infoEdit.getText().toString().trim());
			setResult(Activity.RESULT_OK, data);
            finish(); 
			break;
		default:
			break;
		}
	}
}
