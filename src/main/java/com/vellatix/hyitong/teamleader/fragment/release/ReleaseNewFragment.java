/*
 * Shows a paged list of notes for the logged-in member and handles the actions on each note. A
 * StorageBridge presenter does the requests and answers through the NoteView callbacks. initData
 * reads the member id from preferences, creates the presenter and asks for page 1. Pull-to-refresh
 * and load-more build the same request through getReturnStringGoGo. showNotesLoaded then replaces
 * the shared list for page 1 or appends to it for later pages. Note actions (open, rank, quote,
 * delete, collect, share) send JSON through the presenter, and the success callbacks patch the
 * matching entry in list before handing it back to the adapter. setSearchCallback has to be called
 * before any request is built, because every request reads from that callback.
 */
package com.vellatix.hyitong.teamleader.fragment.release;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteRankActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.GetDictModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import com.vellatix.hyitong.teamleader.utils.ShareButtonUtil;
import com.vellatix.hyitong.teamleader.utils.ShareDialogUtil;
import app.util2.ToastUtils;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;

import app.adapter3.NoteAdapter;

import app.bridge.storage.StorageBridge;

import app.net.callback.NoteView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles: click handler for the menu share button, refresh and load-more listener for
 * the XListView, and receiver of presenter results as a NoteView.
 */
public class ReleaseNewFragment extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener, NoteView {
	private ImageView nodata_img;
	private TextView nodata_tv;
	private LinearLayout layout_nodata;
	private ImageView hunt_img, hunt_bg;
	private TextView his_em_name, his_em_words;
	private TextView his_em_count, tv_release, menu_bar_title;
	private LinearLayout shut_btnview;
	private ImageView hunt_icon, hunt_title;

	private XListView listview;
	private View searchview;
	private String str;
	private Dialog shareDialog;
	private ShareTitleAdapter shareAdapter;
	private NoteAdapter noteadapter;
	private LinearLayout linearLayout;
	private LinearLayout menu_bar_back;
	/**
	 * One-based index of the page last asked for. onLoadMore raises it before each request, and
	 * showNotesLoaded lowers it again when that page comes back empty.
	 */
	private int currentPage = 1;
	/**
	 * Main-thread handler that runs refresh and load-more after a 500 ms delay; onDestroy drops
	 * anything still pending.
	 */
	private Handler handler = new Handler();
	/**
	 * Backing list shared with NoteAdapter. A page-1 response clears and refills it, later pages
	 * are appended, and the request callbacks change entries in place before calling setNotes.
	 */
	private List<NoteInfoModel> list = new ArrayList<>();
	List<GetDictModel> statuslist = new ArrayList<GetDictModel>();
	List<GetDictModel> typelist = new ArrayList<GetDictModel>();

	private LinearLayout rlview;
	private LinearLayout show_layout;
	private WeakReference<FragmentActivity> activity;
	/**
	 * 定义搜索回调
	 * 
	 */
	public static interface SearchCallback {
		/**
		 * 重置搜索条件
		 */
		void resetSearch();

		/**
		 * Its value is sent as actionType in every list request.
		 */
		String getActionType();

		/**
		 * Its value is sent as searchWords in every list request.
		 */
		String getSearchWords();
	}

	/**
	 * Set by the host through setSearchCallback. getReturnStringGoGo reads it on every request
	 * with no null check, and resetAndReload calls resetSearch on it.
	 */
	private SearchCallback mSearchCallBack;
	String memberId;
	private StorageBridge presenter;

	/**
	 * 创建当前fragment
	 */
	public static ReleaseNewFragment newInstance() {
		// The bundle is empty, so createView reads 0 for notesTypeCode unless the caller adds that
		// key before the fragment is attached.
		Bundle bundle = new Bundle();

		ReleaseNewFragment managementFragment = new ReleaseNewFragment();

		managementFragment.setArguments(bundle);

		return managementFragment;

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_release_new_layout, null);
		this.activity = new WeakReference<>(getActivity());
		// Needs non-null arguments, which newInstance supplies; the value is later sent with each
		// list request.
		notesTypeCode  = getArguments().getInt("notesTypeCode");
		return view;
	}

	@Override
	protected void initView(View view) {
		listview = (XListView) view.findViewById(R.id.xListView);
		// Turns on the footer that triggers onLoadMore.
		listview.setPullLoadEnable(true);
		searchview = View.inflate(getActivity(), R.layout.release_index_search,
				null);

		layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
		nodata_img = (ImageView) view.findViewById(R.id.nodata_img);
		nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
		menu_bar_back = (LinearLayout) view.findViewById(R.id.menu_bar_back);

	}

	/**
	 * 根据data和透明度得到新的RGB
	 * @param rgb RGB值
	 * @param alpha 范围在[0, 1]的浮点数
	 * @return 变换后的RGB值
	 */
	public int scaleAlpha(int rgb, float alpha) {
		// Only the alpha channel is scaled, with truncation; for example, alpha 128 with factor
		// 0.5 gives (int) 64.0 = 64, while red, green and blue stay the same.
		int red = Color.red(rgb);
		int green = Color.green(rgb);
		int blue = Color.blue(rgb);
		int a = (int) (Color.alpha(rgb) * alpha);
		return Color.argb(a, red, green, blue);
	}


	/**
	 * Asks for page 1 again and, unlike resetAndReload, leaves the search conditions as they are.
	 */
	public void reloadFirstPage() {
		currentPage = 1;

		String json = getReturnStringGoGo(currentPage);
		presenter.loadNotes(json);
	}

	/**
	 * Builds the list request body with a fixed page size of 10 and fixed ordering fields. With
	 * org.json, putting a null value removes the key, so a missing member id or search word is
	 * left out instead of being sent as null.
	 */
	private String getReturnStringGoGo(int currentPages) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("currentPage", currentPages);
			jsonObject.put("searchWords", mSearchCallBack.getSearchWords());
			jsonObject.put("actionType", mSearchCallBack.getActionType());
			jsonObject.put("pageSize", 10);
			jsonObject.put("memberID", memberId);
			jsonObject.put("orderByField",1 );
			jsonObject.put("orderByType", 1);
			jsonObject.put("notesTypeCode", notesTypeCode);
			Log.i("abc","****************************"+jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	protected void initData() {
		// Stays null when no member id is stored, and is then missing from every request body.
		memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
		// Must be created before any presenter call. The first list request goes out right after,
		// with currentPage still 1.
		presenter = new StorageBridge(this);
		String json = getReturnStringGoGo(currentPage);
		presenter.loadNotes(json);
	}

	@Override
	protected void initListeners() {
		listview.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Opens the share sheet for the member's note page. Picking an entry calls
			// shareHotKey, which closes shareDialog.
			case R.id.menu_bar_common_btn:
				shareDialog = DialogHelper.showShareDialog(getActivity(),
						R.layout.commen_share_layout);
				TextView cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
				GridView gridView = (GridView) shareDialog
						.findViewById(R.id.gridview);
				// shareAdapter is a field, so the item listener reads from whichever adapter was
				// assigned last.
				shareAdapter = new ShareTitleAdapter(getActivity(), ShareButtonUtil.getShareButton("mall"));
				gridView.setAdapter(shareAdapter);
				shareDialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareDialog.dismiss();
					}
				});
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						ShareTitleModel model = (ShareTitleModel) shareAdapter
								.getItem(position);
						shareHotKey(model.getTitleType());
					}
				});
				break;
		}
	}

	/**
	 * Detects a pull-down by hand on the empty-state layout, because the XListView with its own
	 * pull-to-refresh is hidden while there is no data.
	 */
	private void setSwipeListener(View layout) {
		layout.setOnTouchListener(new View.OnTouchListener() {
			private float downX;
			private float downY;
			private float moveY;
			private float moveX;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 获取手指按下去的X坐标
						downX = event.getX();
						// 获取手指按下去的Y坐标
						downY = event.getY();
						moveY = downY;

						break;
					case MotionEvent.ACTION_UP:
						// Only a downward drag longer than 25 pixels on the empty-state layout
						// triggers a reload; moveY starts each gesture at downY.
						if ((moveY - downY) > 0) {
							if (Math.abs(moveY - downY) > 25) {
								// 向下滑动，刷新
								resetAndReload();
							}
						}

						break;
					case MotionEvent.ACTION_MOVE:
						// 一直移动自身在的X坐标
						moveX = event.getX();
						// 一直移动自身在的Y坐标
						moveY = event.getY();
						break;
					default:

						break;
				}
				// Returning true consumes ACTION_DOWN, so this view keeps getting the MOVE and UP
				// events of the gesture.
				return true;
			}

		});
	}

	/**
	 * Runs only for page-1 results. An empty list shows the empty-state layout with its own
	 * pull-down reload; otherwise a new adapter and listener are attached.
	 */
	private void updateNoteList() {
		if (list.size() == 0) {
			layout_nodata.setVisibility(View.VISIBLE);
			// 访问后台结束后,数据为空,设置刷新图片的显示
			listview.setVisibility(View.GONE);
			nodata_img.setImageResource(R.drawable.no_note);
			nodata_tv.setText("暂无相关素材，逛逛别的！");
			//显示无数据 可下拉刷新
			setSwipeListener(layout_nodata);
		} else {
			layout_nodata.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			// A new adapter is made on every non-empty first page. Later pages and the status
			// callbacks reuse this instance through setNotes.
			noteadapter = new NoteAdapter(getActivity(), list);
			listview.setAdapter(noteadapter);
			noteadapter
					.setOnNoteActionListener(new NoteAdapter.OnNoteActionListener() {

						@Override
						public void onRankClick(
								NoteInfoModel model) {
							Intent intent = new Intent();
							intent.putExtra("title","意见领袖传播排行榜");
							intent.putExtra("employeeNotesID"  , model.getEmployeeNotesID()+"");
							intent.setClass(getActivity(),NoteRankActivity.class);
							startActivity(intent);
						}

						@Override
						public void onItemClick(
								NoteInfoModel model) {
							// Records action "3" for the note before opening it, so the preview is
							// logged whether or not the record request succeeds.
							presenter.addOperateRecord(buildActionJson(model.getEmployeeNotesID(), "3"));
							String webUrl;
							String url1;
							String url0;
							// For example, a link ending in "/member/gcm/abc?x=1" gives gcmPath
							// "abc?x=1", so memberID is appended with "&". A path with no "?" gets
							// "?" instead.
							if (model.getLinkUrl().contains("/member/gcm")) {
								String gcmPath = model.getLinkUrl().substring(model.getLinkUrl().indexOf("gcm/") + 4);
								webUrl = "https://mobile.app.example/member/gcmApp/" + gcmPath + (gcmPath.contains("?") ? "&" : "?") + "memberID=" + memberId+"&employeeNotesID="+model.getEmployeeNotesID();
							} else {
								webUrl = model.getLinkUrl();
							}
							// The preview URL is the share URL plus switchNotesHideByApp=1; the
							// two go out as webViewUrl and shareUrl.
							url1  = "https://mobile.app.example/notes/showNotesPage?memberID=" + memberId+"&employeeNotesID="+model.getEmployeeNotesID()+"&switchNotesHideByApp=1";
							url0 = "https://mobile.app.example/notes/showNotesPage?memberID=" + memberId+"&employeeNotesID="+model.getEmployeeNotesID();

							Intent intent = new Intent();
							intent.putExtra("editNoteWebViewUrl", webUrl);
							intent.putExtra("webViewUrl",url1);
							intent.putExtra("shareUrl",url0);
							intent.putExtra("title","图文预览");
							intent.putExtra("isShow","1");
							intent.putExtra("jumpBrowseNote" , "1");
							// The whole note goes to the next screen as a fastjson string.
							intent.putExtra("info", JSON.toJSONString(model));
							intent.setClass(getActivity(),EditNoteWebViewActivity.class);
							startActivity(intent);
						}

						@Override
						public void onDeleteClick(
								NoteInfoModel model) {
							handleDelete(model);
						}

						@Override
						public void onQuoteClick(
								final NoteInfoModel model) {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("memberID", memberId);
								jsonObject.put("employeeNotesID", model.getEmployeeNotesID());

								// Only source types 1 and 0 send a request; any other type does
								// nothing. showNotesRequestSuccess later sets the new source type
								// from the request URL and statusCode.
								if (model.getNotestSourceType() == 1) {
									jsonObject.put("statusCode", 1);
									jsonObject.put("buyerID", model.getMemberID());
									presenter.setQuoteStatus(jsonObject.toString());
								} else if (model.getNotestSourceType() == 0) {
									jsonObject.put("statusCode", 1);
									presenter.setNoteStatus(jsonObject.toString());
								}
							} catch (JSONException e) {

							}
						}

						@Override
						public void onCollectClick(final NoteInfoModel model) {
							// Ignores further collect taps until showOperateRecordAdded or
							// showOperateRecordError clears the flag and closes the loading
							// dialog.
							if (!isRequesting) {
								isRequesting = true;
								loadingDialog = DialogHelper
										.showLoadingDialogWithoutText(getActivity());
								// A note that is already collected sends action "4", which
								// showOperateRecordAdded treats as uncollect; otherwise it sends
								// "1".
								if (model.getIfCollection()) {
									presenter.addOperateRecord(buildActionJson(model.getEmployeeNotesID(), "4"));
								} else {
									presenter.addOperateRecord(buildActionJson(model.getEmployeeNotesID(), "1"));
								}
							}

						}

						@Override
						public void onShareClick(final NoteInfoModel model) {

							// Each share opens a new dialog held in shareDialog. Picking a channel
							// records action "2", then shareInformation shares this note and
							// closes the dialog.
							shareDialog = DialogHelper.showShareDialog(
									getActivity(),
									R.layout.commen_share_layout);
							TextView cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
							GridView gridView = (GridView) shareDialog
									.findViewById(R.id.gridview);
							shareAdapter = new ShareTitleAdapter(getActivity(),ShareButtonUtil.getShareButton("mall"));
							gridView.setAdapter(shareAdapter);
							shareDialog.show();
							cancel.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									shareDialog.dismiss();
								}
							});
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent, View view, int position,
										long id) {
									presenter.addOperateRecord(buildActionJson(model.getEmployeeNotesID(), "2"));
									ShareTitleModel model1 = (ShareTitleModel) shareAdapter.getItem(position);
									shareInformation(model,model1.getTitleType());
								}
							});
						}
					});
		}
	}

	/**
	 * Only the confirm button is wired here. Source type 2 sends setQuoteStatus and type 3 sends
	 * setNoteStatus, both with statusCode 2; other types send nothing.
	 */
	private void handleDelete(final NoteInfoModel model) {
		final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(getActivity(),
				"确定删除推文吗？");
		Button sure = (Button) dialog.findViewById(R.id.del_per_dia_sure);

		dialog.show();

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("memberID", memberId);
					jsonObject.put("employeeNotesID", model.getEmployeeNotesID());
					if (model.getNotestSourceType() == 2) {
						jsonObject.put("statusCode", 2);
						jsonObject.put("buyerID", model.getMemberID());
						presenter.setQuoteStatus(jsonObject.toString());
					} else if (model.getNotestSourceType() == 3) {
						jsonObject.put("statusCode", 2);
						presenter.setNoteStatus(jsonObject.toString());
					}

				} catch (JSONException e) {
				}
			}
		});
	}

	/**
	 * The actionType values used in this class are "1" collect, "4" uncollect, "2" share and "3"
	 * open. The response is matched back to the note through employeeNotesID.
	 */
	private String buildActionJson(Integer employeeNotesID, String actionType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberID", memberId);
			jsonObject.put("employeeNotesID", employeeNotesID);
			jsonObject.put("actionType", actionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Shares the note's public page with its title, picture and content. It then closes
	 * shareDialog, so it expects a dialog opened by onShareClick.
	 */
	public void shareInformation(NoteInfoModel model,String shareCode) {
		String content;
		content = model.getShowContent();
		String url = "https://mobile.app.example/notes/showNotesPage?memberID=" + memberId+"&employeeNotesID="+model.getEmployeeNotesID();
        ShareDialogUtil.shareDialogDateCustomSlogan(getActivity(),"CustomSlogan","",model.getShowTitle(),model.getPicUrl(),url,"",shareCode,content,"");
		shareDialog.dismiss();

	}

	public void setSearchCallback(SearchCallback callback) {
		this.mSearchCallBack = callback;
	}
	/**
	 * 热词分享
	 */
	public void shareHotKey(String shareCode){
		// Shares the member's overall notes page, using the stored avatar and user name, each
		// defaulting to "".
		String shareMarketUrl = "https://mobile.app.example/notes/employeeNotesPage?memberID="+memberId;
		String userLogo = PreferenceUtils.getString(getActivity(), "MemberImgURL", "");
		String userName = PreferenceUtils.getString(getActivity(), "USER_NAME", "");
		ShareDialogUtil.shareDialogDate(getActivity(),"HotKeyShare","",userName,userLogo,shareMarketUrl,"",shareCode);
		shareDialog.dismiss();
	}
	private String searchKeyWords="";
	/**
	 * Overwritten in createView from the arguments before any request is built.
	 */
	int notesTypeCode = 0;
	/**
	 * 重新加载从第一页加载
	 */
	private void resetAndReload() {
		// Any exception from resetSearch is ignored, so the reload below still runs.
		try {
			searchKeyWords = "";
			mSearchCallBack.resetSearch();
		} catch (Exception e) {
		}
		// currentPage is not changed here; it returns to 1 when showNotesLoaded receives the
		// page-1 response.
		String json = getReturnStringGoGo(1);
		presenter.loadNotes(json);
	}
	/**
	 * 停止加载(下拉刷新、上滑加载更多)
	 */
	private void stop() {
		// Called right after a request is sent, so the indicators close before the response
		// arrives.
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	private String statusFilter = "0";
	private String typeFilter = "0";
	/**
	 * Holds only the last parsed non-first page; its entries are copied into list.
	 */
	private List<NoteInfoModel> newList = new ArrayList<>();

	@Override
	public void showNotesLoaded(String result, String page) {

		try {
			Log.i("abc","note*********="+result);
			JSONObject jsonObject1 = new JSONObject(result);
			// A missing "count" or "list" key throws JSONException, which is logged, and list
			// stays unchanged.
			int count = jsonObject1.getInt("count");
			String js = jsonObject1.getString("list");
			// A literal "null" or empty list string becomes "[]", so parsing yields an empty list
			// instead of failing.
			if ("null".equals(js) || StringUtils.isEmpty(js)) {
				js = "[]";
			}
			// The second argument is the page that was asked for, so "1" is the first page.
			if ("1".contains(page)) {
				currentPage = 1;
				list.clear();
				if (!StringUtils.isEmpty(js)) {
					list.addAll(JSON.parseArray(js, NoteInfoModel.class));
				}
				updateNoteList();
			} else {
				// For example, if page 3 comes back empty, currentPage drops back to 2, so the
				// next load-more asks for page 3 again.
				newList = JSON.parseArray(js, NoteInfoModel.class);
				if (newList.size() == 0) {
					currentPage--;
					listview.setSelection(listview.getCount());
					ToastUtils.showToast(getActivity(), "没有新的数据啦");
					return;
				}
				// Appends in response order after the entries already shown.
				for (int j = 0; j < newList.size(); j++) {
					list.add(newList.get(j));
				}
				noteadapter.setNotes(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showNotesRequestSuccess(String url, String result, String requestBody) {
		try {
			JSONObject jsonObject = new JSONObject(requestBody);
			int statusCode = jsonObject.getInt("statusCode");
			Integer employeeNotesId = jsonObject.getInt("employeeNotesID");
			String resultCode = JSON.parseObject(result, ResponseModel.class).getResultCode();
			if ("0".equals(resultCode)) {
				// On this URL, statusCode 1 moves the note to source type 2 and statusCode 2 moves
				// it to type 1. On the other URL, 1 gives type 3 and 2 gives type 0. Only the
				// first note with the matching id changes.
				if (url.equals("https://app.example:446/notes/setNotesQuoteStatus")) {
					if (statusCode == 1) {
						for (NoteInfoModel noteInfoModel : list) {
							if (noteInfoModel.getEmployeeNotesID() == employeeNotesId.intValue()) {
								noteInfoModel.setNotestSourceType(2);
								break;
							}
						}
						noteadapter.setNotes(list);
						showToast("已引用哟");
					} else if (statusCode == 2) {
						for (NoteInfoModel noteInfoModel : list) {
							if (noteInfoModel.getEmployeeNotesID() == employeeNotesId.intValue()) {
								noteInfoModel.setNotestSourceType(1);
								break;
							}
						}
						noteadapter.setNotes(list);
						showToast("已删除哟");
					}
				} else if (url.equals("https://app.example:446/notes/deleteEmployeeNotes")) {
					if (statusCode == 1) {
						for (NoteInfoModel noteInfoModel : list) {
							if (noteInfoModel.getEmployeeNotesID() == employeeNotesId.intValue()) {
								noteInfoModel.setNotestSourceType(3);
								break;
							}
						}
						noteadapter.setNotes(list);
						showToast("已引用哟");
					} else if (statusCode == 2) {
						for (NoteInfoModel noteInfoModel : list) {
							if (noteInfoModel.getEmployeeNotesID() == employeeNotesId.intValue()) {
								noteInfoModel.setNotestSourceType(0);
								break;
							}
						}
						noteadapter.setNotes(list);
						showToast("已删除哟");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void showOperateRecordAdded(String str, String resultJson) {
		isRequesting = false;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		String resultCode = JSON.parseObject(str, ResponseModel.class).getResultCode();

		if (resultCode.equals("0")) {
			NoteInfoModel model = JSON.parseObject(resultJson,NoteInfoModel.class);
			if ("1".equals(model.getActionType())) {
				ToastUtils.showToast(getActivity(), "收藏成功",
						1);
			} else if("4".equals(model.getActionType())) {
				ToastUtils.showToast(getActivity(), "取消收藏",
						1);
			}

			// Only collect ("1") and uncollect ("4") change local state; other action types just
			// clear the guard and the dialog.
			if ("1".equals(model.getActionType()) || "4".equals(model.getActionType())) {
				for (NoteInfoModel model1 : list) {
					// Compared with equals because both ids are boxed Integers.
					if (model.getEmployeeNotesID().equals(model1.getEmployeeNotesID())) {


						if ("1".equals(model.getActionType())) {
							model1.setIfCollection(true);
						} else if ("4".equals(model.getActionType())) {
							model1.setIfCollection(false);
						}
						break;
					}
				}
				noteadapter.setNotes(list);
			}

		}
	}

	@Override
	public void showReadRankLoaded(String url) {

	}

	@Override
	public void showNotesTypesLoaded(String url) {

	}

	private boolean isRequesting = false;
	private Dialog loadingDialog;

	@Override
	public void showNotesTypesError(String url) {

	}

	@Override
	public void showOperateRecordError(String url) {
		isRequesting = false;
		// loadingDialog is only created by onCollect, so it may be null after other requests.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showTrackDictsLoaded(String url) {

	}

	@Override
	public void showTrackDictsError(String url) {

	}

	/**
	 * Left empty, so a failed list load leaves list, the views and currentPage as they are.
	 */
	@Override
	public void showNotesLoadError(int responseCode, String resultJson) {

	}

	@Override
	public void showReadRankError(int responseCode, String resultJson) {

	}

	@Override
	public void showNotesRequestError(String url, String resultJson, String requestBody) {

	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Waits 500 ms, then reloads page 1 with the search reset and closes the refresh
		// indicator.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetAndReload();
				stop();
			}
		}, 500);
	}
	/**
	 * 上滑加载更多
	 */
	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before the request; showNotesLoaded lowers it again if that
				// page is empty.
				currentPage = currentPage + 1;
				String json = getReturnStringGoGo(currentPage);
				presenter.loadNotes(json);
				stop();
			}

		}, 500);
	}

	@Override
	public void onDestroy() {
		// Drops pending refresh and load-more runnables so they do not run once the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
