/*
 * Shows a paged, filterable list of products for one province and lets the user favorite, share or
 * open each one. initListeners reads the member id and a stored flag from preferences, then sends
 * the category request and the first search through a CacheBridge. Every reply comes back to
 * onRequestSuccess or onRequestFailure, which pick a branch by comparing the request URL. The
 * category popup, the right-side filter dialog, the floating switch and setProvinceCode each
 * change a filter field, set currentPage to 1 and search again. buildSearchJson reads all of those
 * fields at send time, so a field must be set before the request goes out.
 */
package com.vellatix.hyitong.teamleader.fragment.region;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CommonHtmlActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;
import app.bridge.storage.CacheBridge;
import app.bridge.storage.MessageBridge;
import app.net.callback.RequestCallback;
import app.ui.dict.ActivitySelectAdapter;
import app.ui.note.FavoriteProductAdapter;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ScreenUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import dropdown.DropdownPopup;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域商品fragment
 */

public class RegionProductFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, RequestCallback {

    /**
     * 1-based page sent with each search. onLoadMore raises it before sending. An empty or failed
     * later page lowers it again, so it stays at the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * Runs the 500 ms delayed refresh and load-more tasks. onDestroy empties its queue.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a new parsed list when the category reply arrives, so the popup adapter has to
     * be handed the new list through setItems.
     */
    private List<CommonInfoModel> classInfoList = new ArrayList<CommonInfoModel>();

    private String filterRevenueType = "0";//筛选收益类型 ，0,不限
    private String filterPeriodType = "1";//筛选时间类型
    /**
     * Starts empty and is set to "1" or "0" in initListeners before the first search is built.
     */
    private String filterProductType = "";//筛选商品类型
    /**
     * Category id sent as activityID. The empty string means all categories. onSelect compares
     * against it to skip a repeated choice.
     */
    private String activityId = "";
    /**
     * Preference text. Only the exact value "true" turns on the floating switch and the "1"
     * product type.
     */
    private String specialSupplyFlag = "";
    /**
     * Stays null unless the flag is "true". Only its own click listener calls toggleSpecialSupply.
     */
    private ImageView specialSupplySwitch = null;
	/**
	 * Set in createView. Loading dialogs and toasts use its current target.
	 */
	private WeakReference<FragmentActivity> activityRef;
	private MessageBridge requestHelper;
	/**
	 * Shared by all requests. Each new request overwrites it, and any reply dismisses whichever
	 * dialog it holds at that moment.
	 */
	private  Dialog loadingDialog;
	private ImageView noDataImage;
	private TextView noDataText;
	private LinearLayout noDataLayout;
	private XListView productListView;
	//参数
	private String provinceCode;
	private String memberId;
	/**
	 * Backs the product adapter. A page-1 reply replaces it or clears it, and later pages are
	 * appended to it.
	 */
	private List<FavoriteProductModel> favoriteProducts = new ArrayList<FavoriteProductModel>();
	/**
	 * Holds only the most recent later page before its items are copied into favoriteProducts.
	 */
	private List<FavoriteProductModel> pageProducts = new ArrayList<FavoriteProductModel>();
	/**
	 * Created once, on the first non-empty page-1 reply, in refreshProductList.
	 */
	private FavoriteProductAdapter productAdapter;

	private RelativeLayout customerInfoLayout;
	private TextView classNameText;
	private ImageView classArrowImage;
	private ListView classListView;
	private LinearLayout classLayout;
	private LinearLayout screenLayout;
	private Dialog shareDialog;
	private ShareTitleAdapter shareAdapter;

	private Dialog screenDialog;
	private TextView unlimitedRevenueText;
	private TextView hundredRevenueText;
	private TextView threeHundredRevenueText;
	private TextView fiveHundredRevenueText;
	private TextView threeDayText;
	private TextView lastWeekText;
	private TextView lastMonthText;
	private TextView resetText;
	private TextView submitText;

    private LinearLayout commissionLayout;
    private LinearLayout timeListLayout;


	//选择分类抽屉
	private DropdownPopup classPopup;
	private View dividerLine;
	/**
	 * Built on the first popup opening in setUp, from the category list held at that time.
	 */
	private ActivitySelectAdapter classPopupAdapter;
	ActivitySelectAdapter classTypeHelper;
	/**
	 * Both popup views are inflated once in initView and passed to every classPopup.show call.
	 */
	View selectListPopupView;
	View itemPopupView;
	/**
	 * Created in initListeners with this fragment as its callback. Every request method uses it,
	 * so initListeners must run before any of them.
	 */
	private CacheBridge productRequester;

	//构造函数
	public static RegionProductFragment newInstance() {
		// The argument bundle is empty, and no shown code reads it.
		Bundle args = new Bundle();
		RegionProductFragment fragment = new RegionProductFragment();
		fragment.setArguments(args);
		return fragment;
	}

	//初始化
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent. The view is returned for attaching, and activityRef is
		// captured at the same time.
		View view = inflater.inflate(R.layout.region_fragment_layout, null);
		activityRef = new WeakReference<>(getActivity());
		return view;
	}

	@Override
	protected void initView(View view) {
		classNameText = (TextView) view.findViewById(R.id.tv_name);
		classArrowImage = (ImageView) view.findViewById(R.id.img_class);
		classLayout = (LinearLayout) view.findViewById(R.id.lin_class);
		screenLayout = (LinearLayout) view.findViewById(R.id.lin_screen);
		productListView = (XListView) view.findViewById(R.id.public_LV);
		// Lets the list fire onLoadMore when it is pulled at its end.
		productListView.setPullLoadEnable(true);
		noDataLayout =(LinearLayout)view.findViewById(R.id.layout_nodata);
		noDataImage=(ImageView)view.findViewById(R.id.nodata_img);
		noDataText =(TextView) view.findViewById(R.id.nodata_tv);

		customerInfoLayout = (RelativeLayout)view.findViewById(R.id.ll_customer_info);

		selectListPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.pup_selectlist,null);
		itemPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item1, null);
		dividerLine = view.findViewById(R.id.view_line);

		// Choosing the category that is already active returns at once, so no request is sent.
		classPopup = DropdownPopup.create(getActivity(), new DropdownPopup.DropdownSelectListener() {
			@Override
			public void onSelect(Object obj, int position) {
				CommonInfoModel selectParentItem = (CommonInfoModel) obj;

				if(selectParentItem.getActivityID().equals(activityId)){
					return;
				}
				//重置子节点
				for (CommonInfoModel item : classInfoList) {
					item.setIfSelect(false);
					if (selectParentItem.getActivityID().equals(item.getActivityID())) {
						item.setIfSelect(true);
					}
				}

				selectedClassIndex = position;
				classNameText.setText(selectParentItem.getActivityName());
				classNameText.setTextColor(activity.getResources().getColor(R.color.violet));
				classArrowImage.setImageResource(R.drawable.select_class);
				classPopupAdapter.setItems(classInfoList);

				// activityId and currentPage are set before requestProducts because
				// buildSearchJson reads both when the request is built.
				activityId = selectParentItem.getActivityID();
				currentPage = 1;
				requestProducts();
			}
		});

		classPopup.setFocusable(true);
	}

	//dp转换为px
	public int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	@Override
	protected void initListeners() {
		//id
        memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", "memberID");
        /** 是不是特色供应商限制 */
        specialSupplyFlag = PreferenceUtils.getString(getActivity(),"isIfSpecialSupplyMember", "");
        // Any value other than "true", including the empty default, gives product type "0".
        if(StringUtils.equals("true", specialSupplyFlag)){
        	filterProductType = "1";
        }else {
        	filterProductType = "0";
        }
        //省用户的所在的省份
        productRequester = new CacheBridge(this);
        // The category list request is sent before provinceCode is read and the first search is
        // issued. The search uses whatever stateCode is already stored.
        productRequester.loadRootActivities(buildUserTypeJson(1));
        provinceCode = PreferenceUtils.getString(getActivity(), "stateCode", "");

        // First search for page 1 with the initial filters: revenue "0", period "1", category "".
        requestProducts();

        // The floating switch is added only for the "true" flag, so specialSupplySwitch is
        // non-null whenever its listener runs.
        if(StringUtils.equals("true", specialSupplyFlag)) {
            specialSupplySwitch = FloatingButton.show(getActivity(), customerInfoLayout, "supplyMemberSwitchShop", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSpecialSupply();
                }
            });
        }
	}

	/**
	 * Flips the product type between "1" and "0" and swaps the icon. Any other value is left as it
	 * is, but page 1 is still requested again.
	 */
	private void toggleSpecialSupply() {
        if (StringUtils.equals("1", filterProductType)) {
            filterProductType = "0";
            specialSupplySwitch.setImageResource(R.drawable.switch_ifspecialsupply);
        } else if (StringUtils.equals("0", filterProductType)) {
            filterProductType = "1";
            specialSupplySwitch.setImageResource(R.drawable.switch_ordinary);
        }
		currentPage = 1;
		requestProducts();
	}

	/**
	 * Callers set currentPage and the filters first. The reply arrives in onRequestSuccess, which
	 * dismisses this dialog.
	 */
	private void requestProducts() {
		// 显示加载提示
		loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
		// 发送查询商品请求
		String urlParam = buildSearchJson(currentPage);
		productRequester.searchProducts(urlParam,currentPage+"");
	}


	/**
	 * Replaces the stateCode read from preferences and reloads from page 1. Call it only after
	 * initListeners, because requestProducts needs productRequester.
	 */
	public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        this.currentPage = 1;
        requestProducts();
    }

	/**
	 * Produces memberID plus userType. userType is written as the string "1" whatever int is
	 * passed.
	 */
	private String buildUserTypeJson(int userType){
		JSONObject job = new JSONObject();
		try {
			job.put("memberID", memberId);
			job.put("userType","1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job.toString();
	}

	/**
	 * Page size is fixed at 15 and filterType at 1. For page 2 with default filters, the body
	 * carries currentPage 2, pageSize 15, filterRevenueType "0", filterPeriodType "1", plus the
	 * stored province, category and product type.
	 */
	private String buildSearchJson(int currentPage) {
		int pageSize = 15;
		JSONObject job = new JSONObject();
		try {
			job.put("memberID", memberId);
			job.put("currentPage", currentPage);
			job.put("pageSize", pageSize);
			job.put("filterType", 1);
			job.put("provinceCode", provinceCode);
			job.put("activityID", activityId);
			

			job.put("filterRevenueType",filterRevenueType);
			job.put("filterPeriodType", filterPeriodType);
			job.put("filterProductType", filterProductType);
			// Logs the full request body.
			Log.i("dbg","condition:"+job.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return job.toString();
	}

	/**
	 * Stops both list indicators. Callers run this right after sending, not when the reply comes
	 * back.
	 */
	private void finishRefresh() {
		productListView.stopRefresh();
		productListView.stopLoadMore();
	}


	/**
	 * Same request as requestProducts, but it opens no loading dialog. Pull-to-refresh uses it.
	 */
	private void reloadFirstPage() {
		currentPage = 1;
		String urlParam = buildSearchJson(currentPage);
		productRequester.searchProducts(urlParam,currentPage+"");
	}

	@Override
	protected void initData() {
		// Wires only the list and the two header layouts. Filter dialog options get their
		// listeners in showScreenDialog.
		productListView.setXListViewListener(this);
		classLayout.setOnClickListener(this);
		screenLayout.setOnClickListener(this);
	}

	@Override
	public void onRequestSuccess(String result, String url,String params) {
		// Runs first for every reply type, before the URL is checked.
		loadingDialog.dismiss();
		try {
			Log.i("dbg", "收藏商品result="+result);
			// Each branch needs an exact URL match. Any other URL only dismisses the dialog.
			if (url.equals("https://app.example:446/ldzProduct/searchProducts")) {
				JSONObject json = new JSONObject(result);
				int totalCount = json.getInt("count");
				String arrayStr = json.getString("list");

				// Page 1 replaces the list, or clears it when count is 0 or less.
				// refreshProductList then chooses between the empty view and the list.
				if(currentPage==1){
					if (totalCount <= 0) {
						favoriteProducts.clear();
					} else {
						favoriteProducts= JSON.parseArray(arrayStr,FavoriteProductModel.class);
					}
					refreshProductList();
				}else {
					// An empty later page undoes the increment. For example, if page 4 comes back
					// empty, currentPage returns to 3 and the next load-more asks for page 4
					// again.
					pageProducts =  JSON.parseArray(arrayStr,FavoriteProductModel.class);
					if(pageProducts.size()==0){
						currentPage--;
						productListView.setSelection(productListView.getCount());
						ToastUtils.showToast(activityRef.get(),"没有新的数据啦");
					}else {
						// Appends the new items to the existing list, then hands the same list to
						// the adapter again.
						for(int i=0;i<pageProducts.size();i++)
							favoriteProducts.add(pageProducts.get(i));
						productAdapter.setProducts(favoriteProducts);
					}



				}
			}else if(url.equals("https://app.example:446/product/deleteFavorite")){
				// Only resultCode "0" counts as success. The product id is read back from the
				// request params, and only the first matching item is changed.
				JSONObject json = new JSONObject(result);
				String code = json.getString("resultCode");
				if ("0".equals(code)) {
					ToastUtils.showToast(getActivity(),"已取消收藏哟",Toast.LENGTH_SHORT);
					JSONObject paramsJson = new JSONObject(params);
					String currentProductId = paramsJson.getString("productID");
					for(FavoriteProductModel item : favoriteProducts) {
						if(item.getProductID().equals(currentProductId)) {
							item.setIfFavorite(false);
							productAdapter.setProducts(favoriteProducts);
							break;
						}
					}
				}
			}else if(url.equals("https://app.example:446/product/addFavorite")) {
				// Same flow as removal: on resultCode "0" the first item with the echoed productID
				// is marked as favorite.
				JSONObject json = new JSONObject(result);
				String code = json.getString("resultCode");
				if ("0".equals(code)) {
					ToastUtils.showToast(getActivity(),"收藏成功哟",Toast.LENGTH_SHORT);
					JSONObject paramsJson = new JSONObject(params);
					String currentProductId = paramsJson.getString("productID");
					for(FavoriteProductModel item : favoriteProducts) {
						if(item.getProductID().equals(currentProductId)) {
							item.setIfFavorite(true);
							productAdapter.setProducts(favoriteProducts);
							break;
						}
					}
				}
			}else if (url.equals("https://app.example:446/productActivity/getRootProductActivity")) {

				// The "全部分类" entry goes at index 0 with an empty ActivityID. This matches
				// activityId's initial "", so on first load "all categories" is the active choice.
				classInfoList= JSON.parseArray(result, CommonInfoModel.class);
				CommonInfoModel commonInfoModel=new CommonInfoModel();
				commonInfoModel.setActivityName("全部分类");
				commonInfoModel.setIfSelect(true);
				commonInfoModel.setActivityID("");
				classInfoList.add(0, commonInfoModel);
				if (classPopupAdapter != null) {
					classPopupAdapter.setItems(classInfoList);
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新商品列表
	 */
	private void refreshProductList() {


		// An empty list hides the ListView and shows the no-product image and text instead.
		if(favoriteProducts.size() <= 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			productListView.setVisibility(View.GONE);
			noDataImage.setImageResource(R.drawable.no_product);
			noDataText.setText("暂无相关商品，逛逛别的");

		} else {
			noDataLayout.setVisibility(View.GONE);
			productListView.setVisibility(View.VISIBLE);


			// The list has no adapter only until the first non-empty page 1. That first pass
			// creates the adapter and its listeners once, and later passes only swap the data.
			if(productListView.getAdapter() != null) {
				productAdapter.setProducts(favoriteProducts);
			} else {
				productAdapter = new FavoriteProductAdapter(getActivity(), favoriteProducts);
				productListView.setAdapter(productAdapter);
				productAdapter.setListener(new FavoriteProductAdapter.OnProductActionListener() {
					@Override
					public void onShareClick(final FavoriteProductModel model) {
						// A new share dialog is built on each click. The field keeps the latest
						// one so shareProduct can close it.
						shareDialog = DialogHelper.showShareDialog(getActivity(), R.layout.commen_share_layout);
						TextView share_cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
						GridView gridview = (GridView) shareDialog.findViewById(R.id.gridview);
						shareAdapter = new ShareTitleAdapter(getActivity(), ShareMenuBuilder.buildShareTitles("pro"));
						gridview.setAdapter(shareAdapter);
						shareDialog.show();
						share_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								shareDialog.dismiss();
							}
						});

						// The product captured by this click is shared with the type of the grid
						// entry that was tapped.
						gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ShareTitleModel selectedTitle = (ShareTitleModel) shareAdapter.getItem(position);
								shareProduct(model, selectedTitle.getTitleType());

							}
						});
					}

					@Override
					public void onFavoriteClick(FavoriteProductModel model) {
						// Picks remove or add from the item's current flag. The flag itself
						// changes only when the success reply arrives.
						if (model.getIfFavorite()) {
							removeFavorite(model);
						} else {
							addFavorite(model);
						}
					}

					@Override
					public void onItemClick(FavoriteProductModel model) {
						// Opens the analysis page with memberID and productID as query parameters.
						// It also passes a share link built the same way as in shareProduct.
						String finalUrl = "https://mobile.storefront.example/user/productAnalysis" + "?memberID=" + memberId + "&productID=" + model.getProductID();
						String shareProductUrl = "https://mobile.storefront.example/product/info" + "/" + memberId + "/" + model.getProductID();
						Intent intent=new Intent();
						intent.putExtra("webViewUrl",finalUrl);
						intent.putExtra("shareProductUrl",shareProductUrl);
						intent.putExtra("productID", model.getProductID());
						intent.putExtra("title","基础分析");
						intent.putExtra("isShow","1");
						intent.setClass(getActivity(), CommonHtmlActivity.class);
						startActivity(intent);

					}
				});
			}
		}
	}

	/**
	 * 添加收藏
	 * @param model
	 */
	private void addFavorite(FavoriteProductModel model) {
		// The reply branch finds the product again by reading productID back from these params.
		JSONObject param = new JSONObject();
		try {
			loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
			param.put("memberID", memberId);
			param.put("productID", model.getProductID());
			productRequester.addFavorite(param.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除收藏
	 * @param model
	 */
	private void removeFavorite(FavoriteProductModel model) {
		// Mirrors addFavorite, but sends a removal request. The reply handler clears the flag on
		// the matching item.
		JSONObject param = new JSONObject();
		try {
			loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
			param.put("memberID", memberId);
			param.put("productID", model.getProductID());
			productRequester.removeFavorite(param.toString());
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
	/**
	 * 分享商品
	 * @param model
	 */

	public void shareProduct(FavoriteProductModel model,String tag){


		String productUrl = "https://mobile.storefront.example/product/info" +"/"+memberId+"/"+ model.getProductID();
		// A null or empty price is sent as "0". Otherwise the price's toString text is sent.
		String productPrice = model.getProductPrice() == null ? null : model.getProductPrice().toString();
		if(StringUtils.isEmpty(productPrice)) {
			productPrice = "0";
		}
		ShareDispatcher.share(getActivity(), "ProductShare", model.getProductID(), model.getProductTitle(), model.getProductPicUrl(), productUrl, productPrice,tag);
		// Closes the dialog that onShareClick stored after handing the share off.
		shareDialog.dismiss();


	}

	@Override
	public void onRequestFailure(String result, String url,String params) {
		// Failures close the loading dialog and are logged. A failed later search page undoes the
		// increment from onLoadMore; the list is left as it was.
		loadingDialog.dismiss();
		// Only searches past page 1 are rolled back. For example, if load-more raised the page to
		// 4 and the request fails, it drops back to 3. A failed page 1 stays at 1.
		if (url.equals("https://app.example:446/ldzProduct/searchProducts") && currentPage > 1) {
			currentPage--;
		}
		Log.i("dbg", "收藏商品error*******************result=" + result);
	}

	@Override
	public void onRefresh() {
		// After 500 ms, page 1 is requested again and the indicators are stopped right away.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reloadFirstPage();
				finishRefresh();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before the body is built, so buildSearchJson sends the new
				// page number.
				currentPage = currentPage + 1;
				String urlParam = buildSearchJson(currentPage);

				try {
					// Shows the held dialog again, or creates one if none exists yet. Any
					// exception from showing it is logged, and the request is still sent.
					if (loadingDialog != null) {
						loadingDialog.show();
					} else {
						loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				productRequester.searchProducts(urlParam,currentPage+"");
				finishRefresh();
			}
		}, 500);

	}


	@Override
	public void onDestroy() {
		// Drops every pending delayed refresh or load-more task so none runs after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Before the category reply arrives, the adapter starts with an empty list. More than six
	 * categories set hasLongClassList, and no shown code ever clears it again.
	 */
	private void setUp(View anchorView) {
		if (classPopupAdapter == null) {
			classPopupAdapter = new ActivitySelectAdapter(getActivity(), classInfoList);
		}

		if (classInfoList.size() > 6) {
			hasLongClassList = true;
		}
		classPopup.show(ScreenUtils.getScreenWidth(getActivity()),ScreenUtils.getScreenHeight(getActivity()),classPopupAdapter,selectListPopupView, itemPopupView,anchorView,true);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// The two header layouts open the category popup or the filter dialog. Option ids go
		// through selectFilterOption by their label text.
		switch (v.getId()) {
			case R.id.lin_class:
				setUp(dividerLine);
				break;
			case R.id.lin_screen:
				showScreenDialog();
				break;
			case R.id.tv_five_hundred:
				selectFilterOption("500");
				break;
			case R.id.tv_lastmonth:
				selectFilterOption("最近一月");
				break;
			case R.id.tv_lastweek:
				selectFilterOption("最近一周");
				break;
			case R.id.tv_one_hundred:
				selectFilterOption("100");
				break;
			// Resets only the pending values and the highlights. Nothing is sent until submit.
			case R.id.tv_reset:
				highlightRevenueOption(unlimitedRevenueText);
				highlightPeriodOption(threeDayText);
				pendingRevenueType = "0";
				pendingPeriodType = "1";
				break;
			// Copies the pending choices into the active filters and reloads from page 1.
			case R.id.tv_submit:
				filterRevenueType = pendingRevenueType;
				filterPeriodType = pendingPeriodType;
				screenDialog.dismiss();
				currentPage = 1;
				requestProducts();
				break;
			case R.id.tv_three_day:
				selectFilterOption("最近三天");
				break;
			case R.id.tv_three_hundred:
				selectFilterOption("300");
				break;
			case R.id.tv_unlimited:
				selectFilterOption("不限");
				break;
		}
	}

	/**
	 * Resets all four revenue options to the normal background, then highlights the pressed one.
	 * The period group is handled separately, so each group keeps one highlighted choice.
	 */
	private void highlightRevenueOption(TextView pressView) {
		unlimitedRevenueText.setBackgroundResource(R.drawable.screning_bg);
		hundredRevenueText.setBackgroundResource(R.drawable.screning_bg);
		threeHundredRevenueText.setBackgroundResource(R.drawable.screning_bg);
		fiveHundredRevenueText.setBackgroundResource(R.drawable.screning_bg);
		pressView.setBackgroundResource(R.drawable.lin_screen);
	}

	private void highlightPeriodOption(TextView pressView) {
		threeDayText.setBackgroundResource(R.drawable.screning_bg);
		lastWeekText.setBackgroundResource(R.drawable.screning_bg);
		lastMonthText.setBackgroundResource(R.drawable.screning_bg);
		pressView.setBackgroundResource(R.drawable.lin_screen);
	}

	/**
	 * These start equal to the active defaults. They are not reset when the dialog closes without
	 * submit, so an unsubmitted choice stays pending for the next submit.
	 */
	private String pendingRevenueType = "0";
	private String pendingPeriodType = "1";

	/**
	 * Maps each label to its code: revenue 不限 0, 100 1, 300 2, 500 3; period 最近三天 1, 最近一周 2, 最近一月
	 * 3. An unknown label changes nothing.
	 */
	private void selectFilterOption(String optionText) {
		switch (optionText) {
			case "不限":
				pendingRevenueType = "0";
				highlightRevenueOption(unlimitedRevenueText);
				break;
			case "100":
				pendingRevenueType = "1";
				highlightRevenueOption(hundredRevenueText);
				break;
			case "300":
				pendingRevenueType = "2";
				highlightRevenueOption(threeHundredRevenueText);
				break;
			case "500":
				pendingRevenueType = "3";
				highlightRevenueOption(fiveHundredRevenueText);
				break;
			case "最近三天":
				pendingPeriodType = "1";
				highlightPeriodOption(threeDayText);
				break;
			case "最近一周":
				pendingPeriodType = "2";
				highlightPeriodOption(lastWeekText);
				break;
			case "最近一月":
				pendingPeriodType = "3";
				highlightPeriodOption(lastMonthText);
				break;
		}
	}

	private void showScreenDialog() {
		// The dialog is created only once, so its views and highlights persist between openings.
		if (screenDialog == null) {
			screenDialog = new Dialog(getActivity(), R.style.DialogRight);
			screenDialog.setContentView(R.layout.screening_note);
			screenDialog.setCanceledOnTouchOutside(true);
		}
		screenDialog.show();

		// The window is sized to its content width and full height and anchored to the right. This
		// is done after show on every opening.
		Window dialogWindow = screenDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.RIGHT);//设置位置在右边
		dialogWindow.setWindowAnimations(R.style.mystylein);

        // The same views are looked up again and their listeners set again on each opening. All of
        // them route to onClick.
        commissionLayout = (LinearLayout)screenDialog.findViewById(R.id.lin_commission);
        timeListLayout = (LinearLayout)screenDialog.findViewById(R.id.lin_timelist);

        unlimitedRevenueText = (TextView) screenDialog.findViewById(R.id.tv_unlimited);
        hundredRevenueText = (TextView) screenDialog.findViewById(R.id.tv_one_hundred);
        threeHundredRevenueText = (TextView) screenDialog.findViewById(R.id.tv_three_hundred);
        fiveHundredRevenueText = (TextView) screenDialog.findViewById(R.id.tv_five_hundred);
        threeDayText = (TextView) screenDialog.findViewById(R.id.tv_three_day);
        lastWeekText = (TextView) screenDialog.findViewById(R.id.tv_lastweek);
        lastMonthText = (TextView) screenDialog.findViewById(R.id.tv_lastmonth);

        resetText = (TextView) screenDialog.findViewById(R.id.tv_reset);
        submitText = (TextView) screenDialog.findViewById(R.id.tv_submit);

        unlimitedRevenueText.setOnClickListener(this);
        hundredRevenueText.setOnClickListener(this);
        threeHundredRevenueText.setOnClickListener(this);
        fiveHundredRevenueText.setOnClickListener(this);
        threeDayText.setOnClickListener(this);
        lastWeekText.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        submitText.setOnClickListener(this);
	}

    //下拉筛选
	private int selectedClassIndex = 0;//0全部分类
	
	boolean hasLongClassList = false;

}
