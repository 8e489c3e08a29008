/*
 * Shows one order's details and its message thread, and lets the user post a message or share the
 * order. initData sends the order-detail and message-list requests through a ResponseBridge that
 * reports back to this activity, and the OrderDetailCallback methods fill the views from the
 * responses. The fields orderInfo, messages, messageAdapter and commentText are shared between
 * those callbacks and the click handler. commentText is set when the user sends and is read again
 * when the add succeeds or fails. The share button does nothing until orderInfo has been loaded.
 * initData uses the orderId that initViews reads from the intent, so initViews has to run first.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.order.adapter.AvatarMessageAdapter;
import app.order.adapter.OrderDetailAdapter;
import app.order.adapter.RoomSpecAdapter;
import app.order.callback.OrderDetailCallback;
import app.util2.ApiConfig;
import app.media.DateUtils;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ToastUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail screen: it shows one order fetched by the "orderID" intent extra, the order's
 * message thread, and a share menu. Server callbacks arrive through OrderDetailCallback.
 */
public class MyOrderInfoActivity extends BaseActivity implements View.OnClickListener, OrderDetailCallback {

    private LinearLayout  backMenu;
    private TextView titleText, orderCodeText, buyerText, buyerNameText, timeText, typeText, totalNumText, totalPriceText, couponTypeName;
    private mListView goodsList;
    private RoomSpecAdapter homestayAdapter;

    private LinearLayout couponLayout, reductionLayout, voucherLayout;
    private TextView reductionPriceText, voucherPriceText;

    private EditText addressText;
    private EditText messageInput;
    Button sendButton;
    private CheckBox showSpecCheck;

    private LinearLayout addressLayout;

    private TextView addressNameText;

    private ImageView menuImage;

    private mListView messageList;
    private mListView roomSpecList;

    private LinearLayout roomSpecLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;

    private LinearLayout Transfer_Layout, Tax_Layout;
    private TextView set_Yunfei, set_Shui;


    private ResponseBridge presenter;
    private Dialog loadingDialog, shareDialog;

    /**
     * Stays empty until initViews reads the "orderID" extra, and is sent in each request this
     * screen makes.
     */
    private String orderId = ""; //订单ID
    /**
     * Stays null until a detail response is parsed, and the share button checks it before opening
     * the dialog.
     */
    private OrderInfoModel orderInfo = null;
    /**
     * Replaced as a whole when the message list arrives; a message the server confirms is inserted
     * at index 0.
     */
    private List<LeaeMessageModel> messages;
    private AvatarMessageAdapter messageAdapter;
    /**
     * Holds the last text the user sent, after emoji filtering. onMessageAdded shows this text and
     * onMessageAddFailed puts it back into the input.
     */
    private String commentText;
    private ShareTitleAdapter shareAdapter;
    private TextView channelText;

    private LinearLayout layoutBonus;
    private TextView tvBonusName;
    private TextView tvBonusVolume;
    /**
     * Holds the "jump" extra. When it equals "view", the screen does not scroll to the bottom
     * after the messages load.
     */
    private String jumpFrom;


    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        // Only looks up views and sets fixed view properties here, such as the share icon; no
        // intent data is read yet.
        backMenu = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        menuImage = (ImageView) findViewById(R.id.menu_bar_common_btn);
        menuImage.setImageResource(R.drawable.shared_grg_img);

        emptyLayout = (LinearLayout)findViewById(R.id.lin_zanwu);

        addressText = (EditText) findViewById(R.id.Txt_Address);
        // With no key listener the EditText takes no typed input, so the address can only be
        // shown.
        addressText.setKeyListener(null);
        couponTypeName = (TextView) findViewById(R.id.youhuiquan_typename_tv);

        channelText = (TextView) findViewById(R.id.bill_channel);
        sendButton = (Button) findViewById(R.id.Btn_sendmessage);
        Transfer_Layout = (LinearLayout) findViewById(R.id.LL_yun);
        Tax_Layout = (LinearLayout) findViewById(R.id.LL_shui);
        set_Yunfei = (TextView) findViewById(R.id.set_Yunfei);
        set_Shui = (TextView) findViewById(R.id.set_Shui);

        messageList = (mListView) findViewById(R.id.mes_lv);
        messageInput = (EditText) findViewById(R.id.mes_talk);
        orderCodeText = (TextView) findViewById(R.id.bill_Code);
        buyerText = (TextView) findViewById(R.id.bill_Buyer);
        buyerNameText = (TextView) findViewById(R.id.bill_BuyerName);
        timeText = (TextView) findViewById(R.id.bill_Time);
        typeText = (TextView) findViewById(R.id.bill_Type);
        totalNumText = (TextView) findViewById(R.id.bill_totalnum);
        totalPriceText = (TextView) findViewById(R.id.bill_totalprice);
        goodsList = (mListView) findViewById(R.id.bill_list);
        couponLayout = (LinearLayout) findViewById(R.id.LL_youhui);
        reductionLayout = (LinearLayout) findViewById(R.id.LL_jian);
        addressLayout = (LinearLayout) findViewById(R.id.LL_Address);
        addressNameText = (TextView) findViewById(R.id.Txt_Address_name);

        reductionPriceText = (TextView) findViewById(R.id.jian_price);
        voucherLayout = (LinearLayout) findViewById(R.id.LL_juan);
        voucherPriceText = (TextView) findViewById(R.id.juan_price);


        //统一处理滚动
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentLayout = (LinearLayout) findViewById(R.id.ll_oderinfo);

        roomSpecLayout = (LinearLayout) findViewById(R.id.ll_room_spec);
        showSpecCheck = (CheckBox) findViewById(R.id.show_spec_list);
        roomSpecList = (mListView) findViewById(R.id.room_spec_date);


       layoutBonus = (LinearLayout) findViewById(R.id.LL_deduction_volume);
       tvBonusName = (TextView) findViewById(R.id.deduction_volume_name);
       tvBonusVolume = (TextView) findViewById(R.id.deduction_volume_price);



    }

    @Override
    protected void initViews() {

        titleText.setText("订单详情");

        //从前一界面获取的信息进行解析
        orderId = getIntent().getStringExtra("orderID");
        jumpFrom = getIntent().getStringExtra("jump");

        // Asks the ScrollView's parent views not to take its touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);

    }

    @Override
    protected void initData() {

        // The bridge is built with this activity, and its results come back through the
        // OrderDetailCallback methods below.
        presenter = new ResponseBridge(this);
        //请求订单详情
        presenter.loadOrderDetails(orderId);

        // Either detail callback dismisses this dialog. The message request has no dialog of its
        // own.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(MyOrderInfoActivity.this);

        //请求留言信息
        presenter.loadLeavingMessages(buildMessagesQuery());


    }

    /**
     * Builds the body for the message-list request: a JSON object holding this order's ID and the
     * memberId inherited from the base class.
     */
    private String buildMessagesQuery() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderID", orderId);
            jsonObject.put("memberID", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject.toString();
    }

    @Override
    protected void initListeners() {
        backMenu.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        menuImage.setOnClickListener(this);

    }

    @Override
    public void onOrderDetailsReceived(String order) {

        loadingDialog.dismiss();
        showOrderInfo(order);

    }

    /**
     * Parses the response into orderInfo and then fills each section in turn. Any exception, such
     * as a missing field or an unparsable date, is printed, and the views after the failing step
     * keep what they showed before.
     */
    private void showOrderInfo(String result) {

        try {
            //获取数据赋值给uI上的控件,会有为空
            orderInfo = JSON.parseObject(result, OrderInfoModel.class);
            orderCodeText.setText(orderInfo.getOrderID() + "");


            /**当买家名字为空时,显示"暂 无"
             * null 字符串 ""
             */

            if (StringUtils.isEmpty(orderInfo.getBuyerName())) {
                buyerText.setText("暂 无");
            } else {
                String name = orderInfo.getBuyerName();
                boolean isPhone = StringUtil.isMobile(name);
                String phone = name;
                if (isPhone) {
                    // This masks the middle four digits of the phone number. An 11-digit name such
                    // as 13812345678 becomes 138****5678. It assumes isMobile only accepts
                    // names of at least 7 characters.
                    phone = name.substring(0, 3) + "****" + name.substring(7, name.length());
                }
                buyerText.setText("" + phone);
            }
            /*
            * 根据优惠条件 显示隐藏
            * */
            if (orderInfo.getCouponAmount() > 0 || orderInfo.getOffCutAmount() > 0) {


                couponLayout.setVisibility(View.VISIBLE);

                if (orderInfo.getOffCutAmount() > 0) {
                    reductionLayout.setVisibility(View.VISIBLE);
                } else {
                    reductionLayout.setVisibility(View.GONE);
                }
                if (orderInfo.getCouponAmount() > 0) {
                    voucherLayout.setVisibility(View.VISIBLE);
                } else {
                    voucherLayout.setVisibility(View.GONE);
                }
                reductionPriceText.setText("-￥ " + orderInfo.getOffCutAmount());
                if (orderInfo.getCouponType() == 6) {//6折扣券   5抵扣券
                    couponTypeName.setText("折扣券");
                    // For this coupon type the amount is shown as a discount rate rather than
                    // money; an amount of 8 gives "8 折优惠".
                    voucherPriceText.setText(orderInfo.getCouponAmount() + " 折优惠");
                } else if (orderInfo.getCouponType() == 5) {
                    couponTypeName.setText("抵扣券");
                    voucherPriceText.setText("-￥ " + orderInfo.getCouponAmount());
                } else {
                    couponTypeName.setText("优惠券");
                    voucherPriceText.setText("-￥ " + orderInfo.getCouponAmount());
                }


                if (orderInfo.getConsumeCoin() > 0) {
                    layoutBonus.setVisibility(View.VISIBLE);
                    tvBonusName.setText("" + orderInfo.getCoinName());
                    tvBonusVolume.setText("-￥ " + orderInfo.getConsumeCoin());


                }
            } else {
                couponLayout.setVisibility(View.GONE);
            }



            typeText.setText(orderInfo.getOrderStatusName() + "");
            //getQuantity获取整个订单的数量
            totalNumText.setText("共" + orderInfo.getQuantity() + "件商品");
            // The text is shortened only when it contains ".00": a price text of "128.00" shows as
            // ￥128, while "128.5" is left unchanged.
            totalPriceText.setText("￥" + (orderInfo.getOrderPrice() + "").replace(".00", ""));//订单价格




            //orderInfo.getListBuyerOrderSimpleDetailsDTO() 订单数据
            OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(this, orderInfo.getListBuyerOrderSimpleDetailsDTO(),orderInfo.getSaleType());
            // The adapter also receives the saleType, the same value that picks the layout
            // branches below.
            goodsList.setAdapter(orderDetailAdapter);

            // createDate must be epoch milliseconds written as text. Long.parseLong throws on
            // anything else, which jumps to the catch and skips every sale-type section below,
            // including the checkbox listener.
            timeText.setText(DateUtils.formatDate(Long.parseLong(orderInfo.getCreateDate()), "yyyy.MM.dd HH:mm:ss"));


            // saleType: 1 按件计的商品, 2 按张计, 其他按房间计
            if (1 == orderInfo.getSaleType()) {

                //显示分享按钮
                menuImage.setVisibility(View.VISIBLE);


                // The address row is shown only when there is a receiver address. If a post ID
                // exists, the row is relabelled as a contact and shows only the name and mobile;
                // otherwise the address follows on a second line.
                if (StringUtils.isNotEmpty(orderInfo.getReceiverAddress())) {
                    addressLayout.setVisibility(View.VISIBLE);

                    if(StringUtils.isNotEmpty(orderInfo.getPostID())) {//物流单号
                        addressNameText.setText("联系人");
                        addressText.setText(orderInfo.getReceiverName() + "  " + orderInfo.getReceiverMobile());
                    }else {
                        addressText.setText(orderInfo.getReceiverName() + "  " + orderInfo.getReceiverMobile() + "\n" +orderInfo.getReceiverAddress());
                    }

                }
                // Overwrites the count text set above and adds the total label.
                totalNumText.setText("共" + orderInfo.getQuantity() + "件商品"+"      合计：");

                //获取总运费和税费
                if(orderInfo.isIfSetTransferAndTaxFeeSeparately()){

                    Transfer_Layout.setVisibility(View.VISIBLE);
                    String tra=( "￥" + orderInfo.getTransferFee()+"").replace(".00", "");
                    set_Yunfei.setText(tra);
                    Tax_Layout.setVisibility(View.VISIBLE);
                    String fee=( "￥" + orderInfo.getTaxFee()+"").replace(".00", "");
                    set_Shui.setText(fee);
                }else{
                    Transfer_Layout.setVisibility(View.GONE);
                    Tax_Layout.setVisibility(View.GONE);
                }

            } else {
                // Every saleType other than 1 shows the receiver as a contact with name and mobile
                // but no address, and hides both fee rows. The share button is left at its layout
                // default.
                addressLayout.setVisibility(View.VISIBLE);
                Transfer_Layout.setVisibility(View.GONE);
                Tax_Layout.setVisibility(View.GONE);
                addressNameText .setText("联系人");
                addressText.setText(orderInfo.getReceiverName() + "  " + orderInfo.getReceiverMobile());
                // Type 2 changes only the count text. Any other value also shows the room-spec
                // section, and its list is filled only when the homestay details are present.
                if(2 == orderInfo.getSaleType()){
                    totalNumText.setText("共" + orderInfo.getQuantity() + "张"+"      合计：");
                }else{
                    roomSpecLayout.setVisibility(View.VISIBLE);

                    totalNumText.setText("共" + orderInfo.getQuantity() + "间房间"+"      ");

                    if (orderInfo.getListBuyerOrderHomestayDetailsSimpleDTO() != null) {
                        homestayAdapter = new RoomSpecAdapter(this, orderInfo.getListBuyerOrderHomestayDetailsSimpleDTO());
                        roomSpecList.setAdapter(homestayAdapter);
                    }
                }

            }


            // Set only if every step above succeeded. A later detail response replaces this
            // listener. The checkbox only toggles the room list, whose starting visibility comes
            // from the layout.
            showSpecCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        roomSpecList.setVisibility(View.VISIBLE);
                    } else {
                        roomSpecList.setVisibility(View.GONE);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderDetailsFailed(String error) {
        loadingDialog.dismiss();
        ToastUtils.showLongToast(this, error);
    }

    @Override
    public void onLeavingMessagesByOrderReceived(String messageJSON) {
    }

    @Override
    public void onLeavingMessagesByOrderFailed(String error) {
    }

    /**
     * Expects a JSON object whose "list" field is an array of messages. The first call creates the
     * adapter and selects the last row; later calls hand the new list to the adapter that already
     * exists.
     */
    @Override
    public void onLeavingMessagesReceived(String messageJSON) {
        try {


            JSONObject jsonObject = new JSONObject(messageJSON);
            String messageList = jsonObject.getString("list");
            //将list解析为留言列表
            messages = JSON.parseArray(messageList, LeaeMessageModel.class);
            if (messages.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                this.messageList.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                this.messageList.setVisibility(View.GONE);
            }
            if (messageAdapter == null) {
                messageAdapter = new AvatarMessageAdapter(this, messages);
                this.messageList.setAdapter(messageAdapter);
                //选择列表到最后一行
                this.messageList.setSelection(this.messageList.getCount() - 1);
                messageAdapter.notifyDataSetChanged();
            } else {
                messageAdapter.setMessages(messages);
            }

            // The scroll is posted to the handler so it runs after the current work on the main
            // thread, once layout has had a chance to update contentLayout's measured height.
            // Scrolling to that height reaches the bottom of the content.
            if (!"view".equals(jumpFrom)) {
                new Handler().post(new Runnable() {
                    public void run() {
                        //scollview滚动到底部
                        try {
                            scrollView.smoothScrollTo(0, contentLayout.getMeasuredHeight());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeavingMessagesFailed(String errorMessage) {
        ToastUtils.showLongToast(this, "发送失败");
    }

    @Override
    public void onMessageAdded(ResponseModel response) {
        String status = response.getStatus();
        if ("0".equals(status)) {
            LeaeMessageModel model = new LeaeMessageModel();
            model.setSenderID(PreferenceUtils.getString(this, "MEMBERID", "0"));
            String avatar = PreferenceUtils.getString(this, "MemberImgURL", "");
            // The image base URL is stripped so the stored avatar path is relative, matching
            // server-sent messages. If no "MemberImgURL" is saved, an empty path is stored.
            model.setAvatarPic(avatar.replace(ApiConfig.getImageBaseUrl(MyOrderInfoActivity.this), ""));
            model.setComment(commentText);
            // The "HH" here gives a 24-hour clock, like the order time above.
            model.setCreateDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            // If the message list has not loaded yet, the list and adapter are created here.
            if (messages == null) {
                messages = new ArrayList<LeaeMessageModel>();
            }
            messages.add(0, model);
            if (messageAdapter == null) {
                messageAdapter = new AvatarMessageAdapter(this, messages);
                messageList.setAdapter(messageAdapter);
            } else {
                messageAdapter.setMessages(messages);
            }
            // Hides the empty view, which may still be showing if the list first loaded empty.
            emptyLayout.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageAddFailed(String error) {
        messageInput.setText(commentText);
        ToastUtils.showLongToast(this, "网络错误");
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.menu_bar_back://返回
                finish();
                break;
            case R.id.Btn_sendmessage://发送
                commentText = messageInput.getText().toString();
                if (TextUtils.isEmpty(commentText)) {
                    showToastMessage("留言信息不能为空");
                    return;
                }
                // The comment is processed with StringUtil.filterEmoji before sending. The same processed
                // text is what onMessageAdded later shows locally.
                commentText = StringUtil.filterEmoji(commentText);
                // The input is cleared as soon as the request goes out, before any result arrives;
                // onMessageAddFailed refills it.
                presenter.addLeavingMessage(buildCommentJson());
                messageInput.setText("");
                break;
            case R.id.menu_bar_common_btn://分享

                // A tap before the detail response has loaded does nothing.
                if (orderInfo != null) {
                    showShareDialog(orderInfo);
                }
                break;

            default:
                break;

        }
    }


    /**
     * Same shape as buildMessagesQuery with the filtered comment added, so commentText must be set
     * before this runs.
     */
    private String buildCommentJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderID", orderId);
            jsonObject.put("memberID", memberId);
            jsonObject.put("comment", commentText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_orderinfo_layout;
    }



    /**
     * Each call builds a new dialog and adapter and overwrites shareDialog. The item listener
     * keeps the order passed in, and shareOrder dismisses the dialog after dispatching.
     */
    private void showShareDialog(final OrderInfoModel orderInfoModel) {
        shareDialog = DialogHelper.showShareDialog(MyOrderInfoActivity.this, R.layout.commen_share_layout);
        GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);

        shareAdapter = new ShareTitleAdapter(this, ShareMenuBuilder.buildShareTitles("comm"));
        gridView.setAdapter(shareAdapter);
        shareDialog.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                shareOrder(model.getTitleType(), orderInfoModel);
            }
        });
    }

    /**
     * Uses the picture and name of the first goods row as the share image and title, and falls
     * back to the order ID when that name is blank. The link carries the member ID and order ID as
     * query parameters, and type is the channel chosen in the grid.
     */
    public void shareOrder(String type, OrderInfoModel orderInfoModel) {
        String sharePic = orderInfoModel.getListBuyerOrderSimpleDetailsDTO().get(0).getProductPic();
        String accNumber =   orderInfoModel.getListBuyerOrderSimpleDetailsDTO().get(0).getProductName();
        String shareTitle = StringUtils.isBlank(accNumber) ? orderInfoModel.getOrderID() : accNumber;
        String shareLink = "https://mobile.shop.example/order/orderShare?memberID=" + memberId + "&orderID=" + orderInfoModel.getOrderID();
        ShareDispatcher.share(MyOrderInfoActivity.this, "OrderShare", orderInfoModel.getOrderID(), shareTitle, sharePic, shareLink, "", type);

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

}
