/*
 * Shows the signed-in member's clients as a paged list that can be sorted by one of four header
 * columns, and adds client actions, phone calls and an upload of the phone's contacts.
 * initListeners reads memberId, creates the TradePresenter with this fragment as its listener and
 * asks for page 1. Results of list requests come back through onSuccessForUrl and onFailureForUrl,
 * which share pageNo, requestIdle and the clients list with the sort, refresh and load-more
 * handlers. The contact upload runs in batches of 20 kept in contacts and pendingContacts;
 * onSuccess sends the next batch and syncPage counts the batches down. Call and contacts
 * permissions go through EasyPermissions, with request code 1 for calls and 0 for contacts.
 */
package com.vellatix.hyitong.teamleader.fragment.maillist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapter.ClientMemberAdapter2;
import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.MainApplication;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.maillist.AddCustomersActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.CustomerGroupActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.EditCustomerActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.MailListActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.ClientMemberInfoModel;
import com.vellatix.hyitong.teamleader.model.ContactInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.XListView;
import app.listener.LogListener;
import app.trade.TradePresenter;
import org.apache.commons.lang3.StringUtils;
import app.util2.CommonUtils;
import app.util2.ContactsReader;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MailListFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, LogListener, EasyPermissions.PermissionCallbacks {

	/**
	 * Weak reference to the host activity, captured in createView; every dialog, toast, preference
	 * read and intent here goes through activityRef.get().
	 */
	private WeakReference<FragmentActivity> activityRef;
	private ImageView addMailListImage;
	private PopupWindow popupWindow;
	private LinearLayout customerGroupLayout;
	private LinearLayout addCustomersLayout;
	private LinearLayout importCustomersLayout;
	private XListView listView;
	private String memberId;
	private TradePresenter presenter;
	private Dialog loadingDialog;// 加载中显示框
	/**
	 * Number of the last list page requested. onLoadMore raises it before sending, and an empty
	 * page or a failure lowers it again: at 3, a failed load of page 4 leaves it at 3, so the next
	 * pull asks for page 4 again. A page-1 response sets it back to 1.
	 */
	private int pageNo = 1;
	/**
	 * Runs the 500 ms delayed refresh and load-more tasks; onDestroy removes every pending
	 * callback.
	 */
	private Handler handler = new Handler();
	private LinearLayout noDataLayout,customerInfoLayout;// 无数据显示视图
	private ImageView noDataImage;// 无数据提示图片
	private TextView noDataText;// 无数据提示文本
	private ClientMemberAdapter2 adapter;
	/**
	 * Every client loaded so far. A page-1 response replaces it, later pages are appended, and it
	 * is handed to the adapter with setMembers; onActivityResult edits its entries in place.
	 */
	private List<ClientMemberInfoModel> clients = new ArrayList<ClientMemberInfoModel>();
	private List<ClientMemberInfoModel> newClients = new ArrayList<ClientMemberInfoModel>();
	private Dialog syncDialog;
	/**
	 * Phone contacts not yet confirmed as uploaded; each successful batch response removes that
	 * batch from it.
	 */
	private List<ContactInfoModel> contacts = new ArrayList<ContactInfoModel>();
	/**
	 * The batch of at most 20 contacts currently being uploaded; it is cleared after each response
	 * and at the start of each sync.
	 */
	private List<ContactInfoModel> pendingContacts = new ArrayList<ContactInfoModel>();
	/**
	 * Stays 0 while no multi-batch sync is running. After the first batch it holds the number of
	 * remaining batches and counts down; startSyncIfIdle starts a sync only while it is 0.
	 */
	private int syncPage = 0;
	private String[] contactsPermissions = new String[] { Manifest.permission.READ_CONTACTS };
	private String[] callPermissions = new String[] { Manifest.permission.CALL_PHONE };
	/**
	 * Number from the last call tap, kept so that onPermissionsGranted can dial it once the
	 * CALL_PHONE request returns.
	 */
	private String pendingPhone = "";
	/**
	 * Sort column sent as orderByField: "1" consumption amount, "2" order count, "3" login and "4"
	 * login count, matching the header rows in onClick. resetSortState sets it to an empty string.
	 */
	private String orderByField = "1";
	/**
	 * Sort direction: "2" is shown with the down arrow and "1" with the up arrow.
	 */
	private String orderByType = "2";
	/**
	 * Set to false by a sort tap and back to true only in onSuccessForUrl or onFailureForUrl, so
	 * further header taps are ignored while that request is outstanding.
	 */
	private boolean requestIdle = true;
	/**
	 * Record which header was tapped last. A tap on the selected header flips the direction; a tap
	 * on any other header starts at "2".
	 */
	private boolean consumptionAmountSelected = false,orderNumSelected = false,loginSelected = false,loginNumSelected = false;
	/*排序显示*/
	private LinearLayout consumptionAmountLayout,orderNumLayout,loginLayout,loginNumLayout;
	private TextView consumptionAmountText,orderNumText,loginText,loginNumText;
	private ImageView consumptionAmountArrow,loginArrow,loginNumArrow,orderNumArrow ;
	private  AlertDialog permissionDialog;
	public static MailListFragment newInstance() {
		Bundle args = new Bundle();
		MailListFragment fragment = new MailListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.mail_list_layout, null);
		activityRef = new WeakReference<FragmentActivity>(getActivity());
		return rootView;
	}

	@Override
	protected void initView(View view) {
		customerInfoLayout=(LinearLayout) view.findViewById(R.id.ll_customer_info);
		/*加号*/
		addMailListImage = (ImageView) view.findViewById(R.id.add_maillist_img);
		/*列表*/
		listView = (XListView)view.findViewById(R.id.public_LV);
		listView.setPullLoadEnable(true);
		/*nodata*/
		noDataLayout = (LinearLayout) view.findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) view.findViewById(R.id.nodata_img);
		noDataText = (TextView) view.findViewById(R.id.nodata_tv);
		consumptionAmountLayout=(LinearLayout) view.findViewById(R.id.ll_ConsumptionAmount);
		orderNumLayout=(LinearLayout) view.findViewById(R.id.ll_OrderNum);
		loginLayout=(LinearLayout) view.findViewById(R.id.ll_login);
		loginNumLayout=(LinearLayout) view.findViewById(R.id.ll_loginNum);
		consumptionAmountText= (TextView) view.findViewById(R.id.tv_ConsumptionAmount);
		orderNumText=(TextView) view.findViewById(R.id.tv_OrderNum);
		loginText=(TextView) view.findViewById(R.id.tv_login);
		loginNumText=(TextView) view.findViewById(R.id.tv_loginNum);
		consumptionAmountArrow=(ImageView) view.findViewById(R.id.iv_ConsumptionAmount_order);
		loginArrow=(ImageView) view.findViewById(R.id.iv_login);
		loginNumArrow=(ImageView) view.findViewById(R.id.iv_loginNum);
		orderNumArrow=(ImageView) view.findViewById(R.id.iv_OrderNum_order);
	}

	@Override
	protected void initListeners() {
		// memberId is read from preferences once here and sent with every list request and contact
		// batch.
		memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", "memberID");
		presenter = new TradePresenter(this);
		// The starting header style matches the default sort, field "1" with type "2".
		consumptionAmountText.setTypeface(Typeface.DEFAULT_BOLD);
		consumptionAmountArrow.setImageResource(R.drawable.screening_down);
		// The first load happens here, after the presenter exists, because loadClientList calls
		// it.
		loadClientList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadClientList()
	{
		// A new loading dialog replaces the field on each call; the response callbacks dismiss the
		// one stored last.
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
		String json = buildRequestJson(1);
		presenter.loadMyClients(json, "1");
	}

	/**
	 * Builds the list request body. The parameter shadows the pageNo field, and the sort comes
	 * from the current orderByField and orderByType.
	 */
	private String buildRequestJson(int pageNo)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("memberID", memberId);
			json.put("currentPage", pageNo);
			json.put("orderByField", orderByField);
			json.put("orderByType",orderByType);
			// Each page asks for at most 15 clients.
			json.put("pageSize", 15);
			json.put("fifterSourceCode", 2);
			Log.i("MailList","condition:"+json.toString());
		} catch (JSONException e) {

			// A JSONException is only logged, and the object built up to that point is still
			// returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	protected void initData() {
		addMailListImage.setOnClickListener(this);
		listView.setXListViewListener(this);
		consumptionAmountLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		loginNumLayout.setOnClickListener(this);
		orderNumLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The plus image opens MailListActivity directly rather than a popup.
		case R.id.add_maillist_img:
			Intent intent = new Intent();
			intent.setClass(activityRef.get(), MailListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_ConsumptionAmount:
			if(requestIdle){
				requestIdle=false;
				// Example: with loginSelected false, tapping login sets the type to "1" and the
				// flip below turns it into "2" with the down arrow; a second tap finds "2" and
				// turns it into "1" with the up arrow. consumptionAmountSelected starts false even
				// though this header is styled as active, so the first tap on it sends field "1"
				// with type "2" again.
				if(!consumptionAmountSelected)//开始查询
				{
					orderByType="1";
				}
				orderByField="1";
				if(orderByType.equals("1")){
					orderByType="2";
					consumptionAmountArrow.setImageResource(R.drawable.screening_down);
				}
				else if(orderByType.equals("2")){
					orderByType="1";
					consumptionAmountArrow.setImageResource(R.drawable.screening_up);
				}				
				// Only the tapped header keeps a direction arrow and bold text; the other three
				// show the neutral arrow and normal text.
				loginArrow.setImageResource(R.drawable.screening);
				loginNumArrow.setImageResource(R.drawable.screening);
				orderNumArrow.setImageResource(R.drawable.screening);
				consumptionAmountText.setTypeface(Typeface.DEFAULT_BOLD);
				loginText.setTypeface(Typeface.DEFAULT);
				loginNumText.setTypeface(Typeface.DEFAULT);
				orderNumText.setTypeface(Typeface.DEFAULT);
				orderNumSelected=false;loginSelected=false;loginNumSelected=false;
				consumptionAmountSelected=true;
				// Sorting always requests page 1 again, so any pages loaded earlier are replaced.
				loadClientList();
			}
			break;
		case R.id.ll_OrderNum:
			// Same toggle as above, for the order-count column, field "2".
			if(requestIdle){
				requestIdle=false;
				if(!orderNumSelected)
				{
					orderByType="1";
				}
				orderByField="2";
				if(orderByType.equals("1")){
					orderByType="2";
					orderNumArrow.setImageResource(R.drawable.screening_down);
				}
				else if(orderByType.equals("2")){
					orderByType="1";
					orderNumArrow.setImageResource(R.drawable.screening_up);
				}
				consumptionAmountArrow.setImageResource(R.drawable.screening);
				loginArrow.setImageResource(R.drawable.screening);
				loginNumArrow.setImageResource(R.drawable.screening);
				orderNumText.setTypeface(Typeface.DEFAULT_BOLD);
				consumptionAmountText.setTypeface(Typeface.DEFAULT);
				loginText.setTypeface(Typeface.DEFAULT);
				loginNumText.setTypeface(Typeface.DEFAULT);
				consumptionAmountSelected=false;loginSelected=false;loginNumSelected=false;
				orderNumSelected=true;
				loadClientList();
			}
			break;
		// The popup rows map to action codes: 2 adds a client, 1 opens groups and 3 imports
		// contacts.
		case R.id.ll_add_customers:
			openCustomerAction(2);
			break;

		case R.id.ll_customer_group:
			openCustomerAction(1);
			break;

		case R.id.ll_import_customers:
			openCustomerAction(3);
			break;
		case R.id.ll_login:
			// Same toggle, for the login column, field "3".
			if(requestIdle){
				requestIdle=false;
				if(!loginSelected){
					orderByType="1";
				}
				orderByField="3";
				if(orderByType.equals("1")){
					orderByType="2";
					loginArrow.setImageResource(R.drawable.screening_down);
				}else if(orderByType.equals("2")){
					orderByType="1";
					loginArrow.setImageResource(R.drawable.screening_up);
				}
				consumptionAmountArrow.setImageResource(R.drawable.screening);
				orderNumArrow.setImageResource(R.drawable.screening);
				loginNumArrow.setImageResource(R.drawable.screening);
				loginText.setTypeface(Typeface.DEFAULT_BOLD);
				consumptionAmountText.setTypeface(Typeface.DEFAULT);
				orderNumText.setTypeface(Typeface.DEFAULT);
				loginNumText.setTypeface(Typeface.DEFAULT);
				consumptionAmountSelected=false;orderNumSelected=false;loginNumSelected=false;
				loginSelected=true;
				loadClientList();
			}
			break;
		case R.id.ll_loginNum:
			// Same toggle, for the login-count column, field "4".
			if(requestIdle){
				requestIdle=false;
				if(!loginNumSelected)
				{
					orderByType="1";
				}
				orderByField="4";
				if(orderByType.equals("1")){
					orderByType="2";
					loginNumArrow.setImageResource(R.drawable.screening_down);
				}
				else if(orderByType.equals("2")){
					orderByType="1";
					loginNumArrow.setImageResource(R.drawable.screening_up);
				}
				consumptionAmountArrow.setImageResource(R.drawable.screening);
				orderNumArrow.setImageResource(R.drawable.screening);
				loginArrow.setImageResource(R.drawable.screening);
				loginNumText.setTypeface(Typeface.DEFAULT_BOLD);
				consumptionAmountText.setTypeface(Typeface.DEFAULT);
				orderNumText.setTypeface(Typeface.DEFAULT);
				loginText.setTypeface(Typeface.DEFAULT);
				consumptionAmountSelected=false;orderNumSelected=false;loginSelected=false;
				loginNumSelected=true;
				loadClientList();
			}
			consumptionAmountSelected=false;orderNumSelected=false;loginSelected=false;
			break;
		}
	}

	/**
	 * Closes the popup before acting. Import (3) on Android 6.0 and later goes through the runtime
	 * permission request; on earlier versions READ_CONTACTS is granted at install, so the
	 * confirmation is shown straight away.
	 */
	private void openCustomerAction(int action) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (3 == action) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestContactsPermission();
			} else {
				showSyncConfirm("是否允许同步手机通讯录到领队传？");
			}
		} else {
			startCustomerActivity(action);
		}
	}

	/**
	 * Shows the group, add and import menu under the given image and dims the activity window to
	 * half opacity until the menu is dismissed. It is focusable and outside-touchable with a
	 * background drawable, so a touch outside closes it. Taps on its three rows go to onClick.
	 */
	private void showSortPopup(ImageView view) {
		View popView = LayoutInflater.from(activityRef.get()).inflate(R.layout.add_maillist_popwind_layout, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		int[] cs = new int[2];
		view.getLocationInWindow(cs);
		popupWindow.showAsDropDown(view);
		ColorDrawable dw = new ColorDrawable(0xFF000000);
		popupWindow.setBackgroundDrawable(dw);
		setWindowAlpha(activityRef.get(), 0.5f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(activityRef.get(), 1f);
			}
		});
		popupWindow.showAsDropDown(view);
		customerGroupLayout = (LinearLayout) popView.findViewById(R.id.ll_customer_group);
		addCustomersLayout = (LinearLayout) popView.findViewById(R.id.ll_add_customers);
		importCustomersLayout = (LinearLayout) popView.findViewById(R.id.ll_import_customers);
		customerGroupLayout.setOnClickListener(this);
		addCustomersLayout.setOnClickListener(this);
		importCustomersLayout.setOnClickListener(this);
	}

	/**
	 * Action 1 opens CustomerGroupActivity; any other action opens the add screen with type "1"
	 * and an empty group id and name. Both use request code 201, the same as the edit screen, so
	 * onActivityResult handles their OK results alike.
	 */
	public void startCustomerActivity(int action) {
		Intent intent = new Intent();
		if (1 == action)
		{
			intent.setClass(activityRef.get(), CustomerGroupActivity.class);
		}
		else
		{
			intent.putExtra("title", "添加客户");
			intent.putExtra("type", "1");
			intent.putExtra("customerGroupID", "");
			intent.putExtra("customerGroupName", "");
			intent.setClass(activityRef.get(), AddCustomersActivity.class);
		}
		startActivityForResult(intent, 201);
	}

	/**
	 * Sets the alpha of the activity window and adds FLAG_DIM_BEHIND: 0.5f halves the opacity and
	 * 1f restores it.
	 */
	public void setWindowAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * After 500 ms, clears the sort and reloads page 1. The list animations stop at once, without
	 * waiting for the response.
	 */
	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetSortState();
				stopListViewLoading();
			}
		}, 500);

	}

	/**
	 * After 500 ms, requests the next page, tagged with its number so that onSuccessForUrl appends
	 * rather than replaces. An existing loading dialog is shown again instead of creating a new
	 * one. The list animations stop as soon as the request is sent.
	 */
	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo += 1;
				String json = buildRequestJson(pageNo);
				try {
					if (loadingDialog != null) {
						loadingDialog.show();
					} else {
						loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
					}
				} catch (Exception E) {
					E.printStackTrace();
				}
				presenter.loadMyClients(json, pageNo + "");
				stopListViewLoading();
			}
		}, 500);
	}

	@Override
	public void onDestroy() {
		// Removing all queued callbacks keeps a delayed refresh or load-more from touching views
		// after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void stopListViewLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Empties the sort field and type, restores the default header look (consumption amount bold,
	 * down arrow) and requests page 1. Unlike loadClientList, it opens no loading dialog and
	 * leaves requestIdle as it is.
	 */
	private void resetSortState() {
		orderByField = "";
		orderByType = "";
		consumptionAmountSelected=false;orderNumSelected=false;loginSelected=false;loginNumSelected=false;
		consumptionAmountArrow.setImageResource(R.drawable.screening_down);
		loginArrow.setImageResource(R.drawable.screening);
		orderNumArrow.setImageResource(R.drawable.screening);
		loginNumArrow.setImageResource(R.drawable.screening);
		consumptionAmountText.setTypeface(Typeface.DEFAULT_BOLD);
		loginText.setTypeface(Typeface.DEFAULT);
		orderNumText.setTypeface(Typeface.DEFAULT);
		loginNumText.setTypeface(Typeface.DEFAULT);
		String json = buildRequestJson(1);
		presenter.loadMyClients(json, "1");
	}

	/**
	 * A pageNo of "1", as sent by loadClientList and resetSortState, replaces the list; any other
	 * value appends to it.
	 */
	@Override
	public void onSuccessForUrl(String result, String url, String pageNo) {
		// The loading dialog is closed and sort taps are re-enabled for every response, before the
		// URL is checked.
		loadingDialog.dismiss();
		requestIdle=true;
		Log.i("MailList","客户result="+result);
		if (url.equals("https://mobile.backend.example:446/ldzClient/getMyClientList")) {
			try {
				JSONObject object = new JSONObject(result);
				// A missing count or list key, or unparsable JSON, ends in the catch below and is
				// only logged.
				int count = object.getInt("count");
				String list = object.getString("list");
				if ("1".equals(pageNo)) {
					this.pageNo = 1;
					// A count of 0 or less clears the list, so refreshClientView shows the empty
					// state instead of old rows.
					if (count <= 0) {
						clients.clear();
					} else {
						clients = JSON.parseArray(list, ClientMemberInfoModel.class);
					}
					refreshClientView();
				} else {
					newClients = JSON.parseArray(list, ClientMemberInfoModel.class);
					// An empty later page undoes the increment from onLoadMore, scrolls to the end
					// and reports that there is no more data, leaving clients untouched.
					if (newClients.size() == 0) {
						this.pageNo--;
						listView.setSelection(listView.getCount());
						ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
						return;
					}
					for (int i = 0; i < newClients.size(); i++) {
						clients.add(newClients.get(i));
					}
					// The new rows are appended, and the whole list is handed back to the adapter.
					adapter.setMembers(clients);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Switches between the empty-state panel and the list. The adapter and its click listener are
	 * created once, on the first non-empty result; later calls only pass the list through
	 * setMembers.
	 */
	private void refreshClientView() {
		if (clients.size() <= 0)
		{
			customerInfoLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataImage.setImageResource(R.drawable.no_client);
			noDataText.setText("还没有相关的客户本信息\n您可以通过邀请朋友来添加属于自己的客户哟！");
		}
		else
		{
			customerInfoLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			if (listView.getAdapter() != null) {
				adapter.setMembers(clients);
			} else {
				adapter = new ClientMemberAdapter2(activityRef.get(), clients);
				listView.setAdapter(adapter);
				adapter.setListener(new ClientMemberAdapter2.OnClientMemberClickListener() {
					@Override
					public void onItemClick(ClientMemberInfoModel model) {
						Intent intent = new Intent();
						// The tapped client is serialized with fastjson into the "info" extra;
						// request code 201 sends the edit screen's result to onActivityResult.
						String json=JSON.toJSONString(model);
						intent.putExtra("info",json);
						intent.setClass(activityRef.get(), EditCustomerActivity.class);
						startActivityForResult(intent, 201);
					}
					@Override
					public void onCallClick(ClientMemberInfoModel model) {
						// The number is stored before the permission check because
						// onPermissionsGranted dials from pendingPhone. Request code 1 marks the
						// call permission in the permission callbacks.
						pendingPhone = model.getClientMobile();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (EasyPermissions.hasPermissions(activityRef.get(),callPermissions)) {
								showCallConfirm(pendingPhone);
							} else {
								EasyPermissions.requestPermissions(MailListFragment.this, "是否拨打用户电话？",1,Manifest.permission.CALL_PHONE);
							}
						} else {
							showCallConfirm(pendingPhone);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Asks for confirmation in the delete-label dialog layout, where only the confirm button is
	 * wired. That button closes the dialog, hides the keyboard and dials; any exception from
	 * starting the call is caught and logged.
	 */
	private void showCallConfirm(String phone)
	{
		String content = "确定呼叫“" + phone + "”吗？";
		final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(getActivity(), content);
		Button callButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);
		dialog.show();
		callButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				CommonUtils.hideKeyboard(getActivity());
				try {
					callPhone(phone);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * ACTION_CALL with a tel: URI places the call directly rather than opening the dialer, and it
	 * needs the CALL_PHONE permission.
	 */
	private void callPhone(String phone)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	/**
	 * Any failure re-enables sort taps. For the client-list URL, a page-1 failure sets pageNo to 1
	 * and any other failure undoes the load-more increment, so the next pull asks for the same
	 * page.
	 */
	@Override
	public void onFailureForUrl(String result, String url, String pageNo) {
		requestIdle=true;
		Log.i("MailList","*********************error");
		if (url.equals("https://mobile.backend.example:446/ldzClient/getMyClientList")) {
			loadingDialog.dismiss();
			if ("1".equals(pageNo)) {
				this.pageNo = 1;
			} else {
				this.pageNo--;
			}
			ToastUtils.showToast(activityRef.get(), "网络错误");
		}
	}

	@Override
	protected void loadIfVisible() {
		super.loadIfVisible();
		try {
			// The presenter is created in initListeners, so this check skips loading if the hook
			// runs before that; otherwise page 1 is reloaded with the current sort.
			if (activityRef != null && presenter != null) {
				loadClientList();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 201 is handled.
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		if (requestCode == 201)
		{
			// The extra holds JSON with clientID and memberName. The first client whose ID matches
			// (compared null-safely) gets the new name, and the list is redrawn; JSON errors are
			// logged and the list stays as it was.
			String updateCondition = data.getStringExtra("updateCondition");
			try {
				JSONObject object = new JSONObject(updateCondition);
				String clientID = object.getString("clientID");
				String memberName = object.getString("memberName");
				for (ClientMemberInfoModel model : clients)
				{
					if (StringUtils.equals(clientID, model.getClientID()))
					{
						model.setMemberName("" +memberName);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Clears leftover state and reads the device contacts. With none, it returns without a dialog
	 * or request. Otherwise it shows a "syncing" dialog that outside touches do not close and
	 * sends the first batch tagged "first".
	 */
	private void startContactSync()
	{
		if (contacts != null) {
			contacts.clear();
		}
		pendingContacts.clear();
		contacts = ContactsReader.readContacts(activityRef.get());
		if ((contacts == null) || (contacts.size() <= 0)) {
			return;
		}
		syncDialog = DialogHelper.showLoadingDialog(activityRef.get(), "同步中...");
		syncDialog.setCanceledOnTouchOutside(false);
		uploadContacts("first");
	}

	// Uploads the contacts in batches of at most 20
	private void uploadContacts(String pageNo) {
		// pendingContacts is filled by appending here, so callers clear it before each call.
		if (contacts.size() > 20) {
			for (int i = 0; i < contacts.size(); i++) {
				if (i >= 20) {
					break;
				}
				pendingContacts.add(contacts.get(i));
			}
		} else {
			pendingContacts.addAll(contacts);
		}
		// fastjson writes the public fields, so the request body carries memberId and the batch
		// under contacts.
		ContactSyncRequest syncRequest = new ContactSyncRequest();
		syncRequest.memberId = memberId;
		syncRequest.contacts = pendingContacts;
		presenter.addContactsToGroup(JSON.toJSONString(syncRequest), pageNo);
	}

	/**
	 * Treats each response as the reply to the batch in pendingContacts. Example with 65 contacts:
	 * the first batch sends 20 and leaves 45, so syncPage = ceil(45 / 20) = 3 and the next batch
	 * goes out tagged "3". The following replies send batches tagged "3" and then "2" while
	 * syncPage drops to 1, and the reply that leaves nothing resets it to 0.
	 */
	@Override
	public void onSuccess(String response, String pageNo) {
		try {
			// An empty response counts as success: the dialog closes, the batch is dropped and any
			// remaining contacts are sent.
			if (StringUtils.isEmpty(response)) {
				syncDialog.dismiss();
				contacts.removeAll(pendingContacts);
				pendingContacts.clear();
				if (contacts.size() > 0) {
					uploadContacts(syncPage + "");
					syncPage--;
				} else {
					syncPage = 0;
				}
			} else {
				ResponseModel rm = JSON.parseObject(response, ResponseModel.class);
				if ("0".equals(rm.getResultCode())) {
					contacts.removeAll(pendingContacts);
					pendingContacts.clear();
					if ("first".equals(pageNo)) {
						// After the first batch, the dialog closes, the list reloads from page 1
						// to show imported clients and the server message is shown; later batches
						// continue without a dialog.
						syncDialog.dismiss();
						this.pageNo = 1;
						loadClientList();
						ToastUtils.showToast(activityRef.get(), rm.getResultMsg());
						if (contacts.size() > 0) {
							syncPage = (int) Math.ceil(contacts.size() / 20.0f);
							uploadContacts("" + syncPage);
						} else {
							syncPage = 0;
						}
					} else {
						if (contacts.size() > 0) {
							uploadContacts("" + syncPage);
							syncPage--;
						} else {
							syncPage = 0;
						}
					}
				} else {
					// Any other result code stops the sync: syncPage returns to 0 and the message
					// is shown. Unsent contacts stay in contacts until the next startContactSync
					// clears them.
					syncPage = 0;
					syncDialog.dismiss();
					ToastUtils.showToast(activityRef.get(), rm.getResultMsg());
					pendingContacts.clear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A network error drops the current batch and resets syncPage to 0, so a later
	 * startSyncIfIdle can start a new sync.
	 */
	@Override
	public void onFailure(String error, String pageNo) {
		syncDialog.dismiss();
		pendingContacts.clear();
		syncPage = 0;
	}

	/*请求权限*/
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions then calls onPermissionsGranted or onPermissionsDenied with the same
		// request code.
		EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Code 0 comes from requestContactsPermission and leads to the sync confirmation. Other
		// codes are the call request, which dials pendingPhone without the confirmation dialog.
		// Each branch checks the permission again before acting.
		if (requestCode == 0)
		{
			if (EasyPermissions.hasPermissions(activityRef.get(),contactsPermissions)) {
				showSyncConfirm("是否允许同步手机通讯录到领队传？");
			}
		}
		else
		{
			if (EasyPermissions.hasPermissions(activityRef.get(),callPermissions)) {
				callPhone(pendingPhone);
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial shows the explanation dialog, worded by request code: 1 for
		// calls, anything else for contacts. An ordinary denial does nothing here.
		boolean is = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
		if (is)
		{
			showPermissionDialog(1 == requestCode ? "为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!" : "为了您能同步手机通讯录到领队传，需要获取您的通讯录权限，请允许!");
		}
	}

	/**
	 * The negative button cancels. The positive button opens the system details page for this
	 * app's package, where the permission can be turned on. Outside touches do not close the
	 * dialog.
	 */
	private void showPermissionDialog(String content) {
		permissionDialog = new AlertDialog.Builder(activityRef.get())
				.setMessage(content)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						permissionDialog.cancel();
					}
				})
				.setPositiveButton("去允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					}
				})
				.create();
		permissionDialog.setCanceledOnTouchOutside(false);
		permissionDialog.show();
	}

	private void requestContactsPermission() {
		if (EasyPermissions.hasPermissions(activityRef.get(),contactsPermissions)) {
			showSyncConfirm("是否允许同步手机通讯录到领队传？");
		} else {
			// Request code 0 tells onPermissionsGranted to show the sync confirmation.
			EasyPermissions.requestPermissions(this, "同步手机通讯录到领队传？",0,Manifest.permission.READ_CONTACTS);
		}
	}

	private void startSyncIfIdle()
	{
		// Nonzero means later batches of an earlier sync are still being sent, so no new sync
		// starts.
		if (syncPage == 0)
		{
			startContactSync();
		}
	}

	/**
	 * Reuses the delete-label dialog: it reveals the second content view, relabels the buttons as
	 * yes and no, and colors the confirm button. Yes closes the dialog and starts a sync if none
	 * is running; no only closes it.
	 */
	private void showSyncConfirm(String content) {
		final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(), content);
		Button cancelButton = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
		Button sureButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);
		View dashView = (View) dialog.findViewById(R.id.View2);
		TextView contentTV = (TextView) dialog.findViewById(R.id.dialog_content2);
		contentTV.setVisibility(View.VISIBLE);
		sureButton.setText("是");
		cancelButton.setText("否");
		sureButton.setTextColor(0xFFFAD145);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startSyncIfIdle();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Request body for one contact batch; its public fields are serialized by name with fastjson.
	 */
	public static class ContactSyncRequest implements Serializable {
		public String memberId;
		public List<ContactInfoModel> contacts;
	}
}
