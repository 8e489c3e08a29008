/*
 * Shows one order's details and its two message threads, and lets the user post to either thread
 * or share the order. initViews reads the order ID from the intent, and initData, which needs that
 * ID, asks the ResponseBridge for the details and for both threads; the results come back through
 * the OrderDetailCallback methods. Details are parsed into orderInfo and written into the views,
 * while each thread keeps its own list and adapter, with code 2 for the supplier thread and 3 for
 * the buyer thread. Sending stores the text and target thread in pendingComment and
 * pendingReceiverType, which the add-message callbacks read back.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.LeaeMessageModel;
import com.vellatix.hyitong.teamleader.model.OrderInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.mListView;

import app.adapter.ShareTitleAdapter;

import app.bridge.order.ResponseBridge;

import app.order.callback.OrderDetailCallback;

import app.order.adapter.AvatarMessageAdapter;
import app.order.adapter.OrderDetailAdapter;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import app.util2.ApiConfig;
import app.media.DateUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributorOrderInfoActivity extends BaseActivity implements View.OnClickListener, OrderDetailCallback
{
	
    private TextView titleName;
    private TextView billCode;
    private TextView billBuyer;
    private TextView billTime;
    private TextView billType;
    private TextView jianPrice;
    private TextView juanPrice;
    private TextView billTotalNum;
    private TextView billTotalPrice;
    private TextView billChannel;
    private TextView buyerText;
    private TextView supplierText;
    private TextView transferFeeText;
    private TextView taxFeeText;
    private TextView couponTypeText;

    private EditText addressText;

    private Button sendButton;

    private mListView buyerMessageList;
    private mListView supplierMessageList;

    private EditText messageInput;

    private mListView billList;

    private RelativeLayout supplierLayout;
    private RelativeLayout buyerLayout;

    private LinearLayout backLayout;

    private LinearLayout yunfeiLayout;
    private LinearLayout taxFeeLayout;

    private LinearLayout couponLayout;

    private LinearLayout offCutLayout;

    private LinearLayout vouchersLayout;

    private LinearLayout noBuyerMessageLayout;
    private LinearLayout noSupplierMessageLayout;
    private LinearLayout orderInfoLayout;

    /**
     * Created in initData; every request in this screen goes through it, and its results arrive in
     * this activity's callback methods.
     */
    private ResponseBridge orderPresenter;
    private List<LeaeMessageModel> buyerMessages = new ArrayList<>();
    private List<LeaeMessageModel> supplierMessages = new ArrayList<>();
    private AvatarMessageAdapter buyerMessageAdapter;
    private AvatarMessageAdapter supplierMessageAdapter;
    private ImageView shareButton;
    private Dialog shareDialog;
    private ShareTitleAdapter shareAdapter;
    /**
     * Stays empty until initViews reads the intent extra; the detail request, buildParams and
     * buildCommentJson send whatever it holds when they are called.
     */
    private String orderId = "";
    /**
     * Intent extra; the value "view" stops the automatic scroll down to the messages after the
     * supplier thread loads, and any other value, null included, allows it.
     */
    private String jump;
    /**
     * Selected thread tab: 2 for the supplier thread, 3 for the buyer thread, as onClick sets
     * them. It starts at 2 because the supplier thread is the one shown when messages first load.
     */
    private int receiverType = 2;
    /**
     * Emoji-filtered text of the last comment sent; echoed into its thread on success and put back
     * into the input on failure.
     */
    private String pendingComment;
    /**
     * The receiverType the last comment was sent with, so the success callback adds it to that
     * thread.
     */
    private int pendingReceiverType = 2;
    /**
     * Null until the detail JSON parses, so the share button does nothing before then.
     */
    private OrderInfoModel orderInfo = null;
    /**
     * Only the two order-detail callbacks dismiss this dialog; the message requests leave it
     * alone.
     */
    private Dialog loadingDialog;
    private ScrollView scrollView;

    @Override
    protected void initFromBundle(Bundle bundle)
    {
        backLayout = (LinearLayout)findViewById(R.id.menu_bar_back);
        shareButton = (ImageView)findViewById(R.id.menu_bar_common_btn);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.shared_grg_img);
        titleName = (TextView)findViewById(R.id.title_name);
        buyerText = (TextView)findViewById(R.id.txt_buyer);
        supplierText = (TextView)findViewById(R.id.txt_supplier);
        supplierLayout = (RelativeLayout)findViewById(R.id.rel_supplier);
        buyerLayout = (RelativeLayout)findViewById(R.id.rel_buyer);
        couponTypeText = (TextView) findViewById(R.id.youhuiquan_typename_tv);
        noBuyerMessageLayout = (LinearLayout)findViewById(R.id.lin_zanwu);
        noSupplierMessageLayout = (LinearLayout)findViewById(R.id.lin_zanwu2);
        addressText = (EditText)findViewById(R.id.Txt_Address);
        // A null key listener keeps the address field from taking typed input.
        addressText.setKeyListener(null);
        billChannel = (TextView)findViewById(R.id.bill_channel);
        yunfeiLayout = (LinearLayout)findViewById(R.id.LL_yun);
        taxFeeLayout = (LinearLayout)findViewById(R.id.LL_shui);
        transferFeeText = (TextView)findViewById(R.id.set_Yunfei);
        taxFeeText = (TextView)findViewById(R.id.set_Shui);
        sendButton = (Button)findViewById(R.id.Btn_sendmessage);
        buyerMessageList = (mListView)findViewById(R.id.mes_lv);
        supplierMessageList = (mListView)findViewById(R.id.mes_buyers_lv);
        messageInput = (EditText)findViewById(R.id.mes_talk);
        billCode = (TextView)findViewById(R.id.bill_Code);
        billBuyer = (TextView)findViewById(R.id.bill_Buyer);
        billTime = (TextView)findViewById(R.id.bill_Time);
        billType = (TextView)findViewById(R.id.bill_Type);
        billTotalNum = (TextView)findViewById(R.id.bill_totalnum);
        billTotalPrice = (TextView)findViewById(R.id.bill_totalprice);
        billList = (mListView)findViewById(R.id.bill_list);


        couponLayout = (LinearLayout)findViewById(R.id.LL_youhui);
        offCutLayout = (LinearLayout)findViewById(R.id.LL_jian);
        jianPrice = (TextView)findViewById(R.id.jian_price);
        vouchersLayout = (LinearLayout)findViewById(R.id.LL_juan);
        juanPrice = (TextView)findViewById(R.id.juan_price);

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        orderInfoLayout = (LinearLayout)findViewById(R.id.ll_oderinfo);
    }

    @Override
    protected void initData()
    {
        orderPresenter = new ResponseBridge(this);
        // Relies on orderId already holding the intent extra; if it doesn't, the empty default is
        // sent.
        orderPresenter.loadOrderDetails(orderId);

        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);

        // Code 2 asks for the supplier thread and code 3 for the buyer thread, the same codes
        // onClick stores in receiverType.
        orderPresenter.loadLeavingMessagesByOrder(buildParams(2));
        orderPresenter.loadLeavingMessages(buildParams(3));
    }

    /**
     * Builds a message-list request body from the order ID, the inherited memberId and a thread
     * code. A JSONException is only logged, and the keys put before it are still sent.
     */
    private String buildParams(int type){
        JSONObject object = new JSONObject();
        try
        {
            object.put("orderID",orderId);
            object.put("memberID",memberId);
            object.put("receiverType",type);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void initViews()
    {
        titleName.setText("订单详情");

        orderId = getIntent().getStringExtra("orderID");
        jump = getIntent().getStringExtra("jump");

        scrollView.requestDisallowInterceptTouchEvent(true);

    }

    @Override
    protected void initListeners()
    {
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        supplierLayout.setOnClickListener(this);
        buyerLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.distributororder_orderinfo_layout;
    }

    @Override
    public void onOrderDetailsReceived(String result)
    {
        loadingDialog.dismiss();
        // Dismisses first because showOrderInfo may fail partway; the dialog closes whatever the
        // parse does.
        showOrderInfo(result);
    }

    /**
     * Parses the detail JSON into orderInfo and fills the header, coupon rows, totals, item list,
     * address and fee rows. All of it runs in one try block, so an exception stops at that step:
     * views already set keep their new text and later views keep their old text.
     */
    private void showOrderInfo(String result){
        try
        {
            orderInfo = JSON.parseObject(result, OrderInfoModel.class);
            billCode.setText(orderInfo.getOrderID() + "");
            if (StringUtils.isBlank(orderInfo.getBuyerName())){
                billBuyer.setText("暂 无");
            }else{
                billBuyer.setText(orderInfo.getBuyerName() + "");
            }


            // The discount section shows if either amount is positive. For example, offCut 0 and
            // coupon 0 hides it, while offCut 5 and coupon 0 shows it.
            if (orderInfo.getCouponAmount() > 0 || orderInfo.getOffCutAmount() > 0){
                couponLayout.setVisibility(View.VISIBLE);
                jianPrice.setText("-￥"+orderInfo.getOffCutAmount());

                // Type 6 shows the amount followed by a discount label, such as "8.5 折优惠", while
                // type 5 and every other type show it as a deduction, such as "-￥8.5".
                if(orderInfo.getCouponType() ==6){
                    couponTypeText.setText("折扣券");
                    juanPrice.setText(orderInfo.getCouponAmount()+" 折优惠");
                }else if(orderInfo.getCouponType() ==5){
                    couponTypeText.setText("抵扣券");
                    juanPrice.setText("-￥"+orderInfo.getCouponAmount());
                }else{
                    couponTypeText.setText("优惠券");
                    juanPrice.setText("-￥"+orderInfo.getCouponAmount());
                }

                // Inside the section each row shows only for its own positive amount, so offCut 5
                // with coupon 0 shows the off-cut row and hides the voucher row.
                if (orderInfo.getOffCutAmount() <= 0){
                    offCutLayout.setVisibility(View.GONE);
                }else{
                    offCutLayout.setVisibility(View.VISIBLE);
                }


                if (orderInfo.getCouponAmount() <= 0){
                    vouchersLayout.setVisibility(View.GONE);
                }else{
                    vouchersLayout.setVisibility(View.VISIBLE);
                }
            }else{
                couponLayout.setVisibility(View.GONE);

            }


            billType.setText(orderInfo.getOrderStatusName() + "");

            billTotalNum.setText("共" + orderInfo.getQuantity() + "件商品");
            // Strips ".00" from the price text, so "120.00" shows as "￥120" while "120.50" stays
            // as it is.
            billTotalPrice.setText("￥" + (orderInfo.getOrderPrice() + "").replace(".00", ""));
            // The adapter gets the order's item list and its sale type.
            OrderDetailAdapter adapter = new OrderDetailAdapter(this , orderInfo.getListBuyerOrderSimpleDetailsDTO(),orderInfo.getSaleType());
            billList.setAdapter(adapter);
            // createDate must be epoch milliseconds as text; anything else makes parseLong throw
            // and ends the method here.
            billTime.setText(DateUtils.formatDate(Long.parseLong(orderInfo.getCreateDate()),"yyyy.MM.dd HH:mm:ss"));
            addressText.setText(orderInfo.getReceiverName() + "  " + orderInfo.getReceiverMobile() + "\n" + orderInfo.getReceiverAddress());
            billChannel.setText("" + StringUtil.getToString(orderInfo.getTransportModeName()));
            // Freight and tax rows are shown or hidden together by this one flag.
            if (orderInfo.isIfSetTransferAndTaxFeeSeparately()){
                yunfeiLayout.setVisibility(View.VISIBLE);

                // Same ".00" stripping as the total, so a fee of "12.00" shows as "￥12".
                String yunfei = ("￥"+orderInfo.getTransferFee()).replace(".00", "");
                transferFeeText.setText(yunfei);
                taxFeeLayout.setVisibility(View.VISIBLE);

                String taxFeel = ("￥"+orderInfo.getTaxFee()).replace(".00", "");
                taxFeeText.setText(taxFeel);
            }else{
                yunfeiLayout.setVisibility(View.GONE);
                taxFeeLayout.setVisibility(View.GONE);
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderDetailsFailed(String error)
    {
        loadingDialog.dismiss();
        ToastUtils.showLongToast(this, error);
    }

    @Override
    public void onLeavingMessagesReceived(String result)
    {
        try
        {
            // Expects an object whose "list" field holds the message array, and replaces
            // buyerMessages with a new list. If parsing fails, the previous list stays and the
            // error is only logged.
            JSONObject obj = new JSONObject(result);
            String messagesString = obj.getString("list");
            buyerMessages = JSON.parseArray(messagesString, LeaeMessageModel.class);
            refreshBuyerMessages();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void refreshBuyerMessages(){
        // The first call makes the adapter and jumps to the last row; later calls pass the new
        // list to the existing adapter.
        if (buyerMessageList.getAdapter() == null){
            buyerMessageAdapter = new AvatarMessageAdapter(this,buyerMessages);
            buyerMessageList.setAdapter(buyerMessageAdapter);
            buyerMessageList.setSelection(buyerMessageList.getCount() - 1);
            buyerMessageAdapter.notifyDataSetChanged();
        }else{
            buyerMessageAdapter.setMessages(buyerMessages);
        }
    }

    @Override
    public void onLeavingMessagesFailed(String error)
    {
        ToastUtils.showLongToast(this, "网络错误");
    }

    @Override
    public void onLeavingMessagesByOrderReceived(String result)
    {
        try
        {
            JSONObject obj = new JSONObject(result);
            String messagesString = obj.getString("list");
            supplierMessages = JSON.parseArray(messagesString, LeaeMessageModel.class);
            // showSupplierMessages() shows the supplier thread, or its empty placeholder, and hides
            // the buyer thread.
            showSupplierMessages();
            refreshSupplierMessages();

            // Runs for every value of jump except "view", null included.
            if(!"view".equals(jump)){
                // Posting defers the scroll to a later turn of the main thread, which gives layout
                // a chance to measure orderInfoLayout; a height of 0 would scroll to the top.
                new Handler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try{
                            // scroll past the order details down to the messages
                            scrollView.smoothScrollTo(0,  orderInfoLayout.getMeasuredHeight());
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void refreshSupplierMessages(){
        // Same create-once pattern as refreshBuyerMessages, but keyed on the adapter field rather
        // than on the list view's adapter.
        if (supplierMessageAdapter == null){
            supplierMessageAdapter = new AvatarMessageAdapter(this,supplierMessages);
            supplierMessageList.setAdapter(supplierMessageAdapter);
            supplierMessageList.setSelection(supplierMessageList.getCount() - 1);
            supplierMessageAdapter.notifyDataSetChanged();
        }else{
            supplierMessageAdapter.setMessages(supplierMessages);
        }
    }

    @Override
    public void onLeavingMessagesByOrderFailed(String error)
    {
        ToastUtils.showLongToast(this, "网络错误");
    }

    @Override
    public void onMessageAddFailed(String msg)
    {
        // The input was cleared in onClick, so the filtered comment is put back for a retry.
        messageInput.setText(pendingComment);
        ToastUtils.showLongToast(this, "网络错误");
    }

    @Override
    public void onMessageAdded(ResponseModel response)
    {
        // Result code "0" means the comment was stored. The new message is put at the front of the
        // thread it was sent to, using the signed-in member's saved profile values.
        if ("0".equals(response.getResultCode())){
            LeaeMessageModel message = new LeaeMessageModel();
            message.setSenderID(PreferenceUtils.getString(this,"MEMBERID","0"));
            message.setSenderName(PreferenceUtils.getString(this,"USER_NAME","0"));
            // Stores the avatar as a path relative to the image base URL. If no avatar URL is
            // saved, an empty path is stored.
            message.setAvatarPic(PreferenceUtils.getString(this,"MemberImgURL","").replace(ApiConfig.getImageBaseUrl(this),""));
            message.setComment(pendingComment);
            message.setCreateDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

            // Goes by pendingReceiverType, the thread the comment was sent to, while receiverType
            // decides only whether to switch the view. Example: send on the supplier tab, then tap
            // the buyer tab before the reply; the message is added to supplierMessages and its
            // adapter refreshed, but the buyer tab stays visible.
            if (2 == pendingReceiverType){
                supplierMessages.add(0,message);
                if (supplierMessages.size() != 0){
                    if (2 == receiverType){
                        showSupplierMessages();
                    }
                    refreshSupplierMessages();
                }
            }else if (3 == pendingReceiverType){
                buyerMessages.add(0,message);
                if (buyerMessages.size() != 0){
                    // showBuyerMessages() shows the buyer thread, or its placeholder, and hides
                    // the supplier thread.
                    if (3 == receiverType){
                        showBuyerMessages();
                    }
                    refreshBuyerMessages();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rel_buyer:
                // The buyer tab is highlighted with white text on the title drawable and the
                // supplier tab is reset to dark text on white; rel_supplier does the reverse.
                receiverType = 3;
                buyerText.setTextColor(0xFFFFFFFF);
                buyerText.setBackgroundResource(R.drawable.title_img);
                supplierText.setTextColor(0xFF2B2B2B);
                supplierText.setBackgroundResource(R.color.white);
                showBuyerMessages();
                break;
            case R.id.rel_supplier:
                receiverType = 2;
                supplierText.setTextColor(0xFFFFFFFF);
                supplierText.setBackgroundResource(R.drawable.title_img);
                buyerText.setTextColor(0xFF2B2B2B);
                buyerText.setBackgroundResource(R.color.white);
                showSupplierMessages();
                break;

            case R.id.Btn_sendmessage:
                // Empty-only check: a comment of spaces passes, and a comment that is all emoji is
                // still sent after filtering.
                pendingComment = messageInput.getText().toString();
                if (TextUtils.isEmpty(pendingComment))
                {
                    showToastMessage("留言信息不能为空");
                }else{
                    // The comment is cleaned by StringUtil.filterEmoji before sending, so pendingComment
                    // holds that version and the local echo shows the same text.
                    pendingComment = StringUtil.filterEmoji(pendingComment);
                    // Captured at send time so that onMessageAdded files the reply under this
                    // thread even if the tab changes before it arrives.
                    pendingReceiverType = receiverType;
                    orderPresenter.addLeavingMessage(buildCommentJson());
                    // Cleared before any reply arrives; onMessageAddFailed restores the text, and
                    // any other result leaves the input empty.
                    messageInput.setText("");
                }
                break;

            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn:
                // Sharing needs parsed details, so taps before onOrderDetailsReceived succeeds are
                // ignored.
                if (orderInfo != null){
                    showShareDialog(orderInfo);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the add-message body from the order ID, memberId, thread code and filtered comment.
     * It reads receiverType, which equals pendingReceiverType because onClick sets
     * pendingReceiverType just before calling this.
     */
    private String buildCommentJson(){
        JSONObject object = new JSONObject();
        try
        {
            object.put("orderID",orderId);
            object.put("memberID",memberId);
            object.put("receiverType",receiverType);
            object.put("comment",pendingComment);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }

    private void showShareDialog(final OrderInfoModel model){
        shareDialog = DialogHelper.showShareDialog(this, R.layout.commen_share_layout);
        final GridView gridview = (GridView) shareDialog.findViewById(R.id.gridview);
        // The grid lists the share targets that ShareMenuBuilder returns for "comm"; a tap passes
        // that entry's title type to shareOrder.
        shareAdapter = new ShareTitleAdapter(DistributorOrderInfoActivity.this, ShareMenuBuilder.buildShareTitles("comm"));
        gridview.setAdapter(shareAdapter);
        shareDialog.show();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ShareTitleModel tileModel = (ShareTitleModel) shareAdapter.getItem(position);
                shareOrder(tileModel.getTitleType(),model);
            }
        });
    }

    /**
     * Shares the order using its first item's picture and name, then closes the share dialog.
     */
    public void shareOrder(String type,OrderInfoModel order)
    {

        // Requires at least one item in the detail list; with an empty list, get(0) throws.
        String imageUrl = order.getListBuyerOrderSimpleDetailsDTO().get(0).getProductPic();
        String title =order.getListBuyerOrderSimpleDetailsDTO().get(0).getProductName();
        // If the first product has no name, the order ID is used as the title.
        if(StringUtils.isEmpty(title)){
            title = order.getOrderID();
        }

        String descText = "";
        // The share link carries memberId and the order ID as query parameters.
        String targetUrl = "https://mobile.shop.example/order/orderShare?memberID=" + memberId + "&orderID=" + order.getOrderID();
        ShareDispatcher.share(this, "OrderShare", order.getOrderID(), title, imageUrl, targetUrl, descText, type);
        if(shareDialog!=null){
            shareDialog.dismiss();
        }

    }

    /**
     * After either method runs, exactly one of the four views (two lists and two placeholders) is
     * visible: the chosen thread's list if it has messages, or else its placeholder.
     */
    void showBuyerMessages(){
        if(buyerMessages.size()>0){
            buyerMessageList.setVisibility(View.VISIBLE);
            noBuyerMessageLayout.setVisibility(View.GONE);
        }else{
            buyerMessageList.setVisibility(View.GONE);
            noBuyerMessageLayout.setVisibility(View.VISIBLE);
        }
        noSupplierMessageLayout.setVisibility(View.GONE);
        supplierMessageList.setVisibility(View.GONE);
    }
    void showSupplierMessages(){
        if(supplierMessages.size()>0){
            supplierMessageList.setVisibility(View.VISIBLE);
            noSupplierMessageLayout.setVisibility(View.GONE);
        }else{
            supplierMessageList.setVisibility(View.GONE);
            noSupplierMessageLayout.setVisibility(View.VISIBLE);
        }
        noBuyerMessageLayout.setVisibility(View.GONE);
        buyerMessageList.setVisibility(View.GONE);
    }

}
