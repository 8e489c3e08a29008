/*
 * Shows a paged list of client-care activities for the signed-in member, and each activity has its
 * own expandable, filterable and paged list of member rows whose care status can be toggled.
 * initData and the pull-to-refresh listeners call loadList, which sends a page request through
 * RequestPresenter. onSuccess dispatches on the request URL and merges each result into
 * activityList, the one list that every handler reads and hands back to the adapter after each
 * change. Member rows get a uuid when loaded, so a toggle response can be matched to its row
 * through the request string echoed back to onSuccess. The page counters are moved forward before
 * a request and moved back when a page comes back empty or fails.
 */
package com.vellatix.hyitong.teamleader.fragment.task;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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
import com.vellatix.hyitong.teamleader.activity.order.MyOrderInfoActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityDetailModel;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToMemberModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter4.CareActivityAdapter;
import app.adapter4.CareMemberAdapter;

import app.util.TripleCallback;

import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import presenter.RequestPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, CareActivityAdapter.CareActivityListener, CareMemberAdapter.CareMemberListener, TripleCallback {
	private TextView userNumText;
	private TextView showText;
	private ListView userListView;
	private ListView productListView;
	private ScrollView scrollView;
	private LinearLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;
    private XListView listView; //展示可关怀的客户列表.
	
	/**
	 * Captured in createView and used as the toast context in asynchronous callbacks; get()
	 * returns null once the activity has been collected.
	 */
	private WeakReference<FragmentActivity> activityRef;
	private RequestPresenter presenter;
	private String memberId;
	private Dialog loadingDialog;
	private Dialog pendingDialog;
	private CareActivityAdapter adapter;

	
    /**
     * One-based index of the activity page last requested. onLoadMore increments it before
     * sending, and onSuccess or its catch block decrements it when that page is empty or fails, so
     * it ends up matching the last page that actually loaded.
     */
    private int page = 1;
    private Handler handler = new Handler();
    //服务列表
    private List<ClientCareActivityDetailModel> activityList = new ArrayList<>();
    /**
     * Holds the most recently parsed non-first page before its items are appended to activityList.
     */
    private List<ClientCareActivityDetailModel> newPageList = new ArrayList<>();


	public static CustomerServiceFragment newInstance() {
		Bundle args = new Bundle();
		CustomerServiceFragment fragment = new CustomerServiceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		final View view = inflater.inflate(R.layout.customer_service_fragment_layout, null);
		activityRef = new WeakReference<FragmentActivity>(getActivity());
        return view;
	}

	@Override
	protected void initView(View view) {
		userNumText = (TextView) view.findViewById(R.id.tv_user_num);
		showText = (TextView) view.findViewById(R.id.tv_show);

		listView = (XListView) view.findViewById(R.id.public_LV);
		// Enables the footer load-more gesture, which reaches onLoadMore.
		listView.setPullLoadEnable(true);

		userListView = (ListView) view.findViewById(R.id.listview_user);
		productListView = (ListView) view.findViewById(R.id.listview_product);
		noDataLayout = (LinearLayout) view.findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) view.findViewById(R.id.nodata_img);
		noDataText = (TextView) view.findViewById(R.id.nodata_tv);
		scrollView = (ScrollView)view.findViewById(R.id.sv_continer);
		// Defaults to an empty string when nothing is stored; it is sent as memberID in every
		// request body built here.
		memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", "");
	}

	@Override
	protected void initData() {
		// The presenter gets this fragment as its TripleCallback, so every response arrives in
		// onSuccess or onFailure with the URL and the echoed request string.
		presenter = new RequestPresenter(this);
		page = 1;
		loadList();
	}

	/**
	 * Reuses the loading dialog after the first load instead of creating a new one; onSuccess
	 * dismisses it. The empty second argument is what comes back as the request parameter.
	 */
	private void loadList() {
		try {
			if (loadingDialog != null) {
				loadingDialog.show();
			} else {
				loadingDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
			}
			String condition = buildListCondition();
			presenter.getClientCareActivityList(condition, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches between the empty placeholder and the list. The adapter is created once, on the
	 * first non-empty result, and after that only receives the current list.
	 */
	private void refreshCareList() {
		if (activityList.size() <= 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataImage.setImageResource(R.drawable.no_product);
			noDataText.setText("没有相关数据哟");
		} else {
			noDataLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (listView.getAdapter() != null) {
				adapter.updateActivities(activityList);
			} else {
				adapter = new CareActivityAdapter(getActivity(), activityList, this);
				listView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Builds {"memberID", "currentPage": page, "pageSize": 15}; for example, the second load-more
	 * after a refresh sends currentPage 3.
	 */
	private String buildListCondition() {
		JSONObject job = new JSONObject();
		try {
			job.put("memberID", memberId);
			job.put("currentPage", page);
			job.put("pageSize", 15);
			Log.i("careLog","condition:" + job.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job.toString();
	}

	@Override
	protected void initListeners() {
		listView.setXListViewListener(this);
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
	 * All four URL branches run inside one try block, so any JSON or model exception goes to the
	 * catch block, which shows a load-failure toast.
	 */
	@Override
	public void onSuccess(String jsoNResult, String url, String request) {
		try {
			Log.i("careLog","result*****************************=" + jsoNResult);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Shows the count badge when there are new clients, and otherwise hides the scroll
			// area and shows the no-user placeholder.
			if (url.equals("https://mobile.shop.example:446/ldzClient/getTop5MyNewClientActivationList")) {
				JSONObject job = new JSONObject(jsoNResult);
				int count = job.getInt("count");
				String subList = job.getString("subList");

				if (count > 0) {
					scrollView.setVisibility(View.VISIBLE);
					userNumText.setText("NEW +" + count);
				} else {
					scrollView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					noDataImage.setImageResource(R.drawable.no_user);
					noDataText.setText("暂无新激活用户，快去招募吧！");
				}
			} else if (url.equals("https://mobile.shop.example:446/clientCare/getClientCareActivityList")) {
				JSONObject job = new JSONObject(jsoNResult);
				int count = job.getInt("count");
				String subList = job.getString("list");

                // A first page replaces activityList with a freshly parsed list and resets each
                // activity to page 0 with the last-page flag off. A count of zero or less instead
                // clears the list, so refreshCareList shows the placeholder.
                if (page == 1) {
                	if (count <= 0) {
						activityList.clear();
					}else {
						activityList = JSON.parseArray(subList, ClientCareActivityDetailModel.class);
						//初始化数据
						for (ClientCareActivityDetailModel md : activityList) {
							md.setCurrentPage(0);//此数据用于展示第几页的数据，初始化为第0页，没有展示列表
							md.setIfLastPage(false);//此数据用于判断当前页是否是最后一页
							for (ClientCareActivityToMemberModel subData : md.getCareActivityToMemberList()) {
								subData.setUuId(CommonUtils.randomUuid());//为子数据设置唯一标识，用于查找
							}
						}
					}
					refreshCareList();
                } else {
                    // When a later page comes back empty, page is rolled back so the next
                    // load-more asks for the same page again, and the list scrolls to its end; for
                    // example, an empty page 3 leaves page at 2.
                    newPageList = JSON.parseArray(subList, ClientCareActivityDetailModel.class);
                    if (newPageList.size() == 0) {//没有数据
                        page--;
                        listView.setSelection(listView.getCount());
                        ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
                        return;
                    }
                    //设置初始化数据
                    for (int i=0;i<newPageList.size();i++) {
						newPageList.get(i).setCurrentPage(0);
						newPageList.get(i).setIfLastPage(false);
						
						activityList.add(newPageList.get(i));
					}
                    
                    // This gives a new uuid to every member of the newly loaded activities only.
                    // Members loaded earlier keep theirs, so a toggle request still in flight
                    // still matches its member.
                    for (ClientCareActivityDetailModel md : newPageList) {
						for (ClientCareActivityToMemberModel subData : md.getCareActivityToMemberList()) {
							subData.setUuId(CommonUtils.randomUuid());//为子数据设置唯一标识，用于查找
						}
					} 
                    adapter.updateActivities(activityList);
                }
			} else if(url.equals("https://mobile.shop.example:446/clientCare/setMemberCareStatus")){
				JSONObject job = new JSONObject(jsoNResult);
				String resultCode = job.getString("resultCode");
				if ("0".equals(resultCode)) {
					ClientCareActivityToMemberModel mMember = JSON.parseObject(request, ClientCareActivityToMemberModel.class);
                    for (ClientCareActivityDetailModel md : activityList) {
                        for (ClientCareActivityToMemberModel subData : md.getCareActivityToMemberList()) {
                            if (subData.getUuId().equals(mMember.getUuId()) ) {
                                if (mMember.getIfCared()) {
                                    showToast("取消关怀成功哟");
                                    subData.setIfCared(false);
                                }else {
                                    showToast("已关怀哟");
                                    subData.setIfCared(true);
                                }
                                adapter.updateActivities(activityList);
                                break;
                            }
                        }
                    }
				}
			}else if (url.equals("https://mobile.shop.example:446/clientCare/getClientCareMemberList")) {
				Log.i("careLog","*****************result=" + jsoNResult);
				JSONObject job = new JSONObject(jsoNResult);
				int count = job.getInt("count");
				int pages = job.getInt("pages");
				String subList = job.getString("list");
				ClientCareActivityDetailModel queryMd= JSON.parseObject(request, ClientCareActivityDetailModel.class);
				List<ClientCareActivityToMemberModel> newMdList = JSON.parseArray(subList, ClientCareActivityToMemberModel.class);
				//为每个子数据设置唯一标识
				for (ClientCareActivityToMemberModel item : newMdList) {
					item.setUuId(CommonUtils.randomUuid());
				}
				for (ClientCareActivityDetailModel md : activityList){
					if (md.getClientCareActivityID().intValue() == queryMd.getClientCareActivityID().intValue()) {
						md.setIfShowMemberScreen(false);//收起筛选
						if (queryMd.getCurrentPage() == 1) {//当查询第一页的数据时，之前标记最后一页的信息需要变更为false
							md.setIfLastPage(false);
						}
						
						// For an empty later page, this undoes the page increment from
						// onActivityClick and marks the last page only when more than 3 rows are
						// shown, since collapsing in onActivityClick cuts back to 3. An empty
						// first page clears the rows.
						if (newMdList.size() == 0) {
							showToast("暂无客户哟");
							if (queryMd.getCurrentPage() > 1) {
								md.setCurrentPage(md.getCurrentPage()-1);//加载数据失败，还原当前的页数
								if (md.getCareActivityToMemberList().size() > 3) {
									md.setIfLastPage(true);
								}
							} else {
								md.getCareActivityToMemberList().clear();//加载第一页的数据失败，清空子数据
							}
						}else {
							if (queryMd.getCurrentPage() == 1) {
								md.getCareActivityToMemberList().clear();//加载第一页数据成功，清空之前的旧数据
								md.getCareActivityToMemberList().addAll(newMdList);
							}else {
								md.getCareActivityToMemberList().addAll(newMdList);//追加数据
							}
							// A result shorter than the page size of 10 set in
							// buildMemberCondition means there is no further page; for example, 7
							// rows set the flag, so the next click on the activity collapses it.
							if (newMdList.size() < 10) {
								md.setIfLastPage(true);
							}
						}
						break;
					}
				}
				// Runs even when no activity matched, so the adapter always receives the current
				// list.
				adapter.updateActivities(activityList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only activity-list failures beyond the first page roll the page back; for example, a
			// failed page 3 returns page to 2.
			if (url.equals("https://mobile.shop.example:446/clientCare/getClientCareActivityList") && page > 1) {
				page--;
			}
			ToastUtils.showToast(activityRef.get(), "数据加载失败");
		}
	}

	@Override
	public void onFailure(String result, String url, String request) {

	}

	/**
	 * Called right after a request is sent, not when it returns, so the header and footer
	 * indicators stop without waiting for the response.
	 */
	private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

	@Override
	public void onRefresh() {
		// Waits 500 ms and then reloads from page 1. The runnable is cleared in onDestroy if it is
		// still pending.
		handler.postDelayed(new Runnable() {
            public void run() {
                reloadList();
                stopListRefresh();
            }
        }, 500);
	}

	private void reloadList() {
        page = 1;
        loadList();
    }

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
            public void run() {
                // Increments page before the request; onSuccess undoes the increment when the page
                // is empty or fails.
                page += 1;
                loadList();
                stopListRefresh();
            }
        }, 500);
	}

	@Override
	public void onDestroy() {
		// Drops any pending delayed reload or load-more so it cannot touch views after the
		// fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	/**
	 * 是否关怀的切换按钮状态
	 */
	@Override
	public void onCareToggle(ClientCareActivityToMemberModel member) {
		String condition = buildCareCondition(member);
		// The second argument serializes the member with its uuid and current ifCared; onSuccess
		// reads both back.
		presenter.setMemberCareStatus(condition, JSON.toJSONString(member));
	}

	private String buildCareCondition(ClientCareActivityToMemberModel member) {
		JSONObject job = new JSONObject();
		try {
			job.put("memberID", memberId);
			job.put("clientCareActivityID", member.getClientCareActivityID());
			job.put("clientMemberID", member.getClientMemberID());
			// The statusCode sent is the target state, the opposite of the current one: a cared
			// member is sent 2, and any other member is sent 1.
			if (member.getIfCared()) {//statusCode	int	关怀状态码 已关怀：1；待关怀：2
				job.put("statusCode", 2);
			}else {
				job.put("statusCode", 1);
			}
			
			// Only members whose care tag is 2 send their orderID.
			if (member.getCareActivityTag()==2) {
				job.put("orderID", member.getOrderID());
			}
			
			Log.i("careLog","condition:" + job.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job.toString();
	}

	@Override
	public void onNameClick(ClientCareActivityToMemberModel member) {
		//跳客户详情，修改
		Log.i("careLog","onClickMember=" + JSON.toJSONString(member));
		Intent intent = new Intent();
		intent.putExtra("info", JSON.toJSONString(member));
		intent.setClass(getActivity(), EditCustomerActivity.class);
		// Sends the member as JSON under "info" and starts the screen for a result with request
		// code 201.
		startActivityForResult(intent, 201);
	}

	@Override
	public void onOrderClick(ClientCareActivityToMemberModel member) {
		//跳订单详情
		Log.i("careLog","onClickOrder=" + JSON.toJSONString(member));
		Intent intent = new Intent();
		intent.putExtra("orderID", member.getOrderID());
		intent.putExtra("jump", "view");
		intent.setClass(getActivity(), MyOrderInfoActivity.class);
		startActivity(intent);
	}





	@Override
	public void onActivityClick(ClientCareActivityDetailModel model) {
		// When the activity has reached its last member page, a click trims the rows to the first
		// 3 and resets it to page 0 with the flag off, but with 3 or fewer rows nothing changes.
		// Otherwise the click asks for the next page of 10; for example, page 0 becomes a request
		// for page 1.
		if (model.getIfLastPage()) {//此时已经收放为最后一页，需要收起数据
			List<ClientCareActivityToMemberModel> allData = model.getCareActivityToMemberList();
			if (allData.size() > 3) {//将原列表中的数据缩放
				List<ClientCareActivityToMemberModel> newList = new ArrayList<>();
				for (int j = 0; j < 3; j++) {
					newList.add(allData.get(j));//在原有的基础上减少展示的子数据
				}

				// The change is written to the entry in activityList that matches by activity id,
				// not to the model passed in.
				for (ClientCareActivityDetailModel md:activityList) {
					if (md.getClientCareActivityID().intValue() == model.getClientCareActivityID().intValue()) {
						//设置初始数据
						md.getCareActivityToMemberList().clear();
						md.getCareActivityToMemberList().addAll(newList);
						md.setIfLastPage(false);
						md.setCurrentPage(0);
						adapter.updateActivities(activityList);
						break;
					}
				}
			}
		}else {//展开列表
			// currentPage changes before the request is sent; onSuccess decrements it again if the
			// page comes back empty.
			model.setCurrentPage(model.getCurrentPage()+1);//增加对应服务活动的子数据的页数
			String condition = buildMemberCondition(model);
			//查询出data
			presenter.getClientCareMemberList(condition, JSON.toJSONString(model));
		}
	}

	/**
	 * Flips the description flag of the matching entry based on the flag of the passed model, then
	 * refreshes the adapter.
	 */
	@Override
	public void onTopClick(ClientCareActivityDetailModel model) {
		//查找对应的key的数据，判断并赋值
		for (ClientCareActivityDetailModel md:activityList) {
			if (md.getClientCareActivityID().intValue() == model.getClientCareActivityID().intValue()) {
				if (model.getIfShowCareActivityDesc()) {
					md.setIfShowCareActivityDesc(false);
				}else {
					md.setIfShowCareActivityDesc(true);
				}
				adapter.updateActivities(activityList);
				break;
			}
		}
	}

	/**
	 * Flips the filter panel flag in the same way; a member-list response also closes the panel.
	 */
	@Override
	public void onMemberScreenClick(ClientCareActivityDetailModel model) {
		//查找对应的key的数据，判断并赋值
		for (ClientCareActivityDetailModel md:activityList) {
			if (md.getClientCareActivityID().intValue() == model.getClientCareActivityID().intValue()) {
				if (model.getIfShowMemberScreen()) {
					md.setIfShowMemberScreen(false);
				}else {
					md.setIfShowMemberScreen(true);
				}
				adapter.updateActivities(activityList);
				break;
			}
		}
	}

	@Override
	public void onFilterClick(ClientCareActivityDetailModel model,String filterString) {
		// Changing the filter restarts at page 1, so the response replaces the rows instead of
		// appending. The last-page flag is cleared before the model is serialized as the request
		// string.
		model.setMemberScreenText(filterString);
		model.setCurrentPage(1);//更改了筛选条件，只能从第一页展开
		String condition = buildMemberCondition(model);
		model.setIfLastPage(false);
		presenter.getClientCareMemberList(condition, JSON.toJSONString(model));
	}

	/**
	 * Maps the filter text to statusCode: "全部" gives 0, "已关怀" gives 1, and "待关怀" or empty or null
	 * text gives 2. Any other text adds no statusCode. The page size of 10 here matches the
	 * short-page test in onSuccess.
	 */
	private String buildMemberCondition(ClientCareActivityDetailModel model) {
		JSONObject job = new JSONObject();
		try {
			job.put("memberID", memberId);
			job.put("clientCareActivityID", model.getClientCareActivityID());
			//0：全部; 1：已关怀; 2：待关怀.
			if (StringUtils.equals("全部",model.getMemberScreenText())) {
				job.put("statusCode", 0);
			}else if (StringUtils.equals("已关怀",model.getMemberScreenText())) {
				job.put("statusCode", 1);
			}else if (StringUtils.isEmpty(model.getMemberScreenText()) || StringUtils.equals("待关怀", model.getMemberScreenText())) {
				job.put("statusCode", 2);
			}

			job.put("currentPage", model.getCurrentPage());
			job.put("pageSize", 10);//每页的数据量为10
			Log.i("careLog","CareMemberCondition = condition:" + job.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job.toString();
	}
}
