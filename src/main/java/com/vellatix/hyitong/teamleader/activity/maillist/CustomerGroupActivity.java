/*
 * Shows the member's customer groups in a pull-to-refresh list, fetched 15 per page through
 * TradePresenter. Each reply reaches onSuccessForUrl with a state tag: "1" replaces the list and
 * resets paging, while any other page number appends, and an empty page rolls currentPage back.
 * Tapping a group opens CustomerGroupInfoActivity under request 202. An OK result from it reloads
 * page 1 and sets needRefresh, and then leaving this screen returns RESULT_OK to its own caller. A
 * question icon on a row opens a popup above it while the window behind is dimmed.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import adapter.CustomerGroupAdapter;

import app.listener.LogListener;

import app.trade.TradePresenter;

import app.util2.DialogHelper;
import app.util2.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.CustomerGroupInfoModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户组
 */
public class CustomerGroupActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, LogListener{
	
	private TextView titleView, noDataText;
	private LinearLayout backLayout, noDataLayout;
	private ImageView noDataImg;
	private XListView listView;
	private Handler handler = new Handler();
	/**
	 * The last page requested. onLoadMore raises it before sending, and it is rolled back when
	 * that page comes back empty or fails.
	 */
	private int currentPage = 1;
	
	private Dialog loadingDialog;
	private TradePresenter presenter;
	private List<CustomerGroupInfoModel> groupList = new ArrayList<CustomerGroupInfoModel>();
	/**
	 * Holds the page just loaded, so an empty page is caught before groupList is touched.
	 */
	private List<CustomerGroupInfoModel> newGroups = new ArrayList<CustomerGroupInfoModel>();
	private CustomerGroupAdapter adapter;
	private PopupWindow popupWindow;
	private boolean needRefresh = false;//点击返回按键时是否刷新原页面


	@Override
	public int getLayoutId() {
		return R.layout.customer_group_layout;
	}

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleView = (TextView) findViewById(R.id.title_name);
		listView = (XListView) findViewById(R.id.public_LV);
		listView.setPullLoadEnable(true);
		noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
		noDataImg = (ImageView) findViewById(R.id.nodata_img);
		noDataText = (TextView) findViewById(R.id.nodata_tv);
	}

	@Override
	protected void initViews() {
		titleView.setText("客户组");
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		
		listView.setXListViewListener(this);
	}


	@Override
	protected void initData() {
		presenter = new TradePresenter(this);
		// Dismissed by the first list reply or failure; refresh and load-more don't show it again.
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
		
		requestList();
	}
	
	/**
	 * Same request shape as the picker in AddCustomersActivity, but with pageSize 15.
	 */
	private String buildListRequest(int index) {  
		JSONObject jsonObject = new JSONObject();  
		try {  
			jsonObject.put("memberID", memberId);
			jsonObject.put("currentPage", index);
			jsonObject.put("pageSize", 15);
		} catch (JSONException e) {  
			e.printStackTrace();  
		}  
		return jsonObject.toString(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns RESULT_OK only if a group screen returned OK since the last group
		// tap, then closes.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(needRefresh){
				setResult(Activity.RESULT_OK);
				
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_bar_back:
			if(needRefresh){
				setResult(Activity.RESULT_OK);
				
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// After a 500 ms delay this asks for page 1. The refresh indicator stops as soon as the
		// request is sent, not when its reply arrives.
		handler.postDelayed(new Runnable() {
			public void run() {
				requestList();

				stopRefreshing();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			public void run() {
				// The page number rises before the request and doubles as the state tag, so the
				// reply lands in the append branch; from page 1 this asks for page 2 with tag "2".
				currentPage+=1;
				String requestJson = buildListRequest(currentPage);
				presenter.loadCustomerGroups(requestJson, ""+currentPage);
				
				stopRefreshing();
			}
		}, 500);
	}
	
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void requestList() {
		String requestJson = buildListRequest(1);
		presenter.loadCustomerGroups(requestJson, "1");
	}

	@Override
	public void onSuccessForUrl(String response, String url, String state) {
		if(url.equals("https://mobile.backend.example:446/contacts/selectCustomerGroupList")){
			loadingDialog.dismiss();
			
			JSONObject obj;
			try {
				obj = new JSONObject(response);
				int count = obj.getInt("count");
				String jsonList = obj.getString("list");
				
				// A count of zero or less empties the list; otherwise the parsed list replaces the
				// old one in full.
				if("1".equals(state)){//初次请求数据
					currentPage = 1;
					if(count <= 0){
						groupList.clear();
					} else {
						groupList = JSON.parseArray(jsonList, CustomerGroupInfoModel.class);
					}
					
					showList();
					
				}else{
					newGroups = JSON.parseArray(jsonList, CustomerGroupInfoModel.class);
					if(newGroups.size() == 0){
						// An empty page undoes the page increment made in onLoadMore, so the next
						// load-more asks for the same page again, e.g. page 3 back to 2.
						currentPage -= 1;
						listView.setSelection(listView.getCount());
						ToastUtils.showToast(this, "没有新的数据啦");
						
						return;
					}
					//追加数据
					for (int i = 0; i < newGroups.size(); i++) {
						groupList.add(newGroups.get(i));
					}
					
					// Pushes the grown list back to the adapter after the new page is appended.
					adapter.setGroups(groupList);
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showList() {
		if (groupList.size() <= 0) {
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataImg.setImageResource(R.drawable.customer_img);
			noDataText.setText("没找到相关的客户组信息");
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			// The adapter and its listener are created on the first non-empty result; later
			// results only hand it the new list.
			if(listView.getAdapter()!=null){
				adapter.setGroups(groupList);
			} else {
				adapter = new CustomerGroupAdapter(this, groupList);
				listView.setAdapter(adapter);
				
				adapter.setListener(new CustomerGroupAdapter.CustomerGroupListener() {
					public void onGroupClick(CustomerGroupInfoModel model) {
						// Cleared on each tap, so only a later OK result from the opened group
						// screen sets it again.
						needRefresh = false;
						
						Intent intent = new Intent();  
						intent.putExtra("customerGroupID", model.getCustomerGroupID());
						intent.putExtra("customerGroupName", model.getCustomerGroupName());
				        intent.setClass(CustomerGroupActivity.this, CustomerGroupInfoActivity.class);
				        startActivityForResult(intent, 202);
					}
					
					public void onGroupQuestionClick(int id, int ids, TextView view) {
						showPopup(id, ids, view);
					}
				});
			}
		}
	}
	
	/**
	 * 在控件上方显示PopupWindow,并使窗口背景变暗
	 * @param id 用于计算纵向偏移的高度
	 * @param ids 用于计算横向居中的宽度
	 * @param view PopupWindow定位所依附的控件
	 */
	private void showPopup(int id, int ids, View view) {
		View localView = LayoutInflater.from(this).inflate(R.layout.dialogwindows, null);
		// -2 is WRAP_CONTENT for both sides. Focusable plus outside-touchable with a background
		// lets a tap outside close the popup.
		popupWindow = new PopupWindow(localView, -2, -2);
		// 设置外部可以触发
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);

		//获取需要在其上方显示的控件的位置信息  
		int[] location = new int[2];  
		view.getLocationInWindow(location);
		 
		/* 用不透明的黑色作为PopupWindow背景 */  
	    ColorDrawable dw = new ColorDrawable(0xff000000);  
	    // Replaces the empty background set above with opaque black.
	    popupWindow.setBackgroundDrawable(dw); 
	    // Dims the activity window to half alpha; the dismiss listener sets it back to 1.
	    setWindowAlpha(this, 0.5f);
	    //注册一个OnDismissListener监听器事件，在其onDismiss()实现透明度的调整，使得恢复透明度不透明度。
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
		    public void onDismiss(){
		    	setWindowAlpha(CustomerGroupActivity.this, 1f);
		    }
		});

		int offsetX = 5;  
		// Position: x = anchor left + half anchor width - ids/2 + 5, and y = anchor top - id/2.
		// With the anchor at (100, 400), width 60, ids 200 and id 80, that gives x = 35 and y =
		// 360.
		int offsetY = -id / 2;  
		//居中在某个控件的上方  
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - ids / 2 + offsetX, location[1] + offsetY);  
	
	}
	
	/**
	 * Sets the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call and
	 * never cleared here.
	 */
	public void setWindowAlpha(Activity activity, float bgAlpha){  
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
        lp.alpha = bgAlpha;  //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        activity.getWindow().setAttributes(lp);  
    } 


	@Override
	public void onSuccess(String response, String url) {
		
	}

	@Override
	public void onFailureForUrl(String response, String url, String state) {
		// Handles only the list URL. A failed first page resets paging to 1, and a failed later
		// page undoes the load-more increment.
		if(url.equals("https://mobile.backend.example:446/contacts/selectCustomerGroupList")){
			loadingDialog.dismiss();
			
			if("1".equals(state)){
				currentPage = 1;
			}else{
				currentPage -= 1;
			}
			
			ToastUtils.showToast(this, "网络错误");
		}
	}

	@Override
	public void onFailure(String response, String url) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from request 202 counts: it sets needRefresh and reloads page 1.
		switch (resultCode) {
		case RESULT_OK:
			if(requestCode==202){
				needRefresh = true;
				
				requestList();
			}
			break;

		default:
			break;
		}
	}
}
