/*
 * Lets the user file an appeal against one order: it shows the order id and store name taken from
 * the intent, fetches the list of appeal types, and posts the typed reason and the chosen type as
 * one JSON field. Each tap on the type row fetches the list again and builds a new picker dialog.
 * Tapping a row in that dialog stores the type id and name in activity fields and writes the name
 * into typeNameView, which submitAppeal reads back to validate the form. Both requests send a
 * timestamp and a signature made by CommonUtils.signParams. initViews writes into views bound in
 * initFromBundle, so it has to run after it.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

public class SetAppealActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;
    private TextView orderCodeView;
    private TextView buyerView;

    private EditText noteInput;
    private Button submitButton;

    private LinearLayout typeLayout;
    private TextView typeNameView;
    private Dialog typeDialog;
    private AppealTypeAdapter typeAdapter;
    /**
     * Replaced by each type-list response; showTypeDialog hands this list reference to the new
     * adapter.
     */
    private List<AppealTypeItem> appealTypes;

    private String orderId;
    private String buyerName;
    private String appealTypeId;
    /**
     * Kept when a row is tapped, but submitAppeal takes the name from typeNameView rather than
     * from this field.
     */
    private String appealTypeName;

    @Override
    protected void initFromBundle(Bundle bundle) {
        backLayout = findViewById(R.id.menu_bar_back);
        titleView = findViewById(R.id.title_name);
        orderCodeView = findViewById(R.id.ss_code);
        buyerView = findViewById(R.id.ss_buyer);

        noteInput = findViewById(R.id.ss_note);
        submitButton = findViewById(R.id.ss_sumbit);

        typeLayout = findViewById(R.id.DictcodeLayout);
        typeNameView = findViewById(R.id.DictcodeName);
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null for a missing extra, and string concatenation then shows the
        // word "null" in the label.
        orderId = getIntent().getStringExtra("orderID");
        buyerName = getIntent().getStringExtra("buyerName");

        orderCodeView.setText("订单号：" + orderId);
        buyerView.setText("店铺：" + buyerName);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_shenshu;
    }

    @Override
    public void onClick(View v) {
        // The cases match the three views registered in initListeners; any other id is ignored.
        switch ((v.getId())) {
            case R.id.menu_bar_back:
                finish();
                break;

            case R.id.DictcodeLayout:
                // Nothing is cached, so every tap sends a new request and opens another dialog
                // built from that newest answer.
                loadAppealTypes();
                break;

            case R.id.ss_sumbit:
                submitAppeal();
                break;

            default:
                break;
        }
    }

    private void submitAppeal() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String note = noteInput.getText().toString().trim();
        String typeName = typeNameView.getText().toString().trim();

        if (StringUtils.isEmpty(note)) {
            ToastUtils.showToast(this, "请输入申诉理由");
            return;
        }

        // The type name is read from the label, and in this class only a picker row click sets
        // that label.
        if (StringUtils.isEmpty(typeName)) {
            ToastUtils.showToast(this, "请选择申诉类型");
            return;
        }

        // When the shown name equals this exact text, the id is set to "1" whatever row was
        // tapped; for any other name the id from the picker is kept.
        if (typeName.equals("商品与类型不符")) {
            appealTypeId = "1";
        }
        // Both callbacks below dismiss this dialog, on success and on network error alike.
        final Dialog loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // JSONObject escapes quotes in the entered text; ordered so the fields keep their sequence
        JSONObject appealInfo = new JSONObject(true);
        appealInfo.put("OrderID", String.valueOf(orderId));
        // Every value goes through String.valueOf, so a null field is sent as the text "null"
        // rather than as JSON null.
        appealInfo.put("MemberID", String.valueOf(memberId));
        appealInfo.put("AppealType", String.valueOf(appealTypeId));
        appealInfo.put("AppealTypeName", typeName);
        appealInfo.put("AppealComments", note);
        String appealInfoStr = appealInfo.toJSONString();
        // The map holds only AppealInfo, so the signature covers that string plus the timestamp;
        // the same string is then sent unchanged.
        params.put("AppealInfo", appealInfoStr);

        String time = CommonUtils.getDateStamp();
        String cs = CommonUtils.signParams(params, time);

        // ts, sign and AppealInfo go as form parameters, and the server can check that sign
        // matches the other two.
        OkHttpUtils.post().url("https://api.mallapp.example:446/api/Order/SubmitAppeal").addParams("ts", time).addParams("sign", cs).addParams("AppealInfo", appealInfoStr).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                ToastUtils.showToast(SetAppealActivity.this, "网络错误");
            }

            public void handleResponse(String result, int id) {
                loadingDialog.dismiss();
                // Only status "0" counts as success and closes the screen; any other status leaves
                // the form filled in so the user can send it again.
                if ("0".equals(JSON.parseObject(result, ResponseModel.class).getStatus())) {
                    ToastUtils.showToast(SetAppealActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtils.showToast(SetAppealActivity.this, "提交失败，请重新提交");
                }
            }
        });
    }

    /**
     * Requests the appeal type list, signed over an empty parameter map, and opens the picker when
     * an answer arrives. On network failure it only shows a toast and no dialog opens. The
     * answer's types fill the picker.
     */
    private void loadAppealTypes() {
        // Because the map is empty, the signature depends on the timestamp alone.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String time = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, time);

        OkHttpUtils.get().url("https://api.mallapp.example:446/api/Order/GetAppealTypeList").addParams("ts", time).addParams("sign", sign).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(SetAppealActivity.this, "网络错误");
            }

            public void handleResponse(String result, int id) {
                // The body is parsed as a bare JSON array whose objects carry typeId and typeName,
                // and the result replaces the whole list.
                appealTypes = JSON.parseArray(result, AppealTypeItem.class);
                showTypeDialog();
            }
        });
    }

    /**
     * A new adapter and dialog are made on each call, and typeDialog points to the newest one,
     * which a row click dismisses.
     */
    private void showTypeDialog() {

        View dialogView = View.inflate(SetAppealActivity.this, R.layout.dialog_listview, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_listview_TxtTitle);
        titleView.setVisibility(View.GONE);
        ListView mListView = (ListView) dialogView.findViewById(R.id.dialog_listview_LV);
        typeAdapter = new AppealTypeAdapter(this, appealTypes);
        mListView.setAdapter(typeAdapter);

        typeDialog = new Dialog(this, R.style.common_dialog);
        typeDialog.setContentView(dialogView);
        typeDialog.show();
    }

    /**
     * Shows each type as its id and name joined by "、". Clicks are handled by a listener on each
     * row's label rather than by the list.
     */
    public class AppealTypeAdapter extends BaseAdapter implements View.OnClickListener {

        Context context;
        List<AppealTypeItem> typeItems;

        AppealTypeAdapter(Context ctx, List<AppealTypeItem> items) {
            context = ctx;
            typeItems = items;
        }

        /**
         * Swaps in a new list and redraws the visible rows.
         */
        public void setItems(List<AppealTypeItem> items) {
            typeItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return typeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return typeItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since items carry no numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AppealTypeItem item = (AppealTypeItem) getItem(position);
            TypeViewHolder holder = null;
            // Standard holder recycling: the row layout is inflated once, and reused rows fetch
            // their holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.country_dialog_item, null);
                holder = new TypeViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.dialog_item_Txt);
                convertView.setTag(holder);
            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }
            holder.label.setGravity(17);
            holder.label.setText(item.typeId + "、" + item.typeName);
            // A new listener is set on every bind, so a reused row captures the item it now shows
            // and not the one it was first built for.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores both id and name, and writes the name into the field that
                    // submitAppeal validates. An empty name here would block submission.
                    appealTypeId = item.typeId;
                    appealTypeName = item.typeName;
                    typeNameView.setText(appealTypeName);
                    typeDialog.dismiss();
                }
            });
            return convertView;
        }

        @Override
        public void onClick(View view) {

        }
    }

    private static class TypeViewHolder {

        TextView label;
    }

    /**
     * fastjson fills the public fields by name from each object in the type-list response.
     */
    public static class AppealTypeItem implements Serializable {

        private static final long serialVersionUID = -5973738813661537487L;
        public String typeId;
        public String typeName;

    }
}
