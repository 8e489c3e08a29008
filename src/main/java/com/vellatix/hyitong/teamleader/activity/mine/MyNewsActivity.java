/*
 * Shows the member's messages as a paged pull-to-refresh list fed by MessagePresenter. pageIndex
 * is set before each request and read in onSuccess to decide between replacing the list and
 * appending to it. Opening the screen also asks the presenter to mark the member's messages as
 * viewed, and those replies arrive in onMessagesViewed or onMarkViewedFailed. Parse errors are
 * routed into onFailure, so they roll back the page and show the network error toast.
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
import com.vellatix.hyitong.teamleader.model.NewsModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter2.NewsListAdapter;
import app.api.NewsView;
import presenter.MessagePresenter;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.List;

public class MyNewsActivity extends BaseActivity implements OnClickListener, 
	XListView.IXListViewListener,NewsView{
	private XListView listView;
	/**
	 * Page of the most recent request, starting at 1. onSuccess treats 1 as a fresh list and any
	 * higher value as a page to append.
	 */
	private int pageIndex = 1; 
	private MessagePresenter presenter; 
	private Dialog loadingDialog;
	/**
	 * Null until the first successful reply; after that it holds every loaded message.
	 */
	private List<NewsModel> newsList;
	private NewsListAdapter adapter;
	private LinearLayout backLayout;
	private TextView titleText;
	private Handler handler = new Handler();
	private LinearLayout noDataLayout;
	private ImageView noDataImage; 
	private TextView noDataText; 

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
		titleText.setText("消息");
	}

	@Override
	protected void initListeners() {
		listView.setXListViewListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		presenter = new MessagePresenter(this);
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
		// Two requests start together: the first page of messages and marking the member's
		// messages as viewed; both report back to this view.
		presenter.loadMessages(memberId, pageIndex+"", "10");
		presenter.markMessagesViewed(memberId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_news_layout;
	}

	@Override
	public void onRefresh() {
		// After 500 ms, page 1 is requested and the pull indicators are cleared at once, before
		// the reply arrives.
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
		presenter.loadMessages(memberId, pageIndex+"", "10");
	}
	
	private void reloadFirstPage(){
		pageIndex = 1;
		presenter.loadMessages(memberId, pageIndex+"", "10");
	}
	
	
	
	@Override
	public void onLoadMore() {
		// The page counter goes up before the request and is lowered again only when the request
		// fails, so after an empty page the next load-more asks for the page after it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The indicators are stopped before the next page is requested. loadNextPage
				// increments pageIndex first, so a pull-up after page 1 asks for page 2.
				stopRefreshAndLoad();
				loadNextPage();
			}
		}, 500); 
	}

 

	@Override
	public void onSuccess(String jsonString) {
		loadingDialog.dismiss();
		try {
			// For example, with pageIndex at 3 after two pull-ups, the reply is parsed and
			// appended to the messages already shown.
			if (1 == pageIndex) {
				newsList = JSON.parseArray(jsonString,NewsModel.class);
				showNews();
			} else {
				List<NewsModel> tempList = JSON.parseArray(jsonString,
						NewsModel.class);

				// An empty later page changes nothing; it only scrolls to the bottom and shows a
				// no-more-data toast.
				if(tempList.size() == 0){
					listView.setSelection(listView.getCount());
					ToastUtils.showToast(this, "没有新的数据啦"); 
					return;
				}
				for (int i = 0; i < tempList.size(); i++) { 
					newsList.add(tempList.get(i));
				} 
				// Builds the adapter through showNews when the first page was empty.
				if (adapter == null) {
					showNews();
				} else {
					adapter.setNews(newsList);
				}
			} 
		} catch (Exception e) {
			// A malformed reply is handled like a failed request: the loading dialog is dismissed,
			// a later page is rolled back by one and the network error toast is shown.
			onFailure(jsonString);
		}
	}
	private void showNews(){
		// With no messages, the list is hidden and the no-message image and text are shown.
		// Otherwise a fresh adapter is built over newsList and attached.
		if(newsList.size() == 0){
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataText.setText("您还没有系统消息哟"); 
			noDataImage.setImageResource(R.drawable.nomessage);
		}else{
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new NewsListAdapter(this, newsList);
			listView.setAdapter(adapter);  
		}
	}


	@Override
	public void onFailure(String jsonString) {
		loadingDialog.dismiss();
		// Only pages above 1 are rolled back, so a failed pull-up asks for the same page next
		// time.
		if (pageIndex > 1) {
			pageIndex--;
		}
		ToastUtils.showToast(this, "网络错误");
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

	/**
	 * The mark-as-viewed callbacks are left empty; nothing on this screen reacts to them.
	 */
	@Override
	public void onMessagesViewed(String jsonString) {
		
	}

	@Override
	public void onMarkViewedFailed(String jsonString) {
		
	}
 
 
}
