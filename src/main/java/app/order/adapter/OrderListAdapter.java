/*
 * Binds order summaries from OrderListModel to rows of my_orderinfo_item: buyer, creation time,
 * status, totals, address, payment notes, ID-card and submitter info, plus two nested lists for
 * leave messages and order details. getView reuses an OrderHolder tag, hides every action button,
 * then reveals buttons and sections according to the order's status code and sale type. User
 * actions leave in two ways. Most go to an optional OrderActionListener set with
 * setOrderActionListener, while the complain and confirm buttons start activities directly with
 * the order ID as an extra. setOrders swaps the list and redraws.
 */
package app.order.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.order.GetAppealActivity;
import com.vellatix.hyitong.teamleader.activity.order.GetCheckStoActivity;
import com.vellatix.hyitong.teamleader.activity.order.SetAppealActivity;
import com.vellatix.hyitong.teamleader.model.LeaeMessageModel;
import com.vellatix.hyitong.teamleader.model.OrderListModel;
import com.vellatix.hyitong.teamleader.view.mListView;

import app.media.DateUtils;
import app.util2.DialogHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单列表适配器
 */

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Optional; every place that uses it checks for null first, so actions are dropped until
     * setOrderActionListener is called.
     */
    private OrderActionListener listener;
    /**
     * May be null: getCount treats null as zero rows.
     */
    private List<OrderListModel> orders;
    private List<String> labels;

    public OrderListAdapter(Context context, List<OrderListModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Replacing the list and notifying makes the widget query getCount again and rebind the
     * visible rows.
     */
    public void setOrders(List<OrderListModel> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * No null or range check; relies on the caller passing a position below getCount.
     */
    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * The work runs in this order: find or reuse views, reset buttons, rebuild the nested lists,
     * fill address and text fields, choose action buttons, then attach click listeners bound to
     * this row's model.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderListModel model = (OrderListModel) getItem(position);
        OrderHolder holder = null;
        View rootView = null;
        if (convertView == null) {
            holder = new OrderHolder();
            // Inflated against parent without attaching, so the list adds the row and the XML
            // layout params apply.
            rootView = LayoutInflater.from(context).inflate(R.layout.my_orderinfo_item, parent, false);
            holder.lookButton = (Button) rootView.findViewById(R.id.bill_look);
            holder.complainButton = (Button) rootView.findViewById(R.id.bill_complain);
            holder.shareButton = (Button) rootView.findViewById(R.id.bill_share_order);
            holder.cancelButton = (Button) rootView.findViewById(R.id.bill_cancle);
            holder.deleteButton = (Button) rootView.findViewById(R.id.bill_delete);
            holder.otherButton = (Button) rootView.findViewById(R.id.bill_other);
            holder.confirmButton = (Button) rootView.findViewById(R.id.bill_confirm);
            holder.updateAddressButton = (Button) rootView.findViewById(R.id.bill_update_address);
            holder.addressLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_address);
            holder.orderCode = (TextView) rootView.findViewById(R.id.bill_Code);
            holder.messageLayout = (LinearLayout) rootView.findViewById(R.id.message);
            holder.buyerName = (TextView) rootView.findViewById(R.id.bill_Buyer);
            holder.createTime = (TextView) rootView.findViewById(R.id.bill_Time);
            holder.orderType = (TextView) rootView.findViewById(R.id.bill_Type);
            holder.addressEdit = (EditText) rootView.findViewById(R.id.Txt_Address);
            holder.addressLabel = (TextView) rootView.findViewById(R.id.txt_address_0);
            holder.payComments = (TextView) rootView.findViewById(R.id.txt_PayComments);
            holder.submitterMobile = (TextView) rootView.findViewById(R.id.txt_SinglePerson);
            holder.idCardText = (TextView) rootView.findViewById(R.id.Txt_idcard);
            holder.messageContainer = (LinearLayout) rootView.findViewById(R.id.LL_showmsg);
            holder.messageCount = (TextView) rootView.findViewById(R.id.tv_showmgscount);
            holder.messageList = (mListView) rootView.findViewById(R.id.lv_showmsg);
            holder.totalNum = (TextView) rootView.findViewById(R.id.bill_totalnum);
            holder.totalPrice = (TextView) rootView.findViewById(R.id.bill_totalprice);
            holder.orderDetailList = (mListView) rootView.findViewById(R.id.bill_list);
            holder.messageToBuyer = (TextView) rootView.findViewById(R.id.messge_tobuyer);
            holder.newMsgDot = (ImageView) rootView.findViewById(R.id.show_mdot);
            rootView.setTag(holder);
        } else {
            // On a reused row the same view is returned, along with the holder stored at inflate
            // time.
            holder = (OrderHolder) convertView.getTag();
            rootView = convertView;
        }

        //隐藏部分
        holder.lookButton.setVisibility(View.GONE);
        // Every button starts hidden on each bind, because a recycled row may still show buttons
        // from its previous order; the status switch below reveals the ones that apply.
        holder.complainButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.otherButton.setVisibility(View.GONE);
        holder.confirmButton.setVisibility(View.GONE);
        holder.updateAddressButton.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.GONE);
        // A null key listener stops keyboard editing, so the address field here only displays
        // text.
        holder.addressEdit.setKeyListener(null);

        // Failures while building the nested lists are printed and swallowed, so the rest of the
        // row is still bound.
        try {
            //给客户的留言
            holder.messageToBuyer.setText("");
            //留言列表
            List<LeaeMessageModel> mModels = model.getLeavingMessages();
            // The message block is shown only for a non-empty list; null and empty both hide it.
            if (mModels != null && mModels.size() != 0) {
                holder.messageContainer.setVisibility(View.VISIBLE);
                holder.messageCount.setText("");
                // A fresh nested adapter is made on every bind because the message list belongs to
                // this row's order.
                LeaveMessageAdapter mAdapter = new LeaveMessageAdapter(this.context, mModels);
                holder.messageList.setAdapter(mAdapter);
            } else {
                holder.messageContainer.setVisibility(View.GONE);
            }
            //订单详情
            OrderDetailAdapter adapter = new OrderDetailAdapter(this.context, model.getLstBuyerOrderDetailsInfo(), model.getSaleType());
            holder.orderDetailList.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //地址
        if (1 == model.getSaleType()) {
            if (StringUtils.isBlank(model.getPostID())) {
                if (StringUtils.isNotBlank(model.getReceiverAddress())) {
                    holder.addressLabel.setText("");
                    holder.addressLayout.setVisibility(View.VISIBLE);
                    holder.addressEdit.setText(model.getReceiverName() + "  " + model.getReceiverTel() + "  " + model.getReceiverAddress());
                } else {
                    holder.addressLayout.setVisibility(View.GONE);
                }
            } else {
                holder.addressLabel.setText("");
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.addressEdit.setText(model.getReceiverName() + "  " + model.getReceiverTel());
            }
        } else if (2 == model.getSaleType() || 3 == model.getSaleType()) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.addressLabel.setText("");
            holder.addressEdit.setText(model.getReceiverName() + "  " + model.getReceiverTel());
        }
        // The dot needs both the flag and a positive count; e.g. hasMsg true with newMsgNum 0
        // hides it.
        if (model.isHasMsg() && model.getNewMsgNum() > 0) {
            holder.newMsgDot.setVisibility(View.VISIBLE);
        } else {
            holder.newMsgDot.setVisibility(View.GONE);
        }
        // Empty notes hide the view and clear its text, so a reused row does not keep another
        // order's note.
        if (StringUtils.isEmpty(model.getPayComments())) {
            holder.payComments.setVisibility(View.GONE);
            holder.payComments.setText("");
        } else {
            holder.payComments.setVisibility(View.VISIBLE);
            holder.payComments.setText(model.getPayComments());
        }
        //操作按钮
        switch (model.getOrderStatusCode()) {
            // Status "4" shows only the cancel button. Every other code, including codes not
            // listed, shows the look button when the sale type is 1 and none otherwise.
            case "4":
                holder.cancelButton.setVisibility(View.VISIBLE);
                break;
            case "5":
                setLookButtonVisibility(holder, model.getSaleType());
                break;
            case "6":
            case "7":
            case "9":
            case "10":
            case "12":
            case "13":
                setLookButtonVisibility(holder, model.getSaleType());
                break;
            case "18":
            case "19":
            case "20":
            case "22":
            case "23":
            case "24":
                setLookButtonVisibility(holder, model.getSaleType());
                break;
            default:
                setLookButtonVisibility(holder, model.getSaleType());
                break;
        }
        //买家名称
        if (StringUtils.isNotBlank(model.getBuyerName()))
            holder.buyerName.setText("" + model.getBuyerName());
        else holder.buyerName.setText("");
        //创建时间
        if (StringUtils.isNotBlank(model.getCreateDate())) {
            // Characters 6 to 18 of createDate (13 characters) are parsed as a long and formatted
            // as yyyy.MM.dd HH:mm:ss. This line is outside the try block, so a non-blank date
            // shorter than 19 characters, or one with non-digits there, throws out of getView.
            String time = DateUtils.formatDate(Long.parseLong(model.getCreateDate().substring(6, 19)), "yyyy.MM.dd HH:mm:ss");
            holder.createTime.setText(time);
        } else
            holder.createTime.setText("");
        //订单状态名称
        holder.orderType.setText("" + model.getOrderStatusName());
        //订单编号
        holder.orderCode.setText("" + model.getOrderID());
        //商品数量
        if (1 == model.getSaleType()) {
            // All three sale-type branches show the same quantity text.
            holder.totalNum.setText("" + model.getQuantity() + "");
        } else if (2 == model.getSaleType()) {
            holder.totalNum.setText("" + model.getQuantity() + "");
        } else {
            holder.totalNum.setText("" + model.getQuantity() + "");
        }
        //订单总价
        String price = "" + model.getOrderPrice();
        // replace removes every ".00": a price whose text is "128.00" shows as "128", while
        // "128.50" stays as it is.
        holder.totalPrice.setText("" + price.replace(".00", ""));
        //是否上传身份证
        if (model.isHasIDCardPic()) {
            holder.idCardText.setText("身份证已上传");
            holder.idCardText.setVisibility(View.VISIBLE);
        } else {
            holder.idCardText.setText("");
            holder.idCardText.setVisibility(View.GONE);
        }
        //订单提交人电话
        if (StringUtils.isNotBlank(model.getOrderSubmitterMobile())) {
            // The phone number is shown only when non-blank; otherwise it is cleared and hidden,
            // so a reused row cannot show a stale number.
            holder.submitterMobile.setVisibility(View.VISIBLE);
            holder.submitterMobile.setText("" + model.getOrderSubmitterMobile());
        } else {
            holder.submitterMobile.setText("");
            holder.submitterMobile.setVisibility(View.GONE);
        }
        //修改地址
        holder.updateAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are set again on every bind and capture this row's final model, so a
                // recycled row never acts on the previous order.
                if (null != listener) listener.onUpdateAddress(model.getOrderID());
            }
        });
        holder.messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on nested message items are forwarded as the row's "view" action, not as a
                // per-message event.
                notifyOrderAction(model, "view");
            }
        });
        holder.orderDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap on any detail item also reports "view" for the whole order.
                notifyOrderAction(model, "view");
            }
        });
        //查看留言
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message area reports "message"; the listener decides what that opens.
                notifyOrderAction(model, "message");
            }
        });
        //查看订单
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere else on the row also sends "view".
                notifyOrderAction(model, "view");
            }
        });
        //投诉
        holder.complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complaint button opens SetAppealActivity directly with orderID and buyerName
                // extras, bypassing the listener.
                Intent intent = new Intent();
                intent.putExtra("orderID", model.getOrderID());
                intent.putExtra("buyerName", model.getBuyerName());
                intent.setClass(context, SetAppealActivity.class);
                context.startActivity(intent);
            }
        });
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button opens GetCheckStoActivity with orderID and stateBtnOk set to
                // "1".
                Intent intent = new Intent();
                intent.putExtra("orderID", model.getOrderID());
                intent.putExtra("stateBtnOk", "1");
                intent.setClass(context, GetCheckStoActivity.class);
                context.startActivity(intent);
            }
        });
        holder.lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The look button passes only the order ID, while cancel, delete and share pass
                // the whole model.
                if (null != listener) listener.onView(model.getOrderID());
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) listener.onCancel(model);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) listener.onDelete(model);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) listener.onShare(model);
            }
        });
        // rootView is either the newly inflated row or the reused convertView.
        return rootView;
    }

    private void showConfirmReceiptDialog(final String orderId) {
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(context, "是否确认签收？");
        Button btnOK = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) listener.onConfirmReceipt(orderId);
                dialog.dismiss();
            }
        });
    }

    private void setUpdateAddressButtonVisibility(OrderHolder holder, int saleType) {
        if (1 == saleType) {
            holder.updateAddressButton.setVisibility(View.VISIBLE);
        } else {
            holder.updateAddressButton.setVisibility(View.GONE);
        }
    }

    /**
     * The look button is visible only for sale type 1; any other type hides it.
     */
    private void setLookButtonVisibility(OrderHolder holder, int saleType) {
        if (1 == saleType) {
            holder.lookButton.setVisibility(View.VISIBLE);
        } else {
            holder.lookButton.setVisibility(View.GONE);
        }
    }

    private void openAppealActivity(String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderID", orderId);
        intent.setClass(context, GetAppealActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared path for string-coded actions; does nothing when no listener is set.
     */
    private void notifyOrderAction(OrderListModel model, String action) {
        if (null != listener) listener.onOrderAction(model, action);
    }

    /**
     * Can be called at any time: click handlers read this field when clicked, so rows bound
     * earlier also use the new listener.
     */
    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * 订单事件监听器
     */
    public interface OrderActionListener {
        void onConfirmReceipt(String orderID);

        void onView(String orderID);

        void onCancel(OrderListModel model);

        void onDelete(OrderListModel model);

        void onShare(OrderListModel model);

        void onUpdateAddress(String orderID);

        /**
         * action is "view" or "message", as sent from the handlers in getView.
         */
        void onOrderAction(OrderListModel model, String action);
    }

    /**
     * Ids equal positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Created once per inflated row and stored as its tag; getView reads its fields on every bind.
     */
    public class OrderHolder {
        public Button lookButton,
                updateAddressButton,
                complainButton,
                confirmButton,
                shareButton,
                cancelButton,
                deleteButton,
                otherButton;
        private LinearLayout addressLayout,
                messageLayout,
                messageContainer;
        public TextView addressEdit;
        public TextView addressLabel;
        private TextView orderCode,
                payComments,//订单备注
                buyerName,
                createTime,
                orderType,
                submitterMobile,//订单提交人电话
                idCardText,//身份证上传
                messageCount,
                totalPrice,
                totalNum;
        /**
         * Custom list views that host the nested message and order-detail adapters.
         */
        public mListView messageList, orderDetailList;
        public TextView messageToBuyer;//给客户的留言
        public ImageView newMsgDot;//新留言提示
    }

}
