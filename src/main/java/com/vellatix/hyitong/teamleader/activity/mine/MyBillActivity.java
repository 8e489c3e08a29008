/*
 * Shows the member's bill records as a paged pull-to-refresh list. initData asks
 * PayRecordPresenter for page 1, a pull-down reloads page 1 and a pull-up asks for the next page;
 * the presenter answers through onSuccess or onFailure. pageIndex is the state shared between
 * requests and replies: it is changed before each request and read when the reply arrives, to
 * decide whether the reply replaces the list or is appended to it. An empty first page switches
 * the screen to a no-data layout in place of the list.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.BillModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter2.BillListAdapter;
import app.api.BillView;
import presenter.PayRecordPresenter;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.List;

public class MyBillActivity  extends BaseActivity implements OnClickListener,XListView.IXListViewListener,BillView{
	
	private LinearLayout noDataLayout;
	private ImageView noDataImage; 
	private TextView noDataText; 
	private LinearLayout backLayout;
	private TextView titleText;
	private XListView listView;
	/**
	 * Page number of the latest request, starting at 1. onSuccess compares it to 1 to choose
	 * between replacing and appending, so it must already hold the requested page when the reply
	 * arrives.
	 */
	private int pageIndex = 1; 
	private PayRecordPresenter presenter; 
	private Dialog loadingDialog;
	/**
	 * Records loaded so far across all pages. A page-1 reply replaces the list, later pages are
	 * added to it, and it is handed to the adapter.
	 */
	private List<BillModel> bills;
	private BillListAdapter adapter;
	private Handler handler = new Handler();
 

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) findViewById(R.id.nodata_img);
		noDataText = (TextView) findViewById(R.id.nodata_tv);
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleText = (TextView) findViewById(R.id.title_name);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);
 
	}

	@Override
	protected void initViews() {
		titleText.setText("账单");
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		presenter = new PayRecordPresenter(this);
		// The loading dialog is shown only here, and both onSuccess and onFailure dismiss it on
		// every reply.
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
		// Page number and page size are sent as strings, and the page size is fixed at 10.
		presenter.loadPayRecords(memberId, pageIndex+"", "10");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_bar_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_bill_layout;
	}

	@Override
	public void onRefresh() {
		// After a half-second delay, page 1 is requested again and the list's refresh and
		// load-more indicators are stopped at once, without waiting for the reply.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reloadFirstPage();
				stopRefreshAndLoad();
			}
		}, 500);
	}
	private void stopRefreshAndLoad(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	private void loadNextPage(){
		pageIndex++;
		presenter.loadPayRecords(memberId, pageIndex+"", "10");
	}
	
	private void reloadFirstPage(){
		pageIndex = 1;
		presenter.loadPayRecords(memberId, pageIndex+"", "10");
	}
 

	@Override
	public void onLoadMore() {
		// The page counter is bumped before the request, so the reply is appended; it is rolled
		// back when the request fails, but not when a page comes back empty.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRefreshAndLoad();
				loadNextPage();
			}
		}, 500); 
	}

	@Override
	public void onSuccess(String jsonString) {
		loadingDialog.dismiss();
	    try{
	    	// pageIndex is read when the reply arrives: a value of 1 replaces the whole list and
	    	// any higher value appends. For example, a pull-up from page 1 sets it to 2 before the
	    	// request, so the reply for page 2 takes the else branch.
	    	if (1 == pageIndex) {
				bills = JSON.parseArray(jsonString,BillModel.class);
				showBills();
			} else {
				List<BillModel> tempBills = JSON.parseArray(jsonString,BillModel.class);
				// An empty later page leaves the list unchanged, scrolls to its end and shows a
				// no-more-data toast.
				if(tempBills.size() == 0){
					listView.setSelection(listView.getCount());
					ToastUtils.showToast(this, "没有新的数据啦"); 
					return;
				}
				for (int i = 0; i < tempBills.size(); i++) { 
					bills.add(tempBills.get(i));
				} 
				// adapter exists only after a non-empty first page, so showBills builds it if it
				// is still missing.
				if (adapter == null) {
					showBills();
				} else {
					adapter.setBills(bills);
				}
			} 
	    }catch(Exception e){
	    	// Any parse or list error ends here with a toast; unlike onFailure, this path does not
	    	// roll back pageIndex.
	    	ToastUtils.showToast(this, "数据解析错误");
	    }
	}
	
	private void showBills(){
		// An empty list hides the list view and shows the no-bill image and text. Otherwise a new
		// adapter is built over the current list, so every non-empty page-1 reply replaces the
		// adapter.
		if(bills.size() == 0){
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataText.setText("您还没有系统消息哟"); 
			noDataImage.setImageResource(R.drawable.nobill);
 
		}else{
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new BillListAdapter(this,bills);
			listView.setAdapter(adapter);  
		}
	}

	@Override
	public void onFailure(String jsonString) {
		loadingDialog.dismiss();
		// Only a load-more request is rolled back, so the next pull-up asks for the same page
		// again; page 1 stays at 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
		ToastUtils.showToast(this, "网络错误");
	}
	
	
	
	
}
