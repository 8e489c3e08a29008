/*
 * Shows product commission rates page by page from RebatePresenter, ten items per request, with
 * search, show-all, pull-to-refresh and load-more. buildRequestJson builds every request and also
 * opens the loading dialog that the result callbacks dismiss. currentPage, searchWords and items
 * are shared state: search, show-all and refresh go back to page 1, and load-more advances the
 * page. onRebateRatesLoaded replaces items for page 1 or appends later pages, and steps
 * currentPage back when a later page comes back empty. An empty first page shows a placeholder
 * that reloads on a downward drag.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.search.SearchActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ItemModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter2.ProductRebateAdapter;
import api.RebateView;
import presenter.RebatePresenter;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONObject;

/**
 * 商品比例
 * 
 */

public class ProductRebateRateActivity extends BaseActivity implements
		View.OnClickListener, RebateView, XListView.IXListViewListener {
	private LinearLayout backLayout;
	private TextView titleText;
	private XListView listView;
	private LinearLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;
	private TextView showAllText;
	private TextView searchText;

	/**
	 * Holds the dialog opened by the latest buildRequestJson call; the loaded, failed and error
	 * callbacks dismiss it.
	 */
	private Dialog loadingDialog = null;
	/**
	 * Sent with every request; empty asks for all products. Set by the search screen and cleared
	 * by show-all and refresh.
	 */
	private String searchWords = "";
	private RebatePresenter presenter;

	private ProductRebateAdapter rateAdapter;

	private Handler handler = new Handler();
	/**
	 * All rows loaded so far across pages; the adapter is built on this list.
	 */
	private List<ItemModel> items = new ArrayList<>();
	/**
	 * Rows of the latest later-page response, held until they are appended to items.
	 */
	private List<ItemModel> newItems = new ArrayList<>();
	/**
	 * Page number of the latest request, starting at 1; load-more raises it before sending, and an
	 * empty reply lowers it again.
	 */
	private int currentPage = 1;

    @Override
	public int getLayoutId() {
		return R.layout.activity_product_rebaterate_layout;
	}

	@Override
	protected void initFromBundle(Bundle bundle) {
		listView = (XListView) findViewById(R.id.public_LV);
		listView.setPullLoadEnable(true);
		noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) findViewById(R.id.nodata_img);
		noDataText = (TextView) findViewById(R.id.nodata_tv);
		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleText = (TextView) findViewById(R.id.title_name);
		showAllText = (TextView) findViewById(R.id.menu_bar_common1);
		searchText = (TextView) findViewById(R.id.menu_bar_common2);
	}

	@Override
	protected void initViews() {
		titleText.setText("佣金比例");
		showAllText.setText("显示全部");
		searchText.setText("搜索");
		showAllText.setVisibility(View.VISIBLE);
		searchText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		listView.setXListViewListener(this);
		backLayout.setOnClickListener(this);
		showAllText.setOnClickListener(this);
		searchText.setOnClickListener(this);
		listView.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View xListView) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	@Override
	protected void initData() {
		presenter = new RebatePresenter(this);
		presenter.loadRebateRates(buildRequestJson(currentPage));
	}

	/**
	 * Opens a loading dialog as a side effect, so each call must be followed by a request whose
	 * callback dismisses it. A JSON error is swallowed, and whatever was put before it is
	 * returned.
	 */
	private String buildRequestJson(int currentPage) {
		JSONObject jsonObject = new JSONObject();
		try {
			loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
			jsonObject.put("currentPage", currentPage);
			jsonObject.put("pageSize", 10);
			jsonObject.put("searchWords", searchWords);
			jsonObject.put("memberID", memberId);
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 201:
			// A new search term restarts paging at page 1, so onRebateRatesLoaded replaces the
			// list instead of appending.
			searchWords = data.getStringExtra("SearchWords");
			currentPage = 1;
			String json = buildRequestJson(currentPage);
			presenter.loadRebateRates(json);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_bar_back:
			// 返回
			finish();
			break;

		case R.id.menu_bar_common1:
			currentPage = 1;
			searchWords = "";
			presenter.loadRebateRates(buildRequestJson(currentPage));
			break;
		case R.id.menu_bar_common2:
			// 搜索
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("search_type", "pro");
			startActivityForResult(intent, 201);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The reload waits 500 ms, and the refresh header is stopped right after the request is
		// sent, not when the data arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetAndReload();
				stopRefreshing();
			}
		}, 500);
	}

	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before the request and lowered again by onRebateRatesLoaded
				// if the reply is empty. Example: on page 3 a load-more asks for page 4, and an
				// empty reply sets the counter back to 3.
				currentPage++;
				String json = buildRequestJson(currentPage);
				presenter.loadRebateRates(json);
				stopRefreshing();
			}
		}, 500);
	}

	@Override
	public void onRebateRatesFailed(String result, String resultCode) {
		loadingDialog.dismiss();

	}

	 @Override
	public void onRebateRatesLoaded(String response, String requestTag) {

		loadingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(response);
			// A response without count throws here and falls to the catch block, leaving the list
			// as it was.
			json.getInt("count");
			String list = json.getString("list");
			// The list may come as the text "null" or as blank text; both become an empty array so
			// parsing gives an empty list.
			if ("null".equals(list) || StringUtils.isBlank(list)) {
				list = "[]";
			}

			// True only when currentPage is 1: "1" contains "1", but "2" or "11" is not found in
			// it. Page 1 replaces items and rebuilds the adapter, and later pages append.
			if ("1".contains("" + currentPage)) {
				currentPage = 1;
				items.clear();
				 if (!StringUtils.isBlank(list)) {
					 items.addAll(JSON.parseArray(list, ItemModel.class));
				 }
				updateListView();
			} else {
				newItems = JSON.parseArray(list,ItemModel.class);
				// An empty later page rolls the counter back, so the next load-more asks for the
				// same page again; the list also scrolls to its end.
				if (newItems.size() == 0){
					currentPage = currentPage - 1;
					listView.setSelection(listView.getCount());
					ToastUtils.showToast(ProductRebateRateActivity.this, "没有新的数据啦");
					return;
				}
				for (int i = 0; i < newItems.size(); i++) {
					items.add(newItems.get(i));
				}
				// Appended rows reuse the adapter that updateListView created for page 1.
				rateAdapter.setItems(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onSuccess(Object o) {

	}

	@Override
	public void onError(Throwable throwable) {
		loadingDialog.dismiss();

	}

	/**
	 * Attached only to the no-data placeholder, where the list and its own pull-to-refresh are
	 * hidden.
	 */
	private void bindSwipeRefresh(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			private float moveX;
			private float moveY;
			private float downX;
			private float downY;
			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = motionEvent.getX();
					downY = motionEvent.getY();
					moveY = downY;
					break;
				case MotionEvent.ACTION_UP:
					// Only a downward drag of more than 25px reloads. moveY starts at the down
					// position, so a tap with no move events does not reload.
					if (moveY - downY > 0
							&& Math.abs(moveY - downY) > 25) {
						resetAndReload();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					moveX = motionEvent.getX();
					moveY = motionEvent.getY();
					break;
				}
				// Returning true consumes the gesture, so the move and up events keep reaching
				// this listener.
				return true;
			}
		});
 }
	/**
	 * Shared by pull-to-refresh and the placeholder drag: clears the search and reloads page 1,
	 * which replaces items.
	 */
	private void resetAndReload() {
		searchWords = "";
		currentPage = 1;
		String json = buildRequestJson(1);
		presenter.loadRebateRates(json);
	}

	private void updateListView() {
		// An empty first page swaps the list for the placeholder; otherwise a new adapter is set
		// over items.
		if (items.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataImage.setImageResource(R.drawable.norecommend);
			noDataText.setText("没有佣金比例");
			bindSwipeRefresh(noDataLayout);
		} else {
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			rateAdapter = new ProductRebateAdapter(this, items);
			listView.setAdapter(rateAdapter);
		}
	}
}
