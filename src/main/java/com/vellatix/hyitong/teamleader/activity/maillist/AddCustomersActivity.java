/*
 * Edits or creates one customer record in a group and hands the outcome back to the launching
 * screen through setResult. Intent extras pick the mode: type "2" fills the form from a JSON
 * customer, and any other type starts blank under the group passed in. State "1" hides grouping
 * and deletion and saves through saveClient instead of addCustomerGroupMember. One TradePresenter
 * loads groups, saves and deletes, and every reply reaches onSuccessForUrl, which tells them apart
 * by URL. groupId, groupName and cgmId are shared by the form, the group picker and the request
 * builders, so whichever of these wrote them last decides what gets sent.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.CustomerGroupAdapter2;

import app.listener.LogListener;

import org.apache.commons.lang3.StringUtils;

import app.trade.TradePresenter;

import app.util2.PreferenceUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CustomerGroupInfoModel;
import com.vellatix.hyitong.teamleader.model.MaillistInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**新增客户
 */
public class AddCustomersActivity extends BaseActivity implements View.OnClickListener, LogListener{
	
	private LinearLayout backLayout, deleteLayout, groupLayout;
	private TextView titleView, confirmView, groupView;
	private String operationType, state, memberName, mobile, passportNo, email;
	/**
	 * cgmId starts empty so a new customer's save request carries no cGMID key; only
	 * fillCustomerInfo sets it from an existing record.
	 */
	private String groupId, groupName, cgmId = "", socialContactId;
	private EditText nameEdit, phoneEdit, socialIdEdit, passportEdit, emailEdit;
	private MaillistInfoModel info;
	private TradePresenter presenter;
	private List<CustomerGroupInfoModel> groupList = new ArrayList<CustomerGroupInfoModel>();
	/**
	 * The picker dialog is built on the first pick and reused afterwards, with groupDialogView as
	 * its content.
	 */
	private Dialog groupDialog = null;
	private View groupDialogView = null;
	/**
	 * Holds the last save request so the success handlers can return it to the caller as
	 * updateCondition.
	 */
	private String requestJson = "";

	@Override
	public int getLayoutId() {
		return R.layout.add_customers_layout;
	}

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleView = (TextView) findViewById(R.id.title_name);
		
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		phoneEdit = (EditText) findViewById(R.id.et_user_phone);
		socialIdEdit = (EditText) findViewById(R.id.et_user_socialID);
		passportEdit = (EditText) findViewById(R.id.et_user_passportno);
		emailEdit = (EditText) findViewById(R.id.et_user_email);
		
		groupLayout = (LinearLayout) findViewById(R.id.ll_user_group);
		groupView = (TextView) findViewById(R.id.et_user_group);
		
		deleteLayout = (LinearLayout) findViewById(R.id.submit_delete);
		confirmView = (TextView) findViewById(R.id.submit_confirm);
	}

	@Override
	protected void initViews() {
		operationType = getIntent().getStringExtra("type");
		state = getIntent().getStringExtra("state");
		groupId = getIntent().getStringExtra("customerGroupID");
		groupName = getIntent().getStringExtra("customerGroupName");
		String title = getIntent().getStringExtra("title");
		
		titleView.setText(title);
		// Type "2" is edit mode: the "info" extra must hold MaillistInfoModel JSON, because info
		// is read right after parsing.
		if("2".equals(operationType)){
			info = JSON.parseObject(getIntent().getStringExtra("info"), MaillistInfoModel.class);
			fillCustomerInfo();
			// In state "1" the group picker and delete button are hidden and the phone becomes
			// read-only by dropping its key listener; the name hint appears only when the record
			// has no name.
			if(StringUtils.equals("1", state)){
				groupLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
				phoneEdit.setKeyListener(null);
				if(StringUtils.isBlank(info.getMemberName())){
					nameEdit.setHint("输入用户姓名");
				}
			}else{
				deleteLayout.setVisibility(View.VISIBLE);
			}
		}else{
			// For a new customer the group comes straight from the customerGroupID and
			// customerGroupName extras of the launching intent.
			groupView.setText(groupName);
			deleteLayout.setVisibility(View.GONE);
		}
	}

	private void fillCustomerInfo() {
		// Replaces the group taken from the intent with the record's own group, so an edit keeps
		// the stored group unless the user picks another.
		cgmId = info.getCGMID();
		groupName = info.getCustomerGroupName();
		groupId = info.getCustomerGroupID();
		
		nameEdit.setText(info.getMemberName());
		phoneEdit.setText(info.getMobile());
		socialIdEdit.setText(info.getSocialContactID());
		passportEdit.setText(info.getPassportNo());
		emailEdit.setText(info.getEmail());
		groupView.setText(groupName);
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		presenter = new TradePresenter(this);
		
		// Kept local, so the requestJson field stays the last save request. Asks for page 1 with
		// up to 50 groups, and the reply fills groupList for the picker.
		String requestJson = buildListRequest(1);
		presenter.loadCustomerGroups(requestJson, "1");
	}
	
	/**
	 * Builds the paging request from the inherited memberId, the page index and a fixed pageSize
	 * of 50. A JSONException is only printed, so the returned string may lack keys.
	 */
	private String buildListRequest(int index) {  
		JSONObject jsonObject = new JSONObject();  
		try {  
			jsonObject.put("memberID", memberId);
			jsonObject.put("currentPage", index);
			jsonObject.put("pageSize", 50);
		} catch (JSONException e) {  
			e.printStackTrace();  
		}  
		return jsonObject.toString(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;
		case R.id.submit_delete:
			showDeleteDialog("您确定要删除此客户信息吗？");
			break;
		case R.id.submit_confirm:
			// Validation stops at the first failing field and shows a toast. In state "1" the
			// name, mobile and group may be left empty.
			memberName = nameEdit.getText().toString().trim();
			if(!StringUtils.equals("1", state)&&StringUtils.isEmpty(memberName)){
				ToastUtils.showToast(this, "请输入姓名");
				return;
			}
			
			mobile = phoneEdit.getText().toString().trim();
			if(!StringUtils.equals("1", state)&&StringUtils.isEmpty(mobile)){
				ToastUtils.showToast(this, "请输入手机号");
				return;
			}
			
			// The mobile format check runs in every state, including state "1".
			if(!StringUtil.isMobile(mobile)){
				showToastMessage("请输入正确的手机号");
				return;
			}
			
			passportNo = passportEdit.getText().toString().trim();
			
			
			email = emailEdit.getText().toString().trim();
			
			// Email is optional: only a non-empty value has to pass isEmail.
			if(!StringUtils.isEmpty(email)&&!StringUtil.isEmail(email)){
				showToastMessage("邮箱格式不正确");
				return;
			}
			
			socialContactId = socialIdEdit.getText().toString().trim();
			
			if(!StringUtils.equals("1", state)&&StringUtils.isEmpty(groupId)){
				ToastUtils.showToast(this, "请选择所属组");
				return;
			}
			
			requestJson = buildSaveRequest();
			// State "1" goes to saveClient and every other state to addCustomerGroupMember;
			// operationType is passed along in both cases.
			if(StringUtils.equals("1", state)){
				presenter.saveClient(requestJson, operationType);
			} else {
				presenter.addCustomerGroupMember(requestJson, operationType);
			}
			
			break;
		case R.id.ll_user_group:
			// The picker opens only once a non-empty group list has arrived; before that the tap
			// does nothing.
			if(groupList.size() > 0){
				showGroupDialog();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示删除dialog
	 */
	private void showDeleteDialog(String message) {
		final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(this, message);
		Button cancelButton = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
		Button sureButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);

		sureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletes by cgmId, which only edit mode sets, and edit mode is the only mode that
				// shows this button. The reply arrives in the deleteCustomerGroupMember branch of
				// onSuccessForUrl.
				presenter.deleteCustomerGroupMember(cgmId, null);
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Sends the current group, the form fields and buyerID set to memberId. cGMID is added only
	 * for an existing record, and mobile is left out in state "1", where the phone can't be
	 * edited.
	 */
	private String buildSaveRequest() { 
		JSONObject jsonObject = new JSONObject();  
		try {  
			jsonObject.put("customerGroupName", groupName);
			jsonObject.put("customerGroupID", groupId);
			if(!StringUtils.isEmpty(cgmId)){
				jsonObject.put("cGMID", cgmId);
			}
			jsonObject.put("memberName", memberName);
			if(!StringUtils.equals("1", state)){
				jsonObject.put("mobile", mobile);
			}
			jsonObject.put("email", email);
			jsonObject.put("passportNo", passportNo);
			jsonObject.put("socialContactID", socialContactId);
			jsonObject.put("buyerID", memberId);
			
		} catch (JSONException e) {  
			e.printStackTrace();  
		}  
		return jsonObject.toString();  
	}

	@Override
	public void onSuccess(String response, String url) {
		
	}

	/**
	 * Dispatches on the exact URL. Any parse failure, including a null model, is caught and
	 * printed, and the screen stays open.
	 */
	@Override
	public void onSuccessForUrl(String response, String url, String statusCode) {
		try {
			ResponseModel model = JSON.parseObject(response, ResponseModel.class);
			if(url.equals("https://mobile.backend.example:446//client/saveClientInfo")){
				String title = "";
				// A resultCode of "0" is taken as success. The toast text is empty unless
				// statusCode is "2".
				if("0".equals(model.getResultCode())){
					title = "2".equals(statusCode)?"保存成功":"";
					ToastUtils.showToast(this, title);
					
					Intent intent = new Intent();
					intent.putExtra("updateCondition", requestJson);
					setResult(RESULT_OK, intent);
					
					finish();
				}else{
					title = "2".equals(statusCode)?"保存失败":"";
					ToastUtils.showToast(this, title);
				}
				
			}else if(url.equals("https://mobile.backend.example:446/contacts/addUpdCustomerGroupMemberInfo")){
				// This branch shows the server's own resultMsg instead of fixed text. On success
				// the caller receives the request JSON as updateCondition.
				if("0".equals(model.getResultCode())){
					String title = "2".equals(statusCode)?"保存成功":"";
					Intent intent = new Intent();
					intent.putExtra("updateCondition", requestJson);
					ToastUtils.showToast(this, model.getResultMsg());
					
					setResult(RESULT_OK, intent);
					finish();
				}else{
					String title = "2".equals(statusCode)?"保存失败":"";
					ToastUtils.showToast(this, model.getResultMsg());
				}
				
			}else if(url.equals("https://mobile.backend.example:446/contacts/deleteCustomerGroupMember")){
				// On success the caller gets the removed cGMID plus ifDel "1", so it can tell a
				// deletion from an update.
				if("0".equals(model.getResultCode())){
					ToastUtils.showToast(this, "删除成功");
					
					Intent intent = new Intent();
					intent.putExtra("cGMID", cgmId);
					intent.putExtra("ifDel", "1");
					setResult(RESULT_OK, intent);
					
					finish();
				}else{
					ToastUtils.showToast(this, "删除失败");
				}
				
			}else if(url.equals("https://mobile.backend.example:446/contacts/selectCustomerGroupList")){
				JSONObject obj = new JSONObject(response);
				// Replaces groupList whole with the "list" array from the reply.
				groupList = JSON.parseArray(obj.getString("list"), CustomerGroupInfoModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String response, String url) {
		
	}

	@Override
	public void onFailureForUrl(String response, String url, String statusCode) {
		// Any failure gives the same toast whatever the URL, and no field is changed.
		ToastUtils.showToast(this, "网络错误");
	}
	
	private void showGroupDialog() {
		// The dialog and its adapter are created only once; later calls just show the same dialog
		// again.
		if (groupDialogView == null || groupDialog == null) {
			groupDialogView = View.inflate(this, R.layout.bank_list_layout, null);
			
			ListView listView = (ListView) groupDialogView.findViewById(R.id.dialog_listview_LV);
			TextView tvTitle = (TextView) groupDialogView.findViewById(R.id.tv_title);
			CustomerGroupAdapter2 adapter = new CustomerGroupAdapter2(this, groupList);
			
			tvTitle.setText("选择分组");
			listView.setAdapter(adapter);
			groupDialog = new Dialog(this, R.style.common_dialog);
			groupDialog.setContentView(groupDialogView);
			
			groupDialog.setCanceledOnTouchOutside(true);
			groupDialog.show();
			
			android.view.ViewGroup.LayoutParams layoutParams = groupDialogView.getLayoutParams();
			// With more than 10 groups the height is capped at 451dp converted to pixels; shorter
			// lists keep the layout's own height.
			if(groupList.size()>10){
				layoutParams.height = PreferenceUtils.dipToPx(this, 451f);
				groupDialogView.setLayoutParams(layoutParams);
			}
			
			adapter.setListener(new CustomerGroupAdapter2.OnCustomerGroupClickListener() {
				// Picking a group updates the fields that buildSaveRequest reads and the name on
				// screen, then closes the dialog.
				public void onGroupClick(CustomerGroupInfoModel model) {
					groupId = model.getCustomerGroupID();
					groupName = model.getCustomerGroupName();
					groupView.setText(model.getCustomerGroupName()+"");
					groupDialog.dismiss();
				}
			});
		} else {
			groupDialog.show();
		}
	}
}
