/*
 * Shows the leader-service posts of a selected member in a paged list loaded through
 * DatabaseBridge, and lets the user share a post or switch to a linked buyer's posts. initData
 * asks for the buyer list and the first page. showPosts handles both first pages (status 1) and
 * later pages (status equal to the page number), either replacing or extending serviceList. When
 * the buyer list is non-empty, showBuyerList splits it into two columns and adds a floating switch
 * button. Its popup sets selectedMemberId and reloads page 1. page is shared by onLoadMore and the
 * showPosts paths, and selectedMemberId feeds every request body.
 */
package com.vellatix.hyitong.teamleader.activity.ClassDistribution;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.BuyerListForDistributionModel;
import com.vellatix.hyitong.teamleader.model.ServiceModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;
import com.vellatix.hyitong.teamleader.view.FloatingButton;
import com.vellatix.hyitong.teamleader.view.mListView;

import app.adapter.ShareTitleAdapter;

import app.adapter.BuyerListAdapter;

import ui.adapter.ServiceAdapter;

import app.bridge.storage.DatabaseBridge;

import app.net.callback.ListDataView;

import app.util2.ApiConfig;
import app.util2.DialogHelper;
import app.util2.PhotoHelper;
import app.util2.PopupPositionUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广服务
 * Activity
 *
 *
 */

public class ExtensionServiceActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ListDataView {

    private TextView titleView;
    private LinearLayout backLayout;
    private XListView listView;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private ImageView noDataImage;
    private ServiceAdapter serviceAdapter;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    private DatabaseBridge presenter;
    /**
     * Number of the last page requested; showPosts resets it to 1 on a first page and steps it
     * back when a later page is empty or fails.
     */
    private int page = 1;
    private Handler handler = new Handler();
    private List<ServiceModel> serviceList = new ArrayList<>(); //推广服务列表
    private List<ServiceModel> moreServices = new ArrayList<>(); //加载更多的新数据
    private List<BuyerListForDistributionModel> leftBuyers = new ArrayList<>(); //弹窗第一个列表的会员
    private List<BuyerListForDistributionModel> rightBuyers = new ArrayList<>(); //弹窗第二个列表的会员
    /**
     * Member whose posts are listed. It goes into every request body but not into the share link.
     */
    private String selectedMemberId;
    private PopupWindow popupWindow;
    private BuyerListAdapter leftAdapter;
    private BuyerListAdapter rightAdapter;
    private RelativeLayout container; //浮动按钮父布局
    /**
     * Stays null until showBuyerList finds at least one buyer, so the scroll listener checks it
     * before changing its alpha.
     */
    private ImageView switchButton = null; //切换账号按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleView = (TextView) findViewById(R.id.title_name);
        listView = (XListView) findViewById(R.id.classify_list);
        listView.setPullLoadEnable(true);
        // Parent layout that FloatingButton.show adds the switch button to.
        container = (RelativeLayout) findViewById(R.id.container);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initViews() {
        titleView.setText("领队服务");
        // selectedMemberId starts as the signed-in member. Picking a buyer in the popup replaces
        // it, and every page request is built with selectedMemberId.
        selectedMemberId = memberId;
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(switchButton!=null){
                    // Scroll state 0 is the idle state. The switch button is shown fully opaque
                    // when idle and dimmed to 0.4 while the list moves.
                    if (scrollState == 0) {
                        switchButton.setAlpha(1f);
                    } else {
                        switchButton.setAlpha(0.4f);
                    }
                }
            }

            @Override
            public void onXScrolling(View scrollView) {

            }

            @Override
            public void onScroll(AbsListView scrollView, int x, int y, int oldx) {

            }
        });
    }

    @Override
    protected void initData() {
        presenter = new DatabaseBridge(this);
        // The buyer list is always requested for the signed-in memberId, while the posts request
        // uses selectedMemberId, which equals it at this point.
        presenter.loadBuyerList(memberId);
        String json = buildPageJson(1);
        requestServices(json,1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_bar_back:
                finish();
                break;

        }
    }

    /**
     * status 1 makes showPosts replace the list. Any other value, which onLoadMore passes as the
     * page number, makes it append.
     */
    public void requestServices(String json, int status) {
        presenter.loadPosts(json,status);
    }

    /**
     * 显示推广服务列表
     *
     * @param list
     */
    private void showServices(List<ServiceModel> list) {
        updateEmptyView(list);
        // The adapter and its share listener are created only once. Later calls just hand the
        // adapter the new list.
        if (listView.getAdapter() != null) {
            serviceAdapter.setServices(list);
        } else {
            serviceAdapter = new ServiceAdapter(this, list);
            listView.setAdapter(serviceAdapter);
            serviceAdapter.setListener(new ServiceAdapter.ServiceShareListener() {
                @Override
                public void onShare(ServiceModel item) {
                    showShareDialog(item);
                }
            });
        }
    }

    /**
     * 显示分享对话框
     * @param item
     */
    private void showShareDialog(final ServiceModel item) {
        shareDialog = DialogHelper.showShareDialog(ExtensionServiceActivity.this, R.layout.commen_share_layout);
        GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
        shareAdapter = new ShareTitleAdapter(ExtensionServiceActivity.this, ShareMenuBuilder.buildShareTitles("comm"));
        gridView.setAdapter(shareAdapter);

        shareDialog.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                shareService(model.getTitleType(),item);
            }
        });
    }

    /**
     * 分享服务
     * @param title
     * @param item
     */
    public void shareService(String title, ServiceModel item) {
        // The link uses the signed-in memberId even after another buyer has been selected.
        String shareUrl = "https://mobile.mall.example/post/showPost?postID="+item.getPostID()+"&memberID="+memberId;
        // picUrls is split into groups on "|||", and the first group is split again on "|". The
        // first URL becomes the share image, so "a|b|||c" gives groups "a|b" and "c" and the image
        // "a".
        String[] spList = item.getPicUrls().split("\\|\\|\\|");
        String[] split = spList[0].split("\\|");
        ShareDispatcher.share(this, "ServiceShare",item.getPostID(),item.getTitle(),split[0],shareUrl,"",title);
        // Guards the dismiss, since shareDialog stays null until the first share tap.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 显示数据为空的状态
     *
     * @param list
     */
    private void updateEmptyView(List<ServiceModel> list) {
        // An empty list hides the list view and loads a 200x200 remote image into the no-data
        // view, with the noservice drawable as placeholder.
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText("");
            String url = ApiConfig.getImageBaseUrl(this)+ StringUtil.subStringUrl("SharePic/App/LeaderServices.png");
            PhotoHelper.loadImage(this,200,200,noDataImage,R.drawable.noservice,url);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 拼写json
     * @param page
     * @return
     */
    private String buildPageJson(int page) {
        // Builds the posts request: currentPage, a fixed pageSize of 10, post types "5,6,7",
        // statusCode 1, selectedMemberId and appType 6. For example, page 2 after switching to
        // buyer X sends currentPage 2 and memberID X.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("currentPage",page);
            jsonObject.put("pageSize",10);
            jsonObject.put("postType","5,6,7");
            jsonObject.put("statusCode",1);
            jsonObject.put("memberID",selectedMemberId);
            jsonObject.put("appType",6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public void onRefresh() {
        // After a 500 ms delay, page 1 is reloaded and the refresh header is closed at once,
        // without waiting for the response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                stopListRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request is sent. showPosts steps it back on an empty
                // page or on a parse failure.
                page++;
                String json = buildPageJson(page);
                requestServices(json,page);
                stopListRefresh();
            }
        }, 500);
    }

    /**
     * 停止列表刷新
     */
    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 刷新界面
     */
    private void refreshData() {
        // The refresh keeps selectedMemberId, so it reloads whichever member is selected.
        String json = buildPageJson(1);
        requestServices(json,1);
    }

    @Override
    public void onSuccess(Object tips) {

    }

    @Override
    public void showOptimization(int status, String type, String data) {

    }

    @Override
    public void showTopProduct(int status, String type, boolean success) {

    }

    @Override
    public void showAllProducts(String data, String type) {

    }

    @Override
    public void showBuyerList(String result) {
        try {
            // Splits the buyers for the two popup columns. Exactly 4 gives two on each side; any
            // other count puts the first three on the left and the rest on the right. For example,
            // 5 buyers give 3 and 2, while 2 buyers give 2 and an empty right column. The lists
            // are appended to and never cleared.
            List<BuyerListForDistributionModel> buyers = JSON.parseArray(result,BuyerListForDistributionModel.class);
            //判断供货商关联的会员列表，显示切换供货商按钮
            if(buyers !=null && buyers.size()>0){
                //将buyers list 分成2个 list
                if(buyers.size()==4){
                    leftBuyers.add(buyers.get(0));
                    leftBuyers.add(buyers.get(1));
                    rightBuyers.add(buyers.get(2));
                    rightBuyers.add(buyers.get(3));
                }else{
                    for (int i = 0; i < buyers.size(); i++) {
                        if(i<3){
                            leftBuyers.add(buyers.get(i));
                        }else{
                            rightBuyers.add(buyers.get(i));
                        }
                    }
                }
                // The switch button is created only when at least one buyer is returned; otherwise
                // the screen has no way to change member.
                switchButton = FloatingButton.show(this, container, "switchmall", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSwitchPopup(v);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showPostsFailed(String result, int status) {

    }


    @Override
    public void showOptimizationFailed(int status, String type, String data) {

    }

    @Override
    public void showTopProductFailed(int status, String type, boolean success) {

    }

    @Override
    public void showBuyerListFailed(String data) {

    }

    @Override
    public void showAllProductsFailed(String data, String type) {

    }

    @Override
    public void showThemeStyle(String data) {

    }

    @Override
    public void showThemeStyleFailed(String data) {

    }

    @Override
    public void showActivityProductsFailed(String result, int status) {

    }

    @Override
    public void showActivityProducts(String result, int status) {

    }

    @Override
    public void showPosts(String result, int status) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing list key throws and is handled in the catch. A "null" string or an empty
            // value is treated as an empty array.
            String list  = jsonObject.getString("list");
            if("null".equals(list)|| StringUtils.isEmpty(list)){
                list = "[]";
            }
            // A first page resets page to 1 and replaces serviceList, whether it came from
            // initData, a refresh or a buyer switch.
            if(1==status){
                page=1;//恢复page
                serviceList = JSON.parseArray(list,ServiceModel.class);
                showServices(serviceList);
            }else{
                moreServices = JSON.parseArray(list,ServiceModel.class);
                //加载更多
                if (moreServices.size() == 0) {
                    // An empty later page undoes the advance from onLoadMore, scrolls to the last
                    // row and shows a toast.
                    page--;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(this, "没有新的数据啦");
                } else {
                    /*将新数据添加到list*/
                    for (int i=0;i<moreServices.size();i++) {
                        serviceList.add(moreServices.get(i));
                    }
                    // Appending uses the adapter created by an earlier showServices call.
                    serviceAdapter.setServices(serviceList);
                }
            }
        }catch (Exception e){
            // On a failed first page the current serviceList is drawn again, and page goes back to
            // 1. On a failed later page, only page is stepped back.
            if(1==status){
                page=1;//恢复page
                showServices(serviceList);
            }else{
                page--;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * 显示切换供货商的popupWindow
     * @param anchorView
     */
    private void showSwitchPopup(View anchorView) {
        // The popup content is inflated anew on each tap, and the right column is shown only when
        // rightBuyers has entries.
        View contentView = LayoutInflater.from(this).inflate(R.layout.switch_suppliers_popwind_layout, null);
        mListView leftListView = (mListView) contentView.findViewById(R.id.list1);
        mListView rightListView = (mListView) contentView.findViewById(R.id.list2);
        //适配数据
        if(rightBuyers.size()>0){
            rightListView.setVisibility(View.VISIBLE);
            if (rightListView.getAdapter() != null) {
                rightAdapter.notifyDataSetChanged();
            } else {
                rightAdapter = new BuyerListAdapter(this,rightBuyers);
                rightListView.setAdapter(rightAdapter);
            }
            // Tapping a right-column buyer makes it the selected member, reloads page 1 as a first
            // page and closes the popup.
            rightAdapter.setClickListener(new BuyerListAdapter.OnBuyerClickListener() {
                @Override
                public void onBuyerClick(BuyerListForDistributionModel item) {
                    selectedMemberId = item.getMemberID();
                    String json = buildPageJson(1);
                    presenter.loadPosts(json,1);
                    popupWindow.dismiss();
                }
            });
        }
        if (leftListView.getAdapter() != null) {
            leftAdapter.notifyDataSetChanged();
        } else {
            leftAdapter = new BuyerListAdapter(this,leftBuyers);
            leftListView.setAdapter(leftAdapter);
        }

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //要为popWindow设置一个背景，要不然点击外面区域无法dismiss

        popupWindow.setOutsideTouchable(true);
        //如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框

        {
            // Returns an x,y pair for showAtLocation. The x offset is set to 0 when the popup fits
            // to the right of the anchor.
            int[] offsetPair = PopupPositionUtils.computePopupOffset(anchorView, contentView);
            ColorDrawable dw = new ColorDrawable(0x00000000);//这里0x00000000里面，前两位是透明度
            popupWindow.setBackgroundDrawable(dw);//为popupWindow设置透明背景

            // The whole window is dimmed to 0.5 while the popup is open. The dismiss listener
            // restores it to 1 on every dismiss path, including a buyer tap and an outside tap.
            setWindowAlpha(ExtensionServiceActivity.this,0.5f);//这里等于是直接把整个页面的透明度改了

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setWindowAlpha(ExtensionServiceActivity.this,1f);
                }
            });
            if (PopupPositionUtils.hasRoomToRight(anchorView, contentView)) {
                offsetPair[0] = 0;
                //此时调整横向offset
            }

            popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, offsetPair[0], offsetPair[1]);
        }
        // The left-column listener is attached after the popup is shown. It behaves like the
        // right-column one: select the buyer, reload page 1, close the popup.
        leftAdapter.setClickListener(new BuyerListAdapter.OnBuyerClickListener() {
            @Override
            public void onBuyerClick(BuyerListForDistributionModel item) {
                selectedMemberId = item.getMemberID();
                String json = buildPageJson(1);
                presenter.loadPosts(json,1);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the window's alpha attribute and adds FLAG_DIM_BEHIND before applying it. The flag is
     * not cleared when alpha is set back to 1.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
