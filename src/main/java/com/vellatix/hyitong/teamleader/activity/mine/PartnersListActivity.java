/*
 * Lists the member's partners page by page from BuyerPresenter, with pull-to-refresh and pull-up
 * loading. Each request carries a JSON body built by buildPageParams together with the page
 * number. Each callback receives a page number that decides whether the reply replaces the list
 * (page 1) or is appended to it. Replies are objects with a count field and a list field.
 * pageIndex tracks the last page requested and is reset, advanced or rolled back both by the
 * callbacks and by onLoadMore.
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
import com.vellatix.hyitong.teamleader.model.InvitedFriendsModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter2.InvitedFriendsAdapter;
import app.api.PartnersView;
import presenter.BuyerPresenter;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 搭档列表 **/
@SuppressWarnings("deprecation")
public class PartnersListActivity extends BaseActivity implements
		OnClickListener, XListView.IXListViewListener, PartnersView {

	private XListView listView;
	/**
	 * Last page requested by a pull-up. Any page-1 reply resets it to 1, and it is lowered when a
	 * later page comes back empty or fails.
	 */
	private int pageIndex = 1;
	private BuyerPresenter presenter;
	private Dialog loadingDialog;
	private InvitedFriendsAdapter adapter;
	private LinearLayout backLayout, noDataLayout,titleLayout;
	private ImageView noDataImage;
	private TextView noDataText, titleText;

	/**
	 * Starts empty so that showList can check its size. Page-1 replies replace it and later pages
	 * are appended.
	 */
	private List<InvitedFriendsModel> partners = new ArrayList<InvitedFriendsModel>();
	private List<InvitedFriendsModel> tempPartners = new ArrayList<InvitedFriendsModel>();

	private Handler handler = new Handler();

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) findViewById(R.id.nodata_img);
		noDataText = (TextView) findViewById(R.id.nodata_tv);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);

		backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
		titleText = (TextView) findViewById(R.id.title_name);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
	}

	@Override
	protected void initViews() {
		titleText.setText("员工列表");
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		presenter = new BuyerPresenter(this);
		// Page 1 is requested before the loading dialog is created; the dialog is dismissed by
		// whichever callback answers.
		presenter.loadInvitedFriends(buildPageParams(1),1);  
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
	}
	
	/**
	 * Builds the request body with memberID, currentPage and a fixed pageSize of 15. A
	 * JSONException is only printed, and whatever the object holds is still returned.
	 */
	private String buildPageParams(int page) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberID", memberId);
			jsonObject.put("currentPage", page);
			jsonObject.put("pageSize", 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject.toString();
	}

	@Override
	public int getLayoutId() {
		return R.layout.partnerslist_layout;
	}

	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reloadFirstPage();
				stopRefreshAndLoad();
			}
		}, 500);
	}

	private void stopRefreshAndLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void reloadFirstPage() {
		String jsonString = buildPageParams(1);
		// pageIndex is not touched here; the page-1 reply resets it in onSuccess.
		presenter.loadInvitedFriends(jsonString, 1);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, after page 1 a pull-up sets pageIndex to 2 and requests currentPage
				// 2.
				pageIndex = pageIndex + 1;
				String jsonString = buildPageParams(pageIndex);

				presenter.loadInvitedFriends(jsonString, pageIndex); // 加载数据 jsonString
				stopRefreshAndLoad();
			}
		}, 500);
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
	public void onSuccess(String jsonString, int page) {
		loadingDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int count = jsonObject.getInt("count");
			String listjson = jsonObject.getString("list");
			// Branches on the page the callback reports, not on pageIndex, so any page-1 reply
			// replaces the list.
			if (1 == page) {
				pageIndex = 1;
				// A count of zero or less empties the list without parsing the list field.
				if (count <= 0) {
					partners.clear();
				} else {
					partners = JSON.parseArray(listjson,
							InvitedFriendsModel.class);
				}
				showList();
			} else {
				tempPartners = JSON.parseArray(listjson,
						InvitedFriendsModel.class);

				// An empty later page undoes the increment from onLoadMore, so the next pull-up
				// asks for the same page again.
				if (tempPartners.size() == 0) {
					pageIndex--;
					listView.setSelection(listView.getCount());
					ToastUtils.showToast(this, "没有新的数据啦");
					return;
				}
				for (int i = 0; i < tempPartners.size(); i++) {
					partners.add(tempPartners.get(i));
				}
				// Appending updates the adapter that showList creates once a page-1 reply has
				// entries.
				adapter.setFriends(partners);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showList() {
		// With no partners, the title row and the list are hidden and the no-data image and text
		// are shown. Otherwise the existing adapter gets the new list, or one is created on the
		// first non-empty reply.
		if (partners.size() <= 0) {
			titleLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataImage.setImageResource(R.drawable.noorder);
			noDataText.setText("暂无店长哟");
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if(listView.getAdapter()!= null){
				adapter.setFriends(partners);
			}else{
				adapter = new InvitedFriendsAdapter(this, partners);
				listView.setAdapter(adapter); 
			}
			
		}
	}

	@Override
	public void onFailure(String jsonString, int page) {
		loadingDialog.dismiss();
		// Only later pages are rolled back, and a failure shows nothing to the user.
		if(page > 1){
			pageIndex--;
		}
		 
	}

}
