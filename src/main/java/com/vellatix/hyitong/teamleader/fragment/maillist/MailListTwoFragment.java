/*
 * Shows the signed-in member's clients in a paged, pull-to-refresh list with three status tabs and
 * sortable column headers, and lets the user add, edit and call clients or upload the phone's
 * contacts. Every list query is built by buildQueryJson and sent through presenter.loadMyClients;
 * results come back in onSuccessForUrl or onFailureForUrl, where flag "1" replaces clientList and
 * any other flag appends a further page to it. The fields clientStatus, orderByField, orderByType
 * and the per-column selected flags describe the current query, and tab changes, refresh and a
 * finished add editor reset the sort before reloading. The idle flag blocks further sort taps
 * until a list response arrives. Contact upload is a chain: syncContacts reads the contacts,
 * uploadContacts sends up to 20, and onSuccess drops the sent batch and sends the next until none
 * remain.
 */
package com.vellatix.hyitong.teamleader.fragment.maillist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.MainApplication;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.maillist.CustomerGroupActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.EditCustomerActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.EditMailActivity;
import com.vellatix.hyitong.teamleader.activity.maillist.MailListActivity;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.model.ClientMemberInfoModel;
import com.vellatix.hyitong.teamleader.model.ContactInfo1Model;
import com.vellatix.hyitong.teamleader.model.ContactInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import adapter.ClientMemberAdapter;

import app.listener.LogListener;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import app.util2.DialogHelper;
import app.util2.CommonUtils;
import app.util2.ContactsReader;

import app.trade.TradePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click, list-pull, presenter-result and permission-result listener, so every
 * callback lands in this one object and shares its fields.
 */
public class MailListTwoFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener,LogListener,EasyPermissions.PermissionCallbacks {

    private LinearLayout noDataLayout,loginLayout,noLoginLayout,activatedLayout,mobileLayout,importDateLayout,loginSortLayout,loginNumLayout,productLayout,customerGroupLayout,addCustomersLayout,importCustomersLayout,customerInfoLayout;
    private ImageView noDataImage,importDateOrderImage,loginSortImage,loginNumImage,productImage,addImage;
    private TextView noDataText,noLoginText,topLoginText,activatedText,importDateText,loginSortText,loginNumText,productText;
    private XListView listView;
    /**
     * Last page number requested. onLoadMore raises it before sending; it is set back to 1 when a
     * first page arrives and lowered again when a further page fails or comes back empty.
     */
    private int page = 1;
    private Handler handler = new Handler();
    /**
     * Rows handed to the adapter through setMembers. A first page replaces the list object; a
     * further page is appended to it.
     */
    private List<ClientMemberInfoModel> clientList = new ArrayList<>();
    /**
     * Holds only the most recent further page, before its rows are copied into clientList.
     */
    private List<ClientMemberInfoModel> newClientList = new ArrayList<>();
    /**
     * Contacts not yet accepted by the server; each accepted batch is removed from it.
     */
    private List<ContactInfoModel> contactList = new ArrayList<>();
    /**
     * The batch currently being uploaded. It must be empty before uploadContacts fills it, so
     * every response path clears it.
     */
    private List<ContactInfoModel> batchList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Weak reference to the host activity, captured in createView and used for dialogs, intents
     * and preferences.
     */
    private WeakReference<FragmentActivity> activityRef;
    private TradePresenter presenter;
    private Dialog loadingDialog,syncDialog;
    private ClientMemberAdapter adapter;
    /**
     * Non-zero while further upload batches are expected. Example: 45 contacts leave 25 after the
     * first batch, giving ceil(25 / 20) = 2. startSyncIfIdle only starts a new sync when it is 0.
     */
    private int pendingBatches = 0;
    private String memberId;
    private String[] contactsPermissions = {Manifest.permission.READ_CONTACTS};
    private String[] callPhonePermissions = {Manifest.permission.CALL_PHONE};
    /**
     * Request codes passed to EasyPermissions; onPermissionsGranted and onPermissionsDenied use
     * them to tell the call request from the contacts request.
     */
    private static final int PHONE_REQUEST_CODE = 1;
    private static final int CONTACTS_REQUEST_CODE = 0;
    private AlertDialog permissionDialog;
    /**
     * Number of the client whose call button was tapped. It is kept so onPermissionsGranted can
     * dial it once CALL_PHONE arrives.
     */
    private String selectedPhone="";
    /**
     * Sort column code and direction sent in the query. Empty strings mean no sort; the direction
     * alternates between "1" and "2".
     */
    private String orderByField="";
    private String orderByType="";
    /**
     * Current tab, 1 to 3, sent as clientStatus. Each tab click is ignored when it equals this
     * value.
     */
    private int clientStatus = 1;
    /**
     * False from a sort tap until a list response or failure comes back. While it is false,
     * further sort taps are dropped.
     */
    private boolean idle=true;
    /**
     * Which column is the current sort. Tapping an already selected column flips the direction;
     * tapping any other column starts over at direction "2".
     */
    private boolean importDateSelected=false;
    private boolean productSelected=false;
    private boolean loginSelected=false;
    private boolean loginNumSelected=false;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MailListTwoFragment newInstance() {
        Bundle args = new Bundle();
        MailListTwoFragment fragment = new MailListTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.mail_list_layout_2, null);
        // Captured here so that every later method can reach the activity without holding it
        // strongly.
        activityRef = new WeakReference<>(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {
        customerInfoLayout = (LinearLayout) view.findViewById(R.id.ll_customer_info);
        listView = (XListView)view. findViewById(R.id.public_LV);
        // Enables the footer pull that triggers onLoadMore.
        listView.setPullLoadEnable(true);
        noDataLayout = (LinearLayout)view.findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) view.findViewById(R.id.nodata_img);
        noDataText = (TextView)view.findViewById(R.id.nodata_tv);
        noLoginLayout = (LinearLayout) view.findViewById(R.id.ll_top_no_login);
        loginLayout = (LinearLayout) view.findViewById(R.id.ll_top_login);
        activatedLayout = (LinearLayout) view.findViewById(R.id.ll_top_activated);
        mobileLayout = (LinearLayout) view.findViewById(R.id.ll_mobile);
        importDateLayout = (LinearLayout) view.findViewById(R.id.ll_import_date);
        loginSortLayout = (LinearLayout) view.findViewById(R.id.ll_login);
        loginNumLayout = (LinearLayout) view.findViewById(R.id.ll_loginNum);
        productLayout = (LinearLayout) view.findViewById(R.id.ll_product);
        importDateText = (TextView) view.findViewById(R.id.tv_import_date);
        loginSortText = (TextView) view.findViewById(R.id.tv_login);
        loginNumText = (TextView) view.findViewById(R.id.tv_loginNum);
        productText = (TextView) view.findViewById(R.id.tv_product);

        noLoginText = (TextView) view.findViewById(R.id.tv_top_no_login);
        topLoginText = (TextView) view.findViewById(R.id.tv_top_login);
        activatedText =(TextView) view.findViewById(R.id.tv_top_activated);
        importDateOrderImage = (ImageView) view.findViewById(R.id.iv_import_date_order);
        loginSortImage = (ImageView) view.findViewById(R.id.iv_login);
        loginNumImage = (ImageView) view.findViewById(R.id.iv_loginNum);
        productImage = (ImageView) view.findViewById(R.id.iv_product);
    }

    @Override
    protected void initData() {
        // The member id read here is sent with every list query and contact upload.
        memberId = PreferenceUtils.getString(activityRef.get(),"MEMBERID","memberID");
        // Passing this fragment makes the presenter report back through the LogListener callbacks
        // below.
        presenter = new TradePresenter(this);
        // First load; loadIfVisible checks that presenter is set before it reloads, so it cannot
        // run ahead of this point.
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadList(){
        // A new loading dialog is stored each time; onSuccessForUrl and onFailureForUrl dismiss
        // whichever one is current.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
        // Always asks for page 1 with flag "1", so the response replaces the list and resets page.
        String condition = buildQueryJson(1);
        presenter.loadMyClients(condition,"1");
    }

    /**
     * Serialises the current filter and sort state for one page. Example: member "m1", page 2, tab
     * 2, field "3", type "2" gives
     * {"memberID":"m1","currentPage":2,"orderByField":"3","orderByType":"2","clientStatus":2,"pageSize":15,"fifterSourceCode":1}.
     * The page size is always 15.
     */
    private String buildQueryJson(int pageNo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID",memberId);
            jsonObject.put("currentPage",pageNo);
            jsonObject.put("orderByField",orderByField);
            jsonObject.put("orderByType",orderByType);
            jsonObject.put("clientStatus",clientStatus);
            jsonObject.put("pageSize",15);
            jsonObject.put("fifterSourceCode",1);
            Log.i("MailListTwo","condition:"+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void initListeners() {
        // The popup entries get their listeners in showAddPopup, since they exist only while the
        // popup is built.
        listView.setXListViewListener(this);
        loginLayout.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        activatedLayout.setOnClickListener(this);
        importDateLayout.setOnClickListener(this);
        loginSortLayout.setOnClickListener(this);
        loginNumLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
    }
    /**
     * Clears the sort so the next query is unsorted, and returns every column header to its
     * neutral icon and regular typeface. The per-column selected flags are cleared too.
     */
    private void resetSortState(){
        orderByField="";
        orderByType="";
        importDateSelected=false;
        productSelected=false;
        loginSelected=false;
        loginNumSelected=false;
        importDateOrderImage.setImageResource(R.drawable.screening);
        loginSortImage.setImageResource(R.drawable.screening);
        loginNumImage.setImageResource(R.drawable.screening);
        productImage.setImageResource(R.drawable.screening);
        importDateText.setTypeface(Typeface.DEFAULT);
        loginSortText.setTypeface(Typeface.DEFAULT);
        loginNumText.setTypeface(Typeface.DEFAULT);
        productText.setTypeface(Typeface.DEFAULT);
    }
    @Override
    public void onClick(View v) {
        // The three popup entries map to option types 1, 2 and 3 for handleAddOption.
        switch (v.getId()){
            case R.id.add_maillist_img:
                Intent intent = new Intent();
                intent.setClass(activityRef.get(),MailListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_customer_group:
                handleAddOption(1);
                break;
            case R.id.ll_add_customers:
                handleAddOption(2);
                break;
            case R.id.ll_import_customers:
                handleAddOption(3);
                break;
            case R.id.ll_top_no_login:
                // Re-tapping the current tab returns before any reset or reload.
                if(1==clientStatus){
                    return;
                }
                clientStatus = 1;
                resetSortState();
                noLoginText.setTextColor(getResources().getColor(R.color.violet));
                topLoginText.setTextColor(getResources().getColor(R.color.black_other));
                activatedText.setTextColor(getResources().getColor(R.color.black_other));
                // Tab 1 shows the mobile and import-date columns and hides the three login-related
                // columns; tabs 2 and 3 do the reverse.
                mobileLayout.setVisibility(View.VISIBLE);
                importDateLayout.setVisibility(View.VISIBLE);
                loginSortLayout.setVisibility(View.GONE);
                loginNumLayout.setVisibility(View.GONE);
                productLayout.setVisibility(View.GONE);
                loadList();
                break;
            case R.id.ll_top_login:
                if(2==clientStatus){
                    return;
                }
                clientStatus = 2;
                resetSortState();
                noLoginText.setTextColor(getResources().getColor(R.color.black_other));
                topLoginText.setTextColor(getResources().getColor(R.color.violet));
                activatedText.setTextColor(getResources().getColor(R.color.black_other));
                mobileLayout.setVisibility(View.GONE);
                importDateLayout.setVisibility(View.GONE);
                loginSortLayout.setVisibility(View.VISIBLE);
                loginNumLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.VISIBLE);
                loadList();
                break;
            case R.id.ll_top_activated:
                if(3==clientStatus){
                    return;
                }
                // resetSortState does not read clientStatus, so running it before the assignment
                // gives the same result as in the other two tabs.
                resetSortState();
                clientStatus = 3;
                noLoginText.setTextColor(getResources().getColor(R.color.black_other));
                topLoginText.setTextColor(getResources().getColor(R.color.black_other));
                activatedText.setTextColor(getResources().getColor(R.color.violet));
                mobileLayout.setVisibility(View.GONE);
                importDateLayout.setVisibility(View.GONE);
                loginSortLayout.setVisibility(View.VISIBLE);
                loginNumLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.VISIBLE);
                loadList();
                break;
            case R.id.ll_login:
                // Sort taps are ignored until the previous list request has answered, which stops
                // overlapping reloads from one header.
                if(idle){
                    idle = false;
                    // Forcing "1" for a newly chosen column makes the toggle below land on "2"
                    // with the down arrow. A second tap on the same column turns "2" into "1" and
                    // shows the up arrow.
                    if(!loginSelected){
                        orderByType = "1";
                    }
                    // Column code sent as orderByField for this header. The other headers use "4"
                    // and "5".
                    orderByField = "3";
                    if(orderByType.equals("1")){
                        orderByType = "2";
                        loginSortImage.setImageResource(R.drawable.screening_down);
                    }else if(orderByType.equals("2")){
                        orderByType = "1";
                        loginSortImage.setImageResource(R.drawable.screening_up);
                    }
                    // Every other header goes back to the neutral icon and regular type, and its
                    // flag is cleared, so only one column shows as sorted.
                    importDateOrderImage.setImageResource(R.drawable.screening);
                    loginNumImage.setImageResource(R.drawable.screening);
                    productImage.setImageResource(R.drawable.screening);
                    loginSortText.setTypeface(Typeface.DEFAULT_BOLD);
                    importDateText.setTypeface(Typeface.DEFAULT);
                    loginNumText.setTypeface(Typeface.DEFAULT);
                    productText.setTypeface(Typeface.DEFAULT);
                    importDateSelected=false;
                    loginNumSelected=false;
                    productSelected=false;
                    loginSelected = true;
                    loadList();
                }
                break;
            case R.id.ll_loginNum:
                if(idle){
                    idle = false;
                    if(!loginNumSelected){
                        orderByType = "1";
                    }
                    orderByField = "4";
                    if(orderByType.equals("1")){
                        orderByType = "2";
                        loginNumImage.setImageResource(R.drawable.screening_down);
                    }else if(orderByType.equals("2")){
                        orderByType = "1";
                        loginNumImage.setImageResource(R.drawable.screening_up);
                    }
                    importDateOrderImage.setImageResource(R.drawable.screening);
                    loginSortImage.setImageResource(R.drawable.screening);
                    productImage.setImageResource(R.drawable.screening);
                    loginNumText.setTypeface(Typeface.DEFAULT_BOLD);
                    importDateText.setTypeface(Typeface.DEFAULT);
                    loginSortText.setTypeface(Typeface.DEFAULT);
                    productText.setTypeface(Typeface.DEFAULT);
                    importDateSelected=false;
                    loginSelected=false;
                    productSelected=false;
                    loginNumSelected = true;
                    loadList();
                }
                break;
            case R.id.ll_import_date:
                if(idle){
                    idle = false;
                    if(!importDateSelected){
                        orderByType = "1";
                    }
                    orderByField = "5";
                    if(orderByType.equals("1")){
                        orderByType = "2";
                        importDateOrderImage.setImageResource(R.drawable.screening_down);
                    }else if(orderByType.equals("2")){
                        orderByType = "1";
                        importDateOrderImage.setImageResource(R.drawable.screening_up);
                    }
                    loginSortImage.setImageResource(R.drawable.screening);
                    loginNumImage.setImageResource(R.drawable.screening);
                    productImage.setImageResource(R.drawable.screening);
                    importDateText.setTypeface(Typeface.DEFAULT_BOLD);
                    loginSortText.setTypeface(Typeface.DEFAULT);
                    loginNumText.setTypeface(Typeface.DEFAULT);
                    productText.setTypeface(Typeface.DEFAULT);
                    productSelected=false;
                    loginSelected=false;
                    loginNumSelected=false;
                    importDateSelected = true;
                    loadList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the add popup first; that also fires its dismiss listener, which restores the
     * window alpha before the next screen or dialog opens.
     */
    private void handleAddOption(int optionType){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if(3 ==optionType){  //导入通讯录
            // From Android 6.0 contacts access is a runtime permission. Below that it is granted
            // at install, so the confirm dialog is shown directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestContactsPermission();
            }
            else{
                showSyncConfirm("是否允许同步手机通讯录到领队传？");
            }
        }else{
            openAddEditor(optionType);
        }
    }

    /**
     * Builds the add popup below the given view. A transparent background is set before showing so
     * outside taps can dismiss it, and the activity window is dimmed to half alpha until the
     * dismiss listener sets it back to 1.
     */
    public void showAddPopup(ImageView view){
        View popupView = LayoutInflater.from(activityRef.get()).inflate(R.layout.add_maillist_popwind_layout,null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw1 = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw1);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        popupWindow.showAsDropDown(view);
        ColorDrawable dw =new ColorDrawable(0xff000000);
        popupWindow.setBackgroundDrawable(dw);
        setWindowAlpha(activityRef.get(),0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activityRef.get(),1f);
            }
        });
        popupWindow.showAsDropDown(view);
        // The entries are found in the inflated popup view; their clicks reach onClick, which
        // forwards them to handleAddOption.
        customerGroupLayout = (LinearLayout) popupView.findViewById(R.id.ll_customer_group);
        addCustomersLayout = (LinearLayout) popupView.findViewById(R.id.ll_add_customers);
        importCustomersLayout = (LinearLayout) popupView.findViewById(R.id.ll_import_customers);
        customerGroupLayout.setOnClickListener(this);
        addCustomersLayout.setOnClickListener(this);
        importCustomersLayout.setOnClickListener(this);
    }
    /**
     * Type 1 opens the group screen without waiting for a result. Any other type opens the editor
     * with extra type "2" under request code 202; its RESULT_OK makes onActivityResult go back to
     * tab 1 and reload.
     */
    public void openAddEditor(int addType) {
        Intent intent = new Intent();
        if (1 == addType) {  //添加客户组
            intent.setClass(activityRef.get(), CustomerGroupActivity.class);
            startActivity(intent);
        } else {
            intent.putExtra("type", "2");
            intent.setClass(activityRef.get(), EditMailActivity.class);
            startActivityForResult(intent, 202);
        }
    }

    /**
     * Changes the alpha of the whole activity window. It is 0.5 while the add popup is showing and
     * 1 after it closes; the dim-behind flag is added on each call.
     */
    public void setWindowAlpha(Activity activity,float f){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha =f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay the sort is reset and page 1 is requested. The header spinner stops
        // as soon as the request is sent, not when the response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList();
                stopListRefresh();
            }
        },500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request, so a failure or an empty result must undo
                // it. Example: page 1 asks for 2; an empty answer sets it back to 1.
                page += 1;
                String condition = buildQueryJson(page);
                try {
                    // Reuses the existing loading dialog if there is one. Exceptions from showing
                    // it are only logged, so the request still goes out.
                    if(loadingDialog!=null){
                        loadingDialog.show();
                    }else{
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(activityRef.get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is the page number as text, always "2" or more here, so the response
                // takes the append path.
                presenter.loadMyClients(condition,page+"");
                stopListRefresh();
            }
        },500);
    }

    @Override
    public void onDestroy() {
        // Removes pending delayed refresh or load-more runnables so none of them touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void stopListRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Unlike a tab click, this keeps clientStatus, so a refresh reloads the current tab from page
     * 1 with no sort.
     */
    private void refreshList(){//刷新列表时，把所有的排序状态全部还原，并清空已选。
        orderByField="";
        orderByType="";
        importDateSelected=false;
        productSelected=false;
        loginSelected=false;
        loginNumSelected=false;
        productImage.setImageResource(R.drawable.screening);
        importDateOrderImage.setImageResource(R.drawable.screening);
        loginSortImage.setImageResource(R.drawable.screening);
        loginNumImage.setImageResource(R.drawable.screening);
        productText.setTypeface(Typeface.DEFAULT);
        importDateText.setTypeface(Typeface.DEFAULT);
        loginSortText.setTypeface(Typeface.DEFAULT);
        loginNumText.setTypeface(Typeface.DEFAULT);
        String condition = buildQueryJson(1);
        presenter.loadMyClients(condition,"1");
    }

    @Override
    public void onSuccessForUrl(String result, String url, String flag) {
        // The loading dialog is dismissed and idle is set back to true for every URL, before the
        // URL check.
        loadingDialog.dismiss();
        idle=true;
        Log.i("MailListTwo","客户result="+result);
        if(url.equals("https://mobile.backend.example:446/ldzClient/getMyClientList")){
            try {
                JSONObject jsonObject = new JSONObject(result);
                int count = jsonObject.getInt("count");
                String list = jsonObject.getString("list");
                // Flag "1" marks a first-page request from loadList or refreshList. A count of
                // zero or less empties the list; otherwise the parsed list replaces it.
                if("1".equals(flag)){
                    page = 1;
                    if(count<=0){
                        clientList.clear();
                    }else{
                        clientList = JSON.parseArray(list, ClientMemberInfoModel.class);
                    }
                    updateClientView();
                }
                else{
                    // Any other flag is a further page. An empty page lowers page again, scrolls
                    // to the end and shows a toast without changing clientList; non-empty rows are
                    // appended and handed to the adapter.
                    newClientList = JSON.parseArray(list, ClientMemberInfoModel.class);
                    if(newClientList.size() == 0){
                        page--;
                        listView.setSelection(listView.getCount());
                        ToastUtils.showToast(activityRef.get(), "没有新的数据啦");
                        return;
                    }
                    for(int i=0;i<newClientList.size();i++){
                        clientList.add(newClientList.get(i));
                    }
                    adapter.setMembers(clientList,clientStatus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * An empty list shows the no-data panel. The first non-empty result creates the adapter and
     * attaches its listener once; later results only pass the new list to setMembers.
     */
    private void updateClientView(){
        if(clientList.size()<=0){
            customerInfoLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.no_client);
            noDataText.setText("还没有相关的通讯录信息\n您可以通过导入通讯录来添加属于自己的客户哟！");
        }else{
            customerInfoLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            if(listView.getAdapter() != null){
                adapter.setMembers(clientList,clientStatus);
            }else{
                adapter = new ClientMemberAdapter(activityRef.get(), clientList,clientStatus);
                listView.setAdapter(adapter);
                adapter.setListener(new ClientMemberAdapter.ClientMemberListener() {
                    @Override
                    public void onMemberClick(ClientMemberInfoModel info) {
                        Intent intent = new Intent();
                        intent.putExtra("info", JSON.toJSONString(info));
                        intent.putExtra("type","1");
                        intent.setClass(activityRef.get(), EditCustomerActivity.class);
                        startActivityForResult(intent, 201);
                    }

                    @Override
                    public void onCallClick(ClientMemberInfoModel info) {
                        // On Android 6.0 and up the call goes through confirmCall only when
                        // CALL_PHONE is already held. Otherwise a permission request is made, and
                        // its grant dials through onPermissionsGranted.
                        selectedPhone = info.getClientMobile();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (EasyPermissions.hasPermissions(activityRef.get(), callPhonePermissions)){
                                confirmCall(selectedPhone);
                            }else{
                                EasyPermissions.requestPermissions(MailListTwoFragment.this,"是否拨打用户电话？",PHONE_REQUEST_CODE,Manifest.permission.CALL_PHONE);
                            }
                        }
                        else{
                            confirmCall(selectedPhone);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows a confirm dialog with the number, and only its confirm button is wired here.
     * Confirming hides the keyboard and dials; any exception from dialing is only logged.
     */
    private void confirmCall(final String clientMobile){
        String content = "确定呼叫“"+clientMobile+"”吗？";
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(getActivity(),content);
        Button sure = (Button)dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtils.hideKeyboard(getActivity());
                try{
                    dialPhone(clientMobile);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, so it needs the
     * CALL_PHONE permission.
     */
    private  void dialPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onFailureForUrl(String result, String url, String flag) {
        // idle is cleared for every URL; only a client-list failure dismisses the loader and rolls
        // page back.
        idle=true;
        if(url.equals("https://mobile.backend.example:446/ldzClient/getMyClientList")){
            loadingDialog.dismiss();
            // A failed first page sets page to 1; a failed further page lowers it by one to undo
            // the rise in onLoadMore. Example: 3 becomes 2.
            if("1".equals(flag)){
                page = 1;
            }else{
                page--;
            }
            ToastUtils.showToast(activityRef.get(),"网络错误");
        }
    }

    /**
     * Reloads page 1 each time the base class reports the fragment visible, once initData has set
     * presenter. Exceptions are only logged.
     */
    @Override
    protected void loadIfVisible(){
        super.loadIfVisible();
        try {
            if(activityRef!=null && presenter!=null){
                loadList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if(resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 201:{
                // Expects JSON with clientID and memberName. Only the first row whose id matches
                // is renamed; if none matches, the list is just redrawn.
                String updateCondition = data.getStringExtra("updateCondition");
                try {
                    Log.i("MailListTwo",data.getStringExtra("updateCondition"));
                    JSONObject jsonObject = new JSONObject(updateCondition);
                    String id = jsonObject.getString("clientID");
                    String memberName = jsonObject.getString("memberName");
                    for(ClientMemberInfoModel model : clientList){
                        if(StringUtils.equals(id,model.getClientID())){
                            model.setMemberName(memberName+"");
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 202:
                // A finished add editor returns to tab 1 with no sort and reloads page 1.
                resetToNoLogin();
                loadList();
                break;
        }
    }

    /**
     * Applies tab 1's state and views without the re-tap guard and without loading, so callers
     * decide when to query.
     */
    void resetToNoLogin(){
        clientStatus = 1;
        resetSortState();
        noLoginText.setTextColor(getResources().getColor(R.color.violet));
        topLoginText.setTextColor(getResources().getColor(R.color.black_other));
        activatedText.setTextColor(getResources().getColor(R.color.black_other));
        mobileLayout.setVisibility(View.VISIBLE);
        importDateLayout.setVisibility(View.VISIBLE);
        loginSortLayout.setVisibility(View.GONE);
        loginNumLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
    }

    /**
     * Clears both lists, then reads the device contacts; a null or empty read shows a toast and
     * stops.
     */
    private void syncContacts(){
        contactList.clear();
        batchList.clear();
        contactList = ContactsReader.readContacts(activityRef.get());
        if(contactList == null || contactList.size()<=0){
            ToastUtils.showToast(getActivity(),"暂无通讯录哟！");
            return;
        }
        // Switches to tab 1, so the loadList after the first accepted batch queries status 1.
        resetToNoLogin();
        syncDialog = DialogHelper.showLoadingDialog(activityRef.get(), "同步中...");
        // The sync dialog cannot be closed by an outside tap; onSuccess or onFailure dismiss it.
        syncDialog.setCanceledOnTouchOutside(false);
        // The "first" flag tells onSuccess to reload the list and work out the remaining batch
        // count.
        uploadContacts("first");
    }

    //每批最多上传20条通讯录
    private void uploadContacts(String flag){
        if (contactList.size()>20) {
            for (int i=0;i<contactList.size();i++) {
                if (i<20) {
                    batchList.add(contactList.get(i));
                }
            }
        }
        else{
            batchList.addAll(contactList);
        }
        ContactInfo1Model contactInfo1Model = new ContactInfo1Model();
        contactInfo1Model.setMemberID(memberId);
        contactInfo1Model.setList(batchList);
        Log.i("MailListTwo","info============="+JSON.toJSONString(contactInfo1Model));
        presenter.addContactsToGroup(JSON.toJSONString(contactInfo1Model),flag);
    }

    @Override
    public void onSuccess(String result, String flag) {
        try {
            // An empty response is treated as accepted: the batch is dropped and the next one is
            // sent while contacts remain.
            if(StringUtils.isEmpty(result)){
                syncDialog.dismiss();
                // removeAll drops every element of contactList that equals a batch element, which
                // is how the remaining count shrinks by the batch size.
                contactList.removeAll(batchList);
                batchList.clear();
                if (contactList.size()>0) {
                    uploadContacts(pendingBatches+"");
                    pendingBatches=pendingBatches-1;
                }
                else{
                    pendingBatches =0;
                }
            }
            else{
                ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
                // Result code "0" means the batch was accepted; any other code ends the chain.
                if("0".equals(responseModel.getResultCode())) {
                    contactList.removeAll(batchList);
                    batchList.clear();
                    // After the first batch the loader closes, page 1 reloads and the server
                    // message is shown; later batches run with no dialog.
                    if ("first".equals(flag)) {
                        syncDialog.dismiss();
                        page = 1;
                        loadList();
                        ToastUtils.showToast(activityRef.get(), responseModel.getResultMsg());
                        if (contactList.size() > 0) {
                            // Float division keeps the remainder. Example: 25 left gives 1.25,
                            // rounded up to 2 pending batches.
                            pendingBatches = (int) Math.ceil((float) contactList.size() / 20);
                            uploadContacts(pendingBatches+"");
                        } else{
                            pendingBatches =0;
                        }
                    } else {
                        if (contactList.size()>0) {
                            // pendingBatches is lowered after each further batch is sent. With 45
                            // contacts it goes 2, then 1, then 0 once the list is empty.
                            uploadContacts(pendingBatches+"");
                            pendingBatches=pendingBatches-1;
                        }
                        else{
                            pendingBatches =0;
                        }
                    }
                }
                else{
                    // A rejected batch clears the counter and the batch, so startSyncIfIdle allows
                    // a new sync; contactList keeps the unsent rows until syncContacts clears it.
                    pendingBatches =0;
                    syncDialog.dismiss();
                    ToastUtils.showToast(activityRef.get(), responseModel.getResultMsg());
                    batchList.clear();
                }
            }
        } catch (Exception e) {
            // An exception ends handling of this response, so no further batch is sent and
            // pendingBatches keeps its current value.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result, String flag) {
        // A failed upload stops the chain. pendingBatches is cleared, so startSyncIfIdle
        // allows a new sync.
        pendingBatches =0;
        syncDialog.dismiss();
        // Clearing batchList lets the next uploadContacts start from an empty batch.
        batchList.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The contacts grant is checked again, then the sync confirm is shown. Any other request
        // code is the call request, which dials selectedPhone straight away without the confirm
        // dialog.
        if(requestCode == CONTACTS_REQUEST_CODE){
            if(EasyPermissions.hasPermissions(activityRef.get(), contactsPermissions)){
                showSyncConfirm("是否允许同步手机通讯录到领队传？");
            }
        }
        else{
            if(EasyPermissions.hasPermissions(activityRef.get(), callPhonePermissions)){
                dialPhone(selectedPhone);
            }
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            String desc;
            if(PHONE_REQUEST_CODE == requestCode){
                desc = "为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!";
            }else{
                desc = "为了您能同步手机通讯录到领队传，需要获取您的通讯录权限，请允许!";
            }
            showSettingsDialog(desc);
        }
    }

    /**
     * Negative cancels the dialog; positive opens this app's details page in system settings.
     * Outside taps cannot close it.
     */
    private void showSettingsDialog(String desc){
        permissionDialog = new AlertDialog.Builder(activityRef.get())
                .setMessage(desc)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialog.cancel();
                    }
                })
                .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .create();
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * If contacts access is already held the confirm is shown at once; otherwise the answer
     * arrives in onPermissionsGranted or onPermissionsDenied under CONTACTS_REQUEST_CODE.
     */
    private void requestContactsPermission(){
        if (EasyPermissions.hasPermissions(activityRef.get(),contactsPermissions)) {
            showSyncConfirm("是否允许同步手机通讯录到领队传？");
        }else{
            EasyPermissions.requestPermissions(this,"同步手机通讯录到领队传？",CONTACTS_REQUEST_CODE,Manifest.permission.READ_CONTACTS);
        }
    }
    private void startSyncIfIdle(){
        // Zero means no later batches are queued, so a new sync may begin.
        if(pendingBatches==0){
            syncContacts();
        }
    }
    /**
     * 同步通讯录(是/否)
     * */
    private void showSyncConfirm(String content){
        // Reuses the helper's confirm layout: shows its second content line and relabels the
        // buttons. Confirming starts a sync through startSyncIfIdle, and cancelling only closes
        // the dialog.
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(activityRef.get(),content);
        Button cancel = (Button)dialog.findViewById(R.id.del_per_dia_cancel);
        Button sure = (Button)dialog.findViewById(R.id.del_per_dia_sure);
        View line = dialog.findViewById(R.id.View2);
        TextView content2 = (TextView) dialog.findViewById(R.id.dialog_content2);
        content2.setVisibility(View.VISIBLE);
        sure.setText("是");
        cancel.setText("否");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startSyncIfIdle();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
