/*
 * Shows a paged list of notes filtered by note type, province and time period, and lets the user
 * open, favourite or share each note. Requests go out through a StorageBridge, which reports back
 * through the NoteView callbacks. Search results either replace or extend noteList, and
 * showNoteList or the adapter then redraws from that list. Filter state lives in fields
 * (notesType, provinceCode, filterPeriodType, pageNo) that buildPageParams reads on every request,
 * so each must be set before a request is built; the side dialog edits a pending period that takes
 * effect only on submit.
 */
package com.vellatix.hyitong.teamleader.fragment.region;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.EditNoteWebViewActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.GetDictModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import dropdown.DropdownPopup;

import app.adapter.ShareTitleAdapter;

import app.net.callback.NoteView;

import app.ui.dict.DictAdapter;
import app.ui.note.NoteAdapter;

import app.bridge.storage.StorageBridge;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, list-pull and NoteView listener, so one instance receives clicks from
 * both the header and the filter dialog, and every bridge result.
 */
public class RegionNoteFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, NoteView {

	private LinearLayout classLayout;
	private LinearLayout screenLayout;
	
	private TextView classNameText;
	private ImageView classArrowImage;
	
	private ListView classListView;
	private DictAdapter classAdapter;
	private XListView noteListView;
	private NoteAdapter noteAdapter;
	private LinearLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;
	private WeakReference<FragmentActivity> activityRef;
	private Dialog loadingDialog;
	private String memberId;
	private ShareTitleAdapter shareAdapter;
	private Dialog shareDialog;
	private Dialog screenDialog;
	private LinearLayout commissionLayout;
	private LinearLayout timeListLayout;
	private TextView unlimitedText;
	private TextView oneHundredText;
	private TextView threeHundredText;
	private TextView fiveHundredText;
	private TextView threeDayText;
	private TextView lastWeekText;
	private TextView lastMonthText;
	private TextView resetText;
	private TextView submitText;

	public static RegionNoteFragment newInstance() {
		Bundle args = new Bundle();
		RegionNoteFragment fragment = new RegionNoteFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.region_fragment_layout, null);
		activityRef = new WeakReference<FragmentActivity>(getActivity());
		return rootView;
	}

	@Override
	protected void initView(View rootView) {
		classLayout = (LinearLayout) rootView.findViewById(R.id.lin_class);
		screenLayout = (LinearLayout) rootView.findViewById(R.id.lin_screen);
		classNameText = (TextView) rootView.findViewById(R.id.tv_name);
		classArrowImage = (ImageView) rootView.findViewById(R.id.img_class);
		classListView = (ListView) rootView.findViewById(R.id.classify_list);
		noteListView = (XListView) rootView.findViewById(R.id.public_LV);
		noteListView.setPullLoadEnable(false);
		noteListView.setPullRefreshEnable(false);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_nodata);
		noDataImage = (ImageView) rootView.findViewById(R.id.nodata_img);
		noDataText = (TextView) rootView.findViewById(R.id.nodata_tv);
		// Both views are inflated once here and passed again on every classPopup.show call in
		// setUp.
		popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pup_selectlist, null);
		itemView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item1,
				null);
		lineView = rootView.findViewById(R.id.view_line);
		// Picking a type from the dropdown drives a fresh search; picking the type already in
		// effect changes nothing and sends no request.
		classPopup = DropdownPopup.create(getActivity(),
				new DropdownPopup.DropdownSelectListener() {
					@Override
					public void onSelect(Object item, int position) {
						GetDictModel dictModel = (GetDictModel) item;
						if (dictModel.getDictCode().equals(notesType)) {
							// 什么都不做
						} else {
							// Every entry whose code matches the picked one gets the click flag
							// and all others lose it, so the adapter highlights only the picked
							// type.
							for (GetDictModel dict : dictList) {
								dict.setClickFalg(false);
								if (dictModel.getDictCode().equals(
										dict.getDictCode())) {
									dict.setClickFalg(true);
								}
							}
							classListShown = false;
							classListView.setVisibility(View.GONE);
							classNameText.setText(dictModel.getDictName());
							classNameText.setTextColor(activity.getResources()
									.getColor(R.color.violet));
							classArrowImage
									.setImageResource(R.drawable.select_class);
							notesType = dictModel.getDictCode();
							classAdapter.setDicts(dictList);
							// Reloads with the current province, so only notesType changes;
							// reloadByProvince also resets pageNo to 1.
							reloadByProvince(provinceCode);
						}
					}
				});
		classPopup.setFocusable(true);
	}

	View popupView, itemView;
	private String filterKeyword;
	private Dialog dialog;

	/**
	 * Stores the province, rewinds to page 1 and sends a search; the result arrives in
	 * showNotesRequestSuccess or showNotesRequestError.
	 */
	public void reloadByProvince(String code) {
		provinceCode = code;
		pageNo = 1;
		String requestParam = buildPageParams(pageNo);
		notePresenter.searchNotes(requestParam);
	}

	/**
	 * Besides building the JSON, this shows the loading dialog and keeps it in progressDialog for
	 * the search callbacks to dismiss, so call it only when a search request follows. If a put
	 * throws, the object built so far is still returned.
	 */
	private String buildPageParams(int toPageNo) {
		JSONObject pageParams = new JSONObject();
		try {
			progressDialog = DialogHelper.showLoadingDialogWithoutText(getActivity());
			pageParams.put("currentPage", toPageNo);
			pageParams.put("keyWords", keyWords);
			pageParams.put("notesType", notesType);
			pageParams.put("pageSize", 20);
			// With org.json, putting a null value removes the key, so when no member id is stored
			// the memberID field is left out of the request.
			pageParams.put("memberID", memberId);
			pageParams.put("filterPeriodType", filterPeriodType);
			pageParams.put("provinceCode", provinceCode);
			Log.i("", "" + pageParams.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pageParams.toString();
	}

	@Override
	protected void initListeners() {
		// memberId and provinceCode are read before the first buildPageParams call because both go
		// into the request; pageNo is still at its default of 1 here.
		memberId = PreferenceUtils.getString(getActivity(), "MEMBERID", null);
		notePresenter = new StorageBridge(this);
		provinceCode = PreferenceUtils.getString(getActivity(), "stateCode", "");
		String requestParam = buildPageParams(pageNo);
		notePresenter.searchNotes(requestParam);
		// Note types load separately; showNotesTypesLoaded fills dictList, which the type dropdown
		// shows.
		notePresenter.loadNoteTypes();
	}

	@Override
	protected void initData() {
		noteListView.setXListViewListener(this);
		classLayout.setOnClickListener(this);
		screenLayout.setOnClickListener(this);
	}

	/**
	 * An empty noteList switches to the no-data panel; otherwise a new adapter and item listener
	 * are bound to the current list.
	 */
	private void showNoteList() {
		if (noteList.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			noteListView.setVisibility(View.GONE);
			noDataImage.setImageResource(R.drawable.no_note);
			noDataText.setText("暂无相关文章，逛逛别的");
		} else {
			noDataLayout.setVisibility(View.GONE);
			noteListView.setVisibility(View.VISIBLE);
			noteAdapter = new NoteAdapter(getActivity(), noteList);
			noteListView.setAdapter(noteAdapter);
			noteAdapter.setListener(new NoteAdapter.OnNoteActionListener() {
				@Override
				public void onItemClick(NoteInfoModel data) {
					// Opening a note first records action "3" for it, then starts the web view
					// activity.
					notePresenter
							.addOperateRecord(buildActionParams(
									data.getEmployeeNotesID(),
									"3"));
					String webViewUrl = "";
					if (data.getLinkUrl().contains("/member/gcm")) {
						webViewUrl = "https://mobile.teamapp.example/member/gcm/" + data.getLinkUrl().substring(data.getLinkUrl().indexOf("gcm/" ) + 4) + "?memberID="
								+ memberId + "&employeeNotesID="
								+ data.getEmployeeNotesID();
					} else {
						webViewUrl = data.getLinkUrl();
					}
					webViewUrl = "https://mobile.teamapp.example/notes/showNotesPage"
							+ "?memberID=" + memberId + "&employeeNotesID="
							+ data.getEmployeeNotesID();

					// The same URL is passed as both the page to show and the link to share, and
					// the whole note goes along as JSON under "info".
					Intent intent = new Intent();
					intent.putExtra("webViewUrl", webViewUrl);
					intent.putExtra("shareUrl", webViewUrl);
					intent.putExtra("title", data.getShowTitle());
					intent.putExtra("isShow", "1");
					intent.putExtra("info", JSON.toJSONString(data));
					intent.setClass(getActivity(),
							EditNoteWebViewActivity.class);
					startActivity(intent);
				}

				@Override
				public void onFavoriteClick(NoteInfoModel data) {
					// favoriteBusy blocks a second toggle until showOperateRecordAdded or
					// showOperateRecordError clears it, so rapid taps send one request.
					if (!favoriteBusy) {
						favoriteBusy = true;
						loadingDialog = DialogHelper
								.showLoadingDialogWithoutText(getActivity());
						// A note already marked favourite sends action "4", otherwise "1"; the
						// success callback flips the local flag to match.
						if (data.getIfFavorite()) {
							notePresenter
									.addOperateRecord(buildActionParams(
											data.getEmployeeNotesID(),
											"4"));
						} else {
							notePresenter
									.addOperateRecord(buildActionParams(
											data.getEmployeeNotesID(),
											"1"));
						}
					}
				}

				@Override
				public void onShareClick(final NoteInfoModel data) {
					shareDialog = DialogHelper
							.showShareDialog(
									getActivity(),
									R.layout.commen_share_layout);
					TextView share_cancel = (TextView) shareDialog
							.findViewById(R.id.share_cancel);
					GridView gridView = (GridView) shareDialog
							.findViewById(R.id.gridview);
					// Share targets come from the "mall" title set; each tap in the grid records
					// action "2" and then dispatches the share.
					List<ShareTitleModel> shareList = ShareMenuBuilder
							.buildShareTitles("mall");
					shareAdapter = new ShareTitleAdapter(getActivity(),
							shareList);
					gridView.setAdapter(shareAdapter);
					shareDialog.show();
					share_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							shareDialog.dismiss();
						}
					});
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							notePresenter
									.addOperateRecord(buildActionParams(
											data.getEmployeeNotesID(),
											"2"));
							ShareTitleModel shareModel = (ShareTitleModel) shareAdapter
									.getItem(position);
							shareNote(data, shareModel.getTitleType());
						}
					});
				}
			});
		}

	}
	/**
	 * Builds the same note page link as opening does and hands it to ShareDispatcher; it dismisses
	 * shareDialog, so it relies on the share dialog having been created first.
	 */
	public void shareNote(NoteInfoModel info, String title_type) {
		String info_url = "https://mobile.teamapp.example/notes/showNotesPage"
				+ "?memberID=" + memberId + "&employeeNotesID="
				+ info.getEmployeeNotesID();
		ShareDispatcher.share(getActivity(), "HotKeyShare", "",
				info.getShowTitle(), info.getPicUrl(), info_url, "", title_type);
		shareDialog.dismiss();

	}

	/**
	 * Builds the payload for addOperateRecord; the action codes used here are "1" (favourite), "2"
	 * (share), "3" (open) and "4" (unfavourite).
	 */
	private String buildActionParams(Integer noteId, String actionType) {
		JSONObject actionParams = new JSONObject();
		try {
			actionParams.put("memberID", memberId);
			actionParams.put("employeeNotesID", noteId);
			actionParams.put("actionType", actionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actionParams.toString();
	}

	@Override
	public void showNotesTypesLoaded(String value) {
		// Only a non-empty result replaces dictList; the parsed list gets a synthetic entry with
		// code "0" put first and pre-flagged as clicked.
		if (StringUtils.isNotEmpty(value)) {
			dictList = JSON.parseArray(value, GetDictModel.class);
			GetDictModel dictModel = new GetDictModel();
			dictModel.setDictName("");
			dictModel.setDictCode("0");
			dictModel.setClickFalg(true);
			dictList.add(0, dictModel);
		}
	}

	@Override
	public void showNotesRequestSuccess(String action, String response, String data) {
		Log.i("", "result==" + response);
		// Only the search-notes action is handled here, and it also dismisses the dialog that
		// buildPageParams showed.
		if (action.equals("https://app.example:446/notes/searchEmployeeNotes")) {
			progressDialog.dismiss();
			try {
				// A data value contained in "1" is handled as a fresh first page; for example "1"
				// takes this branch and "2" takes the append branch.
				if("1".contains(data)){
					pageNo = 1;
					// The list is cleared before refilling, so an empty response leaves it empty
					// and showNoteList shows the no-data panel.
					noteList.clear();
					if(StringUtils.isNotEmpty(response)){
						noteList.addAll(JSON
								.parseArray(response,NoteInfoModel.class));
					}
					
					showNoteList();
				} else {
					// The append path reuses the adapter that showNoteList created for the first
					// page and refreshes it with the grown list.
					pagedNotes = JSON
							.parseArray(response, NoteInfoModel.class);
					if (pagedNotes.size() == 0) {
						// An empty page rolls pageNo back; for example after asking for page 3 and
						// getting nothing, pageNo returns to 2 so the next load-more asks for page
						// 3 again.
						pageNo--;
						noteListView.setSelection(noteListView.getCount());
						ToastUtils.showToast(getActivity(), "没有新的数据啦");
						return;
					}
					for (int i = 0; i < pagedNotes.size(); i++) {
						noteList.add(pagedNotes.get(i));
					}
					noteAdapter.setNotes(noteList);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void showOperateRecordAdded(String action, String result) {
		// The busy flag and the dialog are cleared before any parsing, so they are released even
		// if the parse below throws.
		favoriteBusy = false;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The action string is parsed as the response envelope and result as the note; only
		// resultCode "0" updates anything.
		ResponseModel model = JSON.parseObject(action, ResponseModel.class);
		if (model.getResultCode().equals("0")) {
			NoteInfoModel info = JSON.parseObject(result, NoteInfoModel.class);
			if ("1".equals(info
					.getActionType())) {
				ToastUtils.showToast(getActivity(),
						"", 1);
			} else if ("4".equals(info
					.getActionType())) {
				ToastUtils.showToast(getActivity(),
						"", 1);
			}

			if ("1".equals(info
					.getActionType())
					|| "4".equals(info
							.getActionType())) {
				// Only the first note with the same id is updated, then the adapter is refreshed
				// from noteList.
				for (NoteInfoModel sourceNote : noteList) {
					if (info.getEmployeeNotesID().equals(
							sourceNote.getEmployeeNotesID())) {
						if ("1".equals(info
								.getActionType())) {
							sourceNote.setIfFavorite(true);
						} else if ("4"
								.equals(info.getActionType())) {
							sourceNote.setIfFavorite(false);
						}
						break;
					}
				}
				noteAdapter.setNotes(noteList);
			}
		}
	}

	@Override
	public void showOperateRecordError(String value) {
		// Clearing the flag lets the user try the favourite toggle again after a failure.
		favoriteBusy = false;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Leaves pageNo as it is; the success handler sets it back to 1 when the response is handled
	 * as a first page.
	 */
	private void reloadFirstPage() {
		String requestParam = buildPageParams(1);
		notePresenter.searchNotes(requestParam);
	}
	private void stopListRefresh() {
		noteListView.stopRefresh();
		noteListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The request is sent after 500 ms, and the pull header is stopped as soon as it is sent,
		// not when the response arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reloadFirstPage();
				stopListRefresh();
			}
		}, 500L);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pageNo is raised before the request is built; an empty page or a failed request
				// lowers it again.
				pageNo = pageNo + 1;
				String requestParam = buildPageParams(pageNo);
				notePresenter.searchNotes(requestParam);
				stopListRefresh();
			}
		}, 500L);
	}

	@Override
	public void onDestroy() {
		// Drops pending delayed refresh or load runnables so none of them sends a request after
		// the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

/**
 * The adapter is created once, on the first open, from the dictList of that moment; more than six
 * types sets longList, which is passed to the popup.
 */
private void setUp(View view) {
    	if (classAdapter == null) {
    		classAdapter = new DictAdapter(getActivity(), dictList);
    	}
    	if (dictList.size() > 6) {
    		longList = true;
    	}
        classPopup.show(
        		ScreenUtils.getScreenWidth(getActivity()),
        		ScreenUtils.getScreenHeight(getActivity()),
        		classAdapter, popupView, itemView, view, longList);
    }
	@Override
	public void onClick(View v) {
		// Serves both the header buttons and the filter dialog's views, since showScreenDialog
		// registers this fragment on each of them.
		switch (v.getId()) {
		case R.id.lin_class:
			setUp(lineView);
			break;
		case R.id.lin_screen:
			showScreenDialog();
			break;
		// The price options have no effect.
		case R.id.tv_unlimited:
			break;
		case R.id.tv_one_hundred:
			break;
		case R.id.tv_three_hundred:
			break;
		case R.id.tv_five_hundred:
			break;
		case R.id.tv_three_day:
			selectPeriod("");
			break;
		case R.id.tv_lastweek:
			selectPeriod("");
			break;
		case R.id.tv_lastmonth:
			selectPeriod("");
			break;
		// Reset only changes the highlight and the pending period; the search is unchanged until
		// submit.
		case R.id.tv_reset:
			highlightPeriod(threeDayText);
			pendingPeriodType = "1";
			break;
		case R.id.tv_submit:
			// Submit commits the pending period, closes the dialog and reloads from page 1.
			filterPeriodType = pendingPeriodType;
			screenDialog.dismiss();
			reloadByProvince(provinceCode);
			break;
		default:
			break;
		}
	}
	/**
	 * Sets all three period views back to the plain background, then highlights one; the dialog
	 * views must already be bound by showScreenDialog.
	 */
	private void highlightPeriod(TextView activeView) {
		threeDayText.setBackgroundResource(R.drawable.screning_bg);
		lastWeekText.setBackgroundResource((R.drawable.screning_bg));
		lastMonthText.setBackgroundResource(R.drawable.screning_bg);
		activeView.setBackgroundResource(R.drawable.lin_screen);
	}
	private void selectPeriod(String periodCode) {
		// 按名称的哈希值匹配周期选项
		int hashCode = periodCode.hashCode();
		int index;
		// Each hash match is confirmed with equals, because different strings can share a hash.
		if (hashCode != 821550841) {
			if (hashCode != 821552337) {
				if (hashCode == 821555609 && periodCode.equals("")) {
					index = 2;
				} else {
					index = -1;
				}
			} else if (periodCode.equals("")) {
				index = 0;
			} else {
				index = -1;
			}
		} else if (periodCode.equals("")) {
			index = 1;
		} else {
			index = -1;
		}
		switch (index) {
		case 0:
			pendingPeriodType = "1";
			highlightPeriod(threeDayText);
			break;
		case 1:
			pendingPeriodType = "2";
			highlightPeriod(lastWeekText);
			break;
		case 2:
			pendingPeriodType = "3";
			highlightPeriod(lastMonthText);
			break;
		default:
			break;
		}
	}
	/**
	 * The dialog is created once and reused; every call shows it again and rebinds its views and
	 * listeners.
	 */
	private void showScreenDialog() {
		if (screenDialog == null) {
			screenDialog = new Dialog(getActivity(), R.style.DialogRight);
			screenDialog.setContentView(R.layout.screening_note);
			screenDialog.setCanceledOnTouchOutside(true);
		}
		screenDialog.show();
		// Window attributes are set after show, making the dialog a full-height panel that is only
		// as wide as its content and sits on the right.
		Window window = screenDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.RIGHT);
		window.setWindowAnimations(R.style.mystylein);

		commissionLayout = (LinearLayout) screenDialog
				.findViewById(R.id.lin_commission);
		// The commission section of the shared layout is hidden on this screen.
		commissionLayout.setVisibility(View.GONE);
		timeListLayout = (LinearLayout) screenDialog
				.findViewById(R.id.lin_timelist);
		unlimitedText = (TextView) screenDialog
				.findViewById(R.id.tv_unlimited);
		oneHundredText = (TextView) screenDialog
				.findViewById(R.id.tv_one_hundred);
		threeHundredText = (TextView) screenDialog
				.findViewById(R.id.tv_three_hundred);
		fiveHundredText = (TextView) screenDialog
				.findViewById(R.id.tv_five_hundred);
		threeDayText = (TextView) screenDialog.findViewById(R.id.tv_three_day);
		lastWeekText = (TextView) screenDialog.findViewById(R.id.tv_lastweek);
		lastMonthText = (TextView) screenDialog
				.findViewById(R.id.tv_lastmonth);
		resetText = (TextView) screenDialog.findViewById(R.id.tv_reset);
		submitText = (TextView) screenDialog.findViewById(R.id.tv_submit);

		unlimitedText.setOnClickListener(this);
		oneHundredText.setOnClickListener(this);
		threeHundredText.setOnClickListener(this);
		fiveHundredText.setOnClickListener(this);
		threeDayText.setOnClickListener(this);
		lastWeekText.setOnClickListener(this);
		lastMonthText.setOnClickListener(this);
		resetText.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	public void showNotesLoadError(int code, String message) {
	}

	@Override
	public void showNotesTypesError(String value) {
	}

	@Override
	public void showNotesLoaded(String action, String result) {
	}

	@Override
	public void showReadRankError(int code, String message) {
	}

	@Override
	public void showNotesRequestError(String action, String response, String data) {
		// A failed page is not kept: the dialog goes and a later page is asked for again next time.
		if (action.equals("https://app.example:446/notes/searchEmployeeNotes")) {
			progressDialog.dismiss();
			// For example, a failed request for page 3 sets pageNo back to 2.
			if (!"1".contains(data)) {
				pageNo--;
			}
		}
	}

	@Override
	public void showTrackDictsError(String value) {
	}

	@Override
	public void showTrackDictsLoaded(String value) {
	}

	@Override
	public void showReadRankLoaded(String value) {
	}

	private View lineView;

	DictAdapter dictHelper;
	/**
	 * Starts empty and is replaced by showNotesTypesLoaded; the type dropdown reads it and so does
	 * onSelect.
	 */
	List<GetDictModel> dictList = new ArrayList<GetDictModel>();
	private Dialog progressDialog = null;
	private Handler handler = new Handler();
	private String keyWords = "";
	private String provinceCode = "";
	/**
	 * The period actually sent with each search; pendingPeriodType holds the dialog's choice until
	 * submit copies it here.
	 */
	private String filterPeriodType = "1";
	private DropdownPopup classPopup;
	private boolean classListShown = false;
	private String notesType = "";
	
	private StorageBridge notePresenter;
	/**
	 * 每页20条数据
	 */
	private int pageNo = 1;

	/**
	 * The single list the adapter shows; first pages replace its contents and later pages append
	 * to it.
	 */
	private List<NoteInfoModel> noteList = new ArrayList<NoteInfoModel>();
	private List<NoteInfoModel> pagedNotes = new ArrayList<NoteInfoModel>();
	private int selectedIndex = 0;
	boolean longList = false;
	/**
	 * Guards the favourite toggle while an operate-record request is in flight.
	 */
	private boolean favoriteBusy = false;
	/**
	 * The period picked in the filter dialog but not yet submitted.
	 */
	private String pendingPeriodType = "1";
}
