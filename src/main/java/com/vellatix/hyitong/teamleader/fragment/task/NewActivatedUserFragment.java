/*
 * Shows the member's top newly activated clients and a ranking of browsed products. initData sends
 * two requests with the same memberID body, and onSuccess dispatches on the URL to fill either the
 * client list, or the no-user placeholder, or the product list. Tapping a client opens an edit
 * screen for a result with code 201. onActivityResult then copies the edited name into the
 * matching entry of newClientList, looked up by client ID, and refreshes the adapter.
 */
package com.vellatix.hyitong.teamleader.fragment.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.maillist.EditCustomerActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.ShowClientActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.BrowseProductModel;
import com.vellatix.hyitong.teamleader.model.NewClientModel;

import app.adapter4.BrowseProductAdapter;
import app.adapter4.NewClientAdapter;

import app.util.TripleCallback;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;

import presenter.RequestPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONObject;

public class NewActivatedUserFragment extends BaseFragment implements View.OnClickListener,TripleCallback {
	private TextView userNumText;
	private TextView showText;
	private ListView userListView;
	private ListView productListView;
	private ScrollView scrollView;
	private LinearLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;
	
	/**
	 * Holds the hosting activity, used as the intent context in the client click listener.
	 */
	private WeakReference<FragmentActivity> activityRef;
	private RequestPresenter presenter;
	private NewClientAdapter newClientAdapter;
	private BrowseProductAdapter browseProductAdapter;
	private String memberId;
	private Dialog loadingDialog;

	public static NewActivatedUserFragment newInstance() {
		Bundle args = new Bundle();
		NewActivatedUserFragment fragment = new NewActivatedUserFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		final View view = inflater.inflate(R.layout.new_activated_user_fragment_layout, null);
		activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
	}

	@Override
	protected void initView(View view) {
		userNumText = (TextView) view.findViewById(R.id.tv_user_num);
		showText = (TextView) view.findViewById(R.id.tv_show);
		userListView = (ListView) view.findViewById(R.id.listview_user);
		productListView = (ListView) view.findViewById(R.id.listview_product);
		noDataLayout = (LinearLayout) view.findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) view.findViewById(R.id.nodata_img);
		noDataText = (TextView) view.findViewById(R.id.nodata_tv);
		scrollView = (ScrollView)view.findViewById(R.id.sv_continer);
		// Defaults to an empty string when no member id is stored.
		memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", "");
	}

	@Override
	protected void initListeners() {
		showText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_show) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ShowClientActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Handles only RESULT_OK together with request code 201. The "updateCondition" extra is parsed
	 * as a client model and matched by client ID; StringUtils.equals also treats two null IDs as
	 * equal. Any exception, including one from a null data intent, is caught and ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case Activity.RESULT_OK:{
				switch (requestCode) {
					case 201: try {
						NewClientModel md = JSON.parseObject(data.getStringExtra("updateCondition"), NewClientModel.class);
						if (null != md) {
							for (NewClientModel viewmemModel : newClientList) {
								if (StringUtils.equals(md.getClientID(), viewmemModel.getClientID())) {
									viewmemModel.setMemberName(md.getMemberName());
									break;
								}
							}
							newClientAdapter.setClients(newClientList);
						}
					} catch (Exception e) {}
						break;
				}
			}break;
			default:break;
		}
	}

	@Override
	protected void initData() {
		presenter = new RequestPresenter(this);
		// Builds the body {"memberID":"<id>"} by concatenation, and both requests send the same
		// body.
		String condition = "{\"memberID\":\""+memberId+"\"}";
		// Both requests share one dialog, and whichever response arrives first dismisses it.
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
		presenter.getTop5MyNewClientActivationList(condition, "");
		presenter.getBrowseProductRankList(condition, "");
	}

	/**
	 * Starts empty, so onActivityResult has nothing to scan before the first load; each client
	 * response replaces it with a freshly parsed list.
	 */
	List<NewClientModel> newClientList = new ArrayList<>();
	@Override
	public void onSuccess(String jsoNResult, String url, String request) {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (url.equals("https://mobile.shop.example:446/ldzClient/getTop5MyNewClientActivationList")) {
				JSONObject job = new JSONObject(jsoNResult);
				int count = job.getInt("count");
				String subList = job.getString("subList");

				// A new adapter and click listener are created for every client response that has
				// a positive count.
				if (count > 0) {
					scrollView.setVisibility(View.VISIBLE);
					userNumText.setText("NEW +" + count);
					newClientList = JSON.parseArray(subList, NewClientModel.class);
					newClientAdapter = new NewClientAdapter(getActivity(),newClientList);
					userListView.setAdapter(newClientAdapter);
					newClientAdapter.setOnItemClickListener(new NewClientAdapter.OnItemClickListener() {
						
						@Override
						public void onItemClick(NewClientModel model) {
							Intent intent = new Intent();
							intent.putExtra("info", JSON.toJSONString(model));
							intent.setClass(activityRef.get(), EditCustomerActivity.class);
							startActivityForResult(intent, 201);
						}
					});
				} else {
					scrollView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					noDataImage.setImageResource(R.drawable.no_user);
					noDataText.setText("暂无新激活用户，快去招募吧！");
				}
			} else if (url.equals("https://mobile.shop.example:446/ldzProduct/getBrowseProductRankList")) {
				// This response is a bare JSON array, unlike the client response, which is an
				// object with count and subList.
				List<BrowseProductModel> listProductModels = JSON.parseArray(jsoNResult, BrowseProductModel.class);
				if (listProductModels.size() > 0) {
					productListView.setVisibility(View.VISIBLE);
					browseProductAdapter = new BrowseProductAdapter(getActivity(), listProductModels);
					productListView.setAdapter(browseProductAdapter);
				}else {
					productListView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String result, String url, String request) {
	}
}
