/*
 * Shows one paged, pull-to-refresh list of orders for a single request type, fetched through
 * OrderListBridge, which reports back through the OrderCallback methods here. Every fetch goes
 * through buildRequestJson and requestList, and the page value sent with it decides in
 * onListLoaded whether rows are appended (above 1) or replace the list (1). The field page counts
 * the five-row pages shown. Load-more raises it first, and the load callbacks lower it again when
 * nothing comes back or the request fails. After a cancel, delete, receipt confirmation, address
 * update or a return to visibility, the list is refetched as one page-1 request of 5*page rows, so
 * rows already scrolled in stay shown.
 */
package com.vellatix.hyitong.teamleader.fragment.order.myorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.order.LookLogisticsActivity;
import com.vellatix.hyitong.teamleader.activity.order.MyOrderInfoActivity;
import com.vellatix.hyitong.teamleader.activity.order.UpdateAddressActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.OrderListModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter.ShareTitleAdapter;

import app.order.adapter.OrderListAdapter;

import app.order3.OrderCallback;

import app.bridge.order.OrderListBridge;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AllDistributionOrder extends BaseFragment implements XListView.IXListViewListener,
        OrderListAdapter.OrderActionListener, OrderCallback{

    /**
     * Static, so one reference is shared by every instance, and each createView overwrites it with
     * the current activity; it is the context for preferences, dialogs, toasts and intents.
     */
    private static WeakReference<FragmentActivity> activityRef;
    /**
     * Set once a list response or a search has been handled; loadIfVisible refetches only when it
     * is true, so the first visit relies on the request made in initListeners.
     */
    public boolean loaded = false;
    /**
     * Number of five-row pages shown; starts at 1 and is the multiplier for the 5*page reloads.
     */
    private int page = 1;
    /**
     * Runs the 500 ms delayed refresh and load-more work; onDestroy drops its pending posts.
     */
    private Handler handler = new Handler();
    private OrderListBridge presenter;

    private XListView listView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private String memberId;
    private List<OrderListModel> orders = new ArrayList<>();
    private OrderListAdapter orderAdapter;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    /**
     * Request type from the arguments, fixed for each page (for example "7" for the fourth tab of
     * OrderFrament); showEmptyView parses it as an integer.
     */
    public String billType;
    /**
     * Starts null, so the first request has no SearchKeywords key; searchOrders sets it, and
     * reloadFirstPage and loadIfVisible reset it to empty.
     */
    private String keywords;
    /**
     * Overwritten in createView from the arguments; it is null there unless
     * newInstanceWithPromotion was used.
     */
    private String promotionMemberId = "";

    public static AllDistributionOrder newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("billType", param1);
        AllDistributionOrder fragment = new AllDistributionOrder();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, but also stores the promotion member ID that is sent as PromotionMemberID.
     */
    public static AllDistributionOrder newInstanceWithPromotion(String param1, String param2) {
        Bundle args = new Bundle();
        args.putString("billType", param1);
        args.putString("promotionMemberID", param2);
        AllDistributionOrder fragment = new AllDistributionOrder();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.my_order_layout, null);
        activityRef = new WeakReference<FragmentActivity>(getActivity());
        Bundle arguments = getArguments();
        billType = arguments.getString("billType");
        promotionMemberId = arguments.getString("promotionMemberID");
        return view;
    }

    @Override
    protected void initView(View view) {
        emptyLayout = (LinearLayout)view.findViewById(R.id.layout_nodata);
        emptyImage = (ImageView)view.findViewById(R.id.nodata_img);
        emptyText = (TextView)view.findViewById(R.id.nodata_tv);
        listView = (XListView)view.findViewById(R.id.xListView);
        listView.setPullLoadEnable(true);
    }

    public void searchOrders(String billType, String keywords){
        // Empty or null keywords become "", so a search always sends a string.
        if(!TextUtils.isEmpty(keywords)){
            this.keywords = keywords;
        }else{
            this.keywords = "";
        }
        this.loaded = true;
        // The billType passed in is used only for this request. The field keeps its own value, so
        // later pages and refreshes use the tab's type. The search shows the first page again.
        page = 1;
        requestList(buildRequestJson(1, 5, billType), 1);
        logError("22222222");
    }

    @Override
    protected void initListeners() {
        // memberId is cached for cancel, delete, confirm and the share URL; buildRequestJson reads
        // it again on every request.
        memberId = PreferenceUtils.getString(activityRef.get(),"MEMBERID", null);
        orderAdapter = new OrderListAdapter(activityRef.get(), orders);
        listView.setAdapter(orderAdapter);
        orderAdapter.setOrderActionListener(this);
        // The presenter must exist before the first requestList, which calls it at once.
        presenter = new OrderListBridge(this);
        requestList(buildRequestJson(page, 5, billType), 1);
    }

    @Override
    protected void initData() {
        listView.setXListViewListener(this);
    }

    public String requestUrl = "https://net.orders.example:446/api/Order/GetClientMyOrderListV2";
    /**
     * Created by requestList when it finds the field null, then kept; the list callbacks dismiss
     * it.
     */
    private Dialog loadingDialog = null;

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Used by pull-to-refresh and by the swipe on the empty view; unlike the 5*page reloads, it
     * drops search keywords and shrinks the list back to one page.
     */
    private void reloadFirstPage() {
        this.keywords = "";
        page = 1;
        requestList(buildRequestJson(page, 5, billType), page);
    }

    @Override
    public void onRefresh() {
        // After 500 ms the first page is requested and the refresh header is stopped right away,
        // without waiting for the response.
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
                // The counter goes up before the request; onListLoaded and onListFailed take it
                // back when the page is empty or fails, e.g. an empty page 3 returns the counter
                // to 2.
                page += 1;
                requestList(buildRequestJson(page, 5, billType), page);
                finishRefresh();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // Drops delayed refresh and load-more runs so they do not touch the list after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private String buildRequestJson(int page, int pageSize, String billType){
        JSONObject bodyObj = new JSONObject();
        try {
            // The member ID is read again on each call so a changed account is used. With
            // org.json, putting a null value removes the key, so a missing member ID, an unset
            // promotion ID or null keywords are left out of the body.
            memberId = PreferenceUtils.getString(activityRef.get(), "MEMBERID", null);
            bodyObj.put("MemberID", memberId);
            bodyObj.put("Page", page);
            bodyObj.put("PromotionMemberID", promotionMemberId);
            bodyObj.put("PageSize", pageSize);
            bodyObj.put("RequestType", billType);
            bodyObj.put("SearchKeywords", keywords);
            Log.i("OrderList", "order-getCondition=" + bodyObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the keys already added are still returned.
        return bodyObj.toString();
    }

    @Override
    public void onListLoaded(String response, int page) {
        if(loadingDialog != null) loadingDialog.dismiss();
        try {
            // A page above 1 is a load-more, so rows are appended to the existing list.
            if(page > 1) {
                List<OrderListModel> temp = JSON.parseArray(response, OrderListModel.class);
                // An empty next page appends nothing: the counter goes back down, the list jumps
                // to its end and a no-more-data toast is shown.
                if(temp.size() == 0) {
                    this.page--;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < temp.size(); i++) {
                    orders.add(temp.get(i));
                }
                orderAdapter.setOrders(orders);
            } else{
                // Refresh-style requests always arrive with page 1. The counter is left as the
                // request set it, so after a 5*page reload the next load-more asks for the page
                // after the rows shown.
                orders.clear();
                orders.addAll(JSON.parseArray(response, OrderListModel.class));
                // With rows, the list replaces the empty view; with none, showEmptyView takes the
                // list's place.
                if (orders.size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refreshAdapter(orders);
                }else {
                    showEmptyView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure on a load-more also undoes the counter's increase.
            if(page > 1) this.page--;
        }
        // loaded becomes true even after an empty or failed parse.
        this.loaded = true;
    }

    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.no_order);
        String emptyTitle = "";
        // The swipe listener is set each time the empty view is shown, replacing the earlier one.
        setUp(emptyLayout);
        // The cases follow the five tab types. A nonblank search keyword gives the shared
        // not-found text, and otherwise each type has its own empty message; any other number
        // leaves the text empty.
        switch (Integer.parseInt(billType)) {
            case 0:
                emptyTitle = StringUtils.isNotBlank(keywords) ? "没有找到相关订单哟" : "暂无相关订单";
                break;
            case 1:
                emptyTitle = StringUtils.isNotBlank(keywords) ? "没有找到相关订单哟" : "没有待付款的订单哟";
                break;
            case 2:
                emptyTitle = StringUtils.isNotBlank(keywords) ? "没有找到相关订单哟" : "没有待发货的订单哟";
                break;
            case 7:
                emptyTitle = StringUtils.isNotBlank(keywords) ? "没有找到相关订单哟" : "没有已发货的订单哟";
                break;
            case 4:
                emptyTitle = StringUtils.isNotBlank(keywords) ? "没有找到相关订单哟" : "没有已完成的订单哟";
                break;
        }
        emptyText.setText(emptyTitle);
    }

    /**
     * 为layout_nodata添加手势，下拉刷新功能
     */
    private void setUp(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, moveX, moveY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        // moveY starts at downY, so a tap with no move events gives a distance of
                        // zero and no reload.
                        moveY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a downward drag of more than 25 pixels reloads, e.g. down at y=100
                        // and last move at y=130 gives 30.
                        if (moveY - downY > 0 && Math.abs(moveY - downY) > 25) {
                            reloadFirstPage();
                        }
                        break;
                }
                // Every touch is consumed so the listener keeps receiving the whole gesture.
                return true;
            }
        });
    }


    private void refreshAdapter(List<OrderListModel> temp) {
        if (temp != null) {
            orderAdapter.setOrders(temp);
        }
    }

    @Override
    public void onListFailed(String e, int page) {
        // A failed load-more gives back its page increment, so the next attempt asks for the same
        // page again.
        if(page > 1) this.page--;
        if(loadingDialog != null) loadingDialog.dismiss();
        ToastUtils.showLongToast(activityRef.get(), e);
    }

    @Override
    public void onCancel(final OrderListModel model) {
        // The result comes back through onCancelResult or onCancelFailed.
        presenter.cancelOrder(model, memberId);
    }

    @Override
    public void onShare(final OrderListModel model) {
        showShareDialog(model);
    }

    private void showShareDialog(final OrderListModel model){
        // Kept in a field so shareOrder can dismiss it once a target is chosen.
        shareDialog = DialogHelper.showShareDialog(activityRef.get(), R.layout.commen_share_layout);
        GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
        shareAdapter = new ShareTitleAdapter(activityRef.get(),
                ShareMenuBuilder.buildShareTitles("comm"));
        gridView.setAdapter(shareAdapter);
        shareDialog.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareTitleModel model1 = (ShareTitleModel)shareAdapter.getItem(position);
                // model1 is the tapped share target; its title type is passed to ShareDispatcher
                // as the destination.
                shareOrder(model1.getTitleType(), model);
            }
        });
    }

    public void shareOrder(String destStr, OrderListModel model){
        // Image and title come from the first order line, and an empty product name falls back to
        // the order ID.
        String image = model.getLstBuyerOrderDetailsInfo().get(0).getProductPic();
        String title = model.getLstBuyerOrderDetailsInfo().get(0).getProductName();
        if(StringUtils.isEmpty(title)) title = model.getOrderID();
        String shareUrl = "https://mobile.orders.example/order/orderShare" + "?memberID=" + memberId + "&orderID="
                + model.getOrderID();
        ShareDispatcher.share(activityRef.get(), "OrderShare", model.getOrderID(), title,
                image, shareUrl, "", destStr);
        if(shareDialog != null) shareDialog.dismiss();
    }

    @Override
    public void onUpdateAddress(String orderId) {
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), UpdateAddressActivity.class);
        intent.putExtra("orderID", orderId);
        // onActivityResult matches 202 and reloads after the address changes.
        startActivityForResult(intent, 202);
    }

    @Override
    public void onView(String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderID", orderId);
        intent.setClass(activityRef.get(), LookLogisticsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onOrderAction(OrderListModel model, String type) {
        Intent intent = new Intent();
        intent.putExtra("orderID", model.getOrderID());
        intent.putExtra("jump", type);
        intent.setClass(activityRef.get(), MyOrderInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfirmReceipt(String orderId) {
        presenter.confirmReceipt(orderId, memberId);
    }

    @Override
    public void onDelete(final OrderListModel model) {
        presenter.deleteOrder(model, memberId);
    }

    @Override
    public void onDeleteResult(String s, OrderListModel m) {
        try {
            ResponseModel model = JSON.parseObject(s, ResponseModel.class);
            // Status "0" counts as success. The list is then refetched as rows 1 to 5*page, e.g.
            // with page 2 it asks for one page of 10, keeping the depth the user had scrolled to.
            if ("0".equals(model.getStatus())) {
                ToastUtils.showToast(getActivity(), "删除订单成功");
                requestList(buildRequestJson(1, 5 * page, billType), 1);
            } else {
                ToastUtils.showToast(getActivity(), "删除失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirmResult(String s) {
        ResponseModel model = JSON.parseObject(s, ResponseModel.class);
        // Status "0" means the receipt is confirmed, and the list is refetched at its current
        // depth, as after a delete.
        if("0".equals(model.getStatus())) {
            ToastUtils.showToast(getActivity(), "签收成功!");
            requestList(buildRequestJson(1, 5*page, billType), 1);
        } else {
            ToastUtils.showToast(getActivity(), "签收失败!");
        }
    }

    @Override
    public void onConfirmFailed(String s) {
        ToastUtils.showToast(getActivity(), "签收失败!");
    }

    @Override
    public void onDeleteFailed(String e) {
        ToastUtils.showToast(activityRef.get(), "网络错误");
    }

    @Override
    public void onCancelResult(String s, OrderListModel model) {
        try {
            ResponseModel responseModel = JSON.parseObject(s, ResponseModel.class);
            // Same success rule and same-depth reload as in onDeleteResult.
            if ("0".equals(responseModel.getStatus())) {
                ToastUtils.showToast(activityRef.get(), "取消订单成功");
                requestList(buildRequestJson(1, 5 * page, billType), 1);
            } else {
                ToastUtils.showToast(activityRef.get(), "操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelFailed(String e) {
        ToastUtils.showToast(activityRef.get(), "网络错误");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) return;
        if (requestCode == 202) {
            // After an address change the list reloads at the same 5*page depth; other request
            // codes are ignored.
            requestList(buildRequestJson(1, 5*page, billType), 1);
        }
    }

    @Override
    protected void loadIfVisible() {
        super.loadIfVisible();
        // activityRef is null until some instance has run createView, and loaded stays false until
        // the first list load, so this reload waits for both; it also clears any search keywords.
        if (activityRef != null && loaded) {
            this.keywords = "";
            requestList(buildRequestJson(1, 5*page, billType), 1);
        }
    }

    private void requestList(String bodyStr, int page) {
        // The loading dialog is made only when the field is null; every list request, from any
        // path, goes through this one method.
        if(loadingDialog == null)
        loadingDialog = DialogHelper.showLoadingDialogWithoutText((Context) activityRef.get());
        presenter.loadOrderPage(bodyStr, requestUrl, page);
    }
}
