/*
 * Shows the member's customer contacts page by page, opens child screens to add or edit customers,
 * places calls and uploads the phone's address book in batches. List pages are requested through
 * TradePresenter and handled in onSuccessForUrl, where the type string tells a first page ("1")
 * from a load-more page (its page number). The upload is a chain: startSync sends the first batch
 * of at most 20, and each onSuccess drops the sent batch and sends the next until phoneContacts is
 * empty. Runtime permissions go through EasyPermissions with request code 0 for contacts and 1 for
 * calls.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.fragment.maillist.MailListFragment;
import com.vellatix.hyitong.teamleader.model.ContactInfoModel;
import com.vellatix.hyitong.teamleader.model.MaillistInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import adapter.MaillistAdapter;
import app.listener.LogListener;
import app.trade.TradePresenter;
import app.util2.ContactsReader;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通讯录
 */
public class MailListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, LogListener, EasyPermissions.PermissionCallbacks{
    private LinearLayout backLayout,customerGroupLayout,addCustomersLayout,importCustomersLayout,customerInfoLayout,noDataLayout;
    private ImageView menuBarButton,noDataImage;
    private TextView titleText,noDataText;

    private PopupWindow popupWindow;
    private TradePresenter presenter;
    private XListView listView;
    private Handler handler;
    private Dialog loadingDialog,syncDialog;
    /**
     * Last page requested; load-more raises it before sending, and an empty or failed page lowers
     * it again so the next load-more asks for the same page.
     */
    private int pageNo = 1;
    private String ownerMemberId;
    /**
     * mailLists is the adapter's data: a first-page response replaces it and a load-more response
     * appends newMailLists to it.
     */
    private List<MaillistInfoModel> mailLists = new ArrayList<>(),newMailLists;//通讯录列表数据源
    /**
     * phoneContacts holds address-book entries not yet uploaded, pendingContacts the batch
     * currently waiting for a reply.
     */
    private List<ContactInfoModel> phoneContacts,pendingContacts;//手机通讯录
    private MaillistAdapter mailListAdapter;//通讯录列表适配器

    /**
     * Non-zero while an upload chain is still sending batches; syncIfNeeded only starts a new sync
     * when it is 0.
     */
    private int syncPage = 0;
    private String[] contactsPermissions = new String[]{Manifest.permission.READ_CONTACTS};
    private String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Kept across the call-permission request so onPermissionsGranted can still dial the number
     * the user tapped.
     */
    private String selectedMobile = "";
    private AlertDialog alertDialog;

    @Override
    public int getLayoutId() { return R.layout.mail_list_layout_2;}

    @Override
    protected void initData() {

    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        // Created on the main thread and used to delay refresh and load-more by 500 ms.
        handler = new Handler();
        phoneContacts = new ArrayList<>();
        pendingContacts = new ArrayList<>();

        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        customerInfoLayout = (LinearLayout) findViewById(R.id.ll_customer_info);
        menuBarButton = (ImageView) findViewById(R.id.menu_bar_common_btn);

        listView = (XListView) findViewById(R.id.public_LV);
        // Enables the footer so pulling up triggers onLoadMore.
        listView.setPullLoadEnable(true);

        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initViews() {
        titleText.setText("通讯录");
        menuBarButton.setImageResource(R.mipmap.add_maillist_img);
        menuBarButton.setVisibility(View.VISIBLE);
        menuBarButton.setOnClickListener(this);

        ownerMemberId = PreferenceUtils.getString(this,"MEMBERID","memberID");
        // The presenter is handed this activity, and its LogListener methods below handle the list
        // and upload results.
        presenter = new TradePresenter(this);

        loadMailList();//加载通讯录列表数据
    }

    /**
     * 加载通讯录列表数据
     */
    private void loadMailList(){
        // Kept in loadingDialog so the list response, success or failure, can dismiss it.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);

        String params = buildPageParams(1);
        // Type "1" marks a first-page load, so onSuccessForUrl replaces the list instead of
        // appending.
        presenter.loadContactsMemberList(params,"1");
    }

    /**
     * Builds the JSON paging body; for example pageNo 2 gives currentPage 2 and pageSize 15 for
     * the stored member id. A JSONException is only logged, and whatever was put so far is
     * returned.
     */
    private String buildPageParams(int pageNo){
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberID",ownerMemberId);
            obj.put("currentPage",pageNo);
            obj.put("pageSize",15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handles both toolbar clicks and clicks on the three popup rows, because showPopupMenu
        // registers this activity as their listener.
        switch (view.getId()){
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common_btn://右上角加号
                showPopupMenu(menuBarButton);
                break;
            case R.id.ll_customer_group:
                handleAddAction(1);//客户库详情
                break;
            case R.id.ll_add_customers:
                handleAddAction(2);//添加客户
                break;
            case R.id.ll_import_customers:
                handleAddAction(3);//导入手机通讯录
                break;
        }
    }

    /**
     * 弹出右上角加号提示框
     */
    private void showPopupMenu(ImageView menuButton){
        //弹出提示框时背景颜色变透明
        View menuView = LayoutInflater.from(this).inflate(R.layout.add_maillist_popwind_layout, null);
        // Focusable and outside-touchable with a background drawable, so a tap outside the popup
        // dismisses it.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        int[] p = new int[2];
        menuButton.getLocationInWindow(p);
        popupWindow.showAsDropDown(menuButton);

		ColorDrawable dw = new ColorDrawable(0xff000000);
		popupWindow.setBackgroundDrawable(dw);
		// Dims the whole activity window while the popup is up; the dismiss listener sets alpha
		// back to 1.0.
		setWindowAlpha(MailListActivity.this, 0.5f);//背景变半透明
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(MailListActivity.this, 1.0f);
            }
        });
        popupWindow.showAsDropDown(menuButton);

        // Row views are looked up in each newly inflated menu, so these fields always point at the
        // latest popup.
        customerGroupLayout = (LinearLayout) menuView.findViewById(R.id.ll_customer_group);
        addCustomersLayout = (LinearLayout) menuView.findViewById(R.id.ll_add_customers);
        importCustomersLayout = (LinearLayout) menuView.findViewById(R.id.ll_import_customers);
        customerGroupLayout.setOnClickListener(this);
        addCustomersLayout.setOnClickListener(this);
        importCustomersLayout.setOnClickListener(this);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(Activity activity, float f) {
        // Changes to the attributes object take effect only when passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 点击右上角加号操作
     * @param index：1、客户库详情；2、添加客户；3、导入手机通讯录
     */
    private void handleAddAction(int index){
        // Dismissing first also runs the popup's dismiss listener, restoring full window alpha
        // before the next screen or dialog.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();

        if (3 == index){//导入手机通讯录
            // From Android 6.0 contacts access must be granted at runtime; on earlier versions it
            // is granted at install, so the confirmation is shown directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                syncContactsWithPermission();
            } else {
                showSyncConfirmDialog("是否允许同步手机通讯录到领队传？");
            }
        }else{
            openAddPage(index);
        }
    }

    /**
     * Both child screens use request code 201, and onActivityResult applies their delete or edit
     * result to mailLists. Type "1" with an empty group id and name opens the form for adding,
     * while the edit path in refreshListView uses type "2".
     */
    public void openAddPage(int index){
        Intent intent = new Intent();
        if (1 == index){//客户库详情
            intent.setClass(this, CustomerGroupActivity.class);
        }else{
            //添加客户
            intent.putExtra("title","添加客户");
            intent.putExtra("type","1");
            intent.putExtra("customerGroupID","");
            intent.putExtra("customerGroupName","");
            intent.setClass(this, AddCustomersActivity.class);
        }
        startActivityForResult(intent,201);
    }

    /**
     * 同步手机通讯录到领队传
     */
    private void syncContactsWithPermission(){
        // Without the permission a request with code 0 is made, and onPermissionsGranted shows the
        // same confirmation once it is granted.
        if (EasyPermissions.hasPermissions(this, contactsPermissions)) {
            showSyncConfirmDialog("是否允许同步手机通讯录到领队传？");
        } else {
            EasyPermissions.requestPermissions(this, "同步手机通讯录到领队传？",
                    0, contactsPermissions);
        }
    }

    /**
     * A second confirmation while a chain is running would otherwise re-read the contacts and
     * clear the batch still being uploaded.
     */
    private void syncIfNeeded(){
        if (syncPage == 0)
            startSync();
    }

    /**
     * 开始同步
     */
    private void startSync(){
        // If the address book yields no entries nothing is sent and no dialog appears. The sync
        // dialog cannot be closed by an outside tap; onSuccess or onFailure closes it.
        phoneContacts.clear();
        pendingContacts.clear();
        phoneContacts = ContactsReader.readContacts(this);
        if (phoneContacts != null && phoneContacts.size() > 0){
            syncDialog = DialogHelper.showLoadingDialog(this,"同步中...");
            syncDialog.setCanceledOnTouchOutside(false);
            uploadContacts("first");
        }
    }

    /**
     * 上传手机通讯录
     * @param type 批次标识（首次为first）
     */
    private void uploadContacts(String type){
        // Copies at most the first 20 entries of phoneContacts into pendingContacts; with 45 left,
        // entries 0 to 19 go out. It adds without clearing, so every response path clears
        // pendingContacts before the next call. The type is echoed back to onSuccess: "first" for
        // the opening batch, then the syncPage number.
        if (phoneContacts.size() > 20){
            for (int i = 0; i < phoneContacts.size(); i++) {
                if (i < 20) pendingContacts.add(phoneContacts.get(i));//每次最多上传20条数据
            }
        }else{
            pendingContacts.addAll(phoneContacts);
        }

        MailListFragment.ContactSyncRequest request = new MailListFragment.ContactSyncRequest();
        request.memberId = ownerMemberId;
        request.contacts = pendingContacts;
        String jsonStr = JSON.toJSONString(request);

        presenter.addContactsToGroup(jsonStr, type);
    }

    private void showSyncConfirmDialog(String title){
        // Reuses a two-button dialog layout, shows its second content line and relabels the
        // buttons as yes and no.
        final Dialog dialog = DialogHelper.showDeleteLabelDialogForActivity(this,title);
        Button cancleButton = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        Button sureButton = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        View ViewLine = (View) dialog.findViewById(R.id.View2);
        TextView cont2 = (TextView) dialog.findViewById(R.id.dialog_content2);
        cont2.setVisibility(View.VISIBLE);
        sureButton.setText("是");
        cancleButton.setText("否");
        sureButton.setTextColor(0xFFFAD145);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //同步手机通讯录
                syncIfNeeded();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccessForUrl(String response, String url, String type) {
        //查询客户通讯录
        if (url.equals("https://mobile.backend.example:446/contacts/selectContactsMemberList")){
            // Only the contact-list endpoint is handled here. A count of 0 or less clears the
            // list, so refreshListView shows the empty state. Any parse error is only logged and
            // the list stays as it was.
            loadingDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int count = jsonObject.getInt("count");
                String mailListStr = jsonObject.getString("list");

                if ("1".equals(type)){//首次加载数据
                    pageNo = 1;
                    if (count <= 0){
                        mailLists.clear();
                    }else{
                        mailLists = JSON.parseArray(mailListStr, MaillistInfoModel.class);
                    }
                    refreshListView();
                }else{//加载更多
                    newMailLists = JSON.parseArray(mailListStr, MaillistInfoModel.class);
                    // An empty extra page undoes the increment from onLoadMore, scrolls to the end
                    // and tells the user there is no more data.
                    if (newMailLists.size() == 0){
                        pageNo = pageNo - 1;
                        listView.setSelection(listView.getCount());
                        ToastUtils.showToast(this,"没有新的数据啦");
                    }else{
                        for (int i = 0; i < newMailLists.size(); i++) {
                            mailLists.add(newMailLists.get(i));
                        }
                        mailListAdapter.setMembers(mailLists);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新列表界面(根据条件是否有数据，显示数据或者“没找到相关数据”)
     */
    private void refreshListView(){
        // With no entries the list area is hidden and the empty-state image and hint are shown.
        // The adapter and its listener are created on the first non-empty list only; later calls
        // just hand it the new list.
        if (mailLists.size() <= 0){
            customerInfoLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.customer_img);
            noDataText.setText("没找到相关的客户薄信息,您可以导入手机通讯录添加信息。");
        }else{
            customerInfoLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            if (listView.getAdapter() != null){
                mailListAdapter.setMembers(mailLists);
            }else{
                mailListAdapter = new MaillistAdapter(this,mailLists);
                listView.setAdapter(mailListAdapter);

                mailListAdapter.setListener(new MaillistAdapter.MaillistListener() {
                    @Override
                    public void onMemberClick(MaillistInfoModel info) {//编辑
                        // Editing passes the entry as JSON under "info" with type "2" and request
                        // code 201, so the result comes back through onActivityResult.
                        Intent intent = new Intent();
                        intent.putExtra("title","编辑客户");
                        intent.putExtra("type","2");
                        String content = JSON.toJSONString(info);
                        intent.putExtra("info",content);
                        intent.setClass(MailListActivity.this, AddCustomersActivity.class);
                        startActivityForResult(intent,201);
                    }

                    @Override
                    public void onCallClick(MaillistInfoModel info) {//拨打电话
                        // The number is stored before the permission check, because a permission
                        // request with code 1 dials it later from onPermissionsGranted.
                        selectedMobile = info.getMobile();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (EasyPermissions.hasPermissions(MailListActivity.this, callPermissions)) {
                                callPhone(selectedMobile);
                            } else {
                                EasyPermissions.requestPermissions(MailListActivity.this, "是否拨打用户电话？",
                                        1, callPermissions);
                            }
                        } else {
                            callPhone(selectedMobile);
                        }
                    }
                });
            }
        }
    }

    private void callPhone(String mobile){
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE is
        // checked before every call.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onFailureForUrl(String response, String url, String type) {
        if (url.equals("https://mobile.backend.example:446/contacts/selectContactsMemberList")){
            loadingDialog.dismiss();

            // A failed first page keeps pageNo at 1; a failed load-more undoes the increment, so
            // failing page 3 sets pageNo back to 2.
            if ("1".equals(type)) pageNo = 1;
            else pageNo = pageNo - 1;
            ToastUtils.showToast(this,"网络错误");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or non-OK results from the child screens change nothing.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 201){//添加、编辑、删除客户
            // Only the first entry with the returned CGMID is removed; the break is needed because
            // continuing the for-each over the changed ArrayList would throw
            // ConcurrentModificationException.
            if (StringUtils.equals("1",data.getStringExtra("ifDel"))){//删除客户
                String cgmId = data.getStringExtra("cGMID");
                for (MaillistInfoModel info : mailLists) {
                    if (StringUtils.equals(cgmId,info.getCGMID())){
                        mailLists.remove(info);
                        break;
                    }
                }
            }else{//编辑客户
                // The returned customer's fields are copied onto the entry with the same CGMID in
                // place; if no entry matches, the list is unchanged.
                String mInfo = data.getStringExtra("updateCondition");
                MaillistInfoModel mailInfo = JSON.parseObject(mInfo,MaillistInfoModel.class);

                if (mailInfo != null){
                    for (MaillistInfoModel info : mailLists) {
                        if (StringUtils.equals(mailInfo.getCGMID(),info.getCGMID())){
                            info.setMemberName(mailInfo.getMemberName());
                            info.setMobile(mailInfo.getMobile());
                            info.setSocialContactID(mailInfo.getSocialContactID());
                            info.setPassportNo(mailInfo.getPassportNo());
                            info.setEmail(mailInfo.getEmail());
                            info.setCustomerGroupID(mailInfo.getCustomerGroupID());
                            info.setCustomerGroupName(mailInfo.getCustomerGroupName());
                            break;
                        }
                    }
                }
            }
            // The adapter exists only if a non-empty page was shown before the child screen was
            // opened.
            if (mailListAdapter != null) mailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied with the original request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        // Code 0 is the contacts request; any other code is treated as the call request. The
        // permission is checked again before acting.
        if (requestCode == 0) {
            if (EasyPermissions.hasPermissions(this, contactsPermissions)) {
                showSyncConfirmDialog("是否允许同步手机通讯录到领队传？");
            }
        } else {
            if (EasyPermissions.hasPermissions(this, callPermissions)) {
                callPhone(selectedMobile);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // Only a permanent denial gets the dialog pointing to settings; an ordinary denial does
        // nothing, and the user can tap again to be asked again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            String msg = "";
            if (1 == requestCode){
                msg = "为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!";
            }else{
                msg = "为了您能同步手机通讯录到领队传，需要获取您的通讯录权限，请允许!";
            }
            showPermissionDialog(msg);
        }
    }

    private void showPermissionDialog(String desc) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(desc)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                    }
                })
                .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // Opens this app's details page in the system settings, where the
                        // permission can be switched on; nothing is rechecked on return.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null));
                        startActivity(intent);
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onSuccess(String response,String type) {
        // Handles upload replies. With 45 contacts: the first reply leaves 25, sets syncPage to
        // ceil(25/20.0) = 2 and sends a batch tagged "2"; the next reply leaves 5, sends again
        // tagged "2" and lowers syncPage to 1; the last reply empties the list and resets syncPage
        // to 0.
        try {
            if (!StringUtils.isEmpty(response)){
                ResponseModel model = JSON.parseObject(response, ResponseModel.class);
                if ("0".equals(model.getResultCode())){
                    phoneContacts.removeAll(pendingContacts);//排除已上传的数据
                    pendingContacts.clear();//清空已上传数据

                    if ("first".equals(type)){
                        // The first successful batch already closes the sync dialog and reloads
                        // page 1, while the remaining batches keep uploading in the background.
                        syncDialog.dismiss();

                        pageNo = 1;
                        loadMailList();//同步成功后刷新数据列表

                        ToastUtils.showToast(this,model.getResultMsg());
                        if (phoneContacts.size() > 0){
                            syncPage = (int)Math.ceil(phoneContacts.size()/20.0f);
                            uploadContacts(syncPage + "");
                        }else{
                            syncPage = 0;
                        }
                    }else{//分批次上传数据
                        if (phoneContacts.size() > 0){
                            uploadContacts(syncPage + "");
                            syncPage--;
                        }else{
                            syncPage = 0;
                        }
                    }
                }else{
                    // A result code other than "0" ends the chain, so syncPage is reset and the
                    // server's message is shown.
                    syncPage = 0;
                    syncDialog.dismiss();
                    ToastUtils.showToast(this,model.getResultMsg());
                    pendingContacts.clear();//清空已上传数据
                }
            }else{
                // An empty body is treated as a finished batch: it is dropped and the chain moves
                // on to the next one.
                syncDialog.dismiss();
                phoneContacts.removeAll(pendingContacts);//排除已上传的数据
                pendingContacts.clear();//清空已上传数据
                if (phoneContacts.size() > 0){
                    uploadContacts(syncPage + "");
                    syncPage--;
                }else{
                    syncPage = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response,String type) {
        // A network error ends the chain and resets syncPage, so syncIfNeeded can start a new
        // sync.
        syncPage = 0;
        syncDialog.dismiss();
        pendingContacts.clear();//清空已上传数据
    }

    private void finishRefresh(){
        // Called right after a request is sent, so the header and footer stop spinning before the
        // response arrives.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pull-to-refresh asks for page 1 without showing the loading dialog; type "1"
                // makes the response replace the list.
                reloadFirstPage();
                finishRefresh();
            }
        }, 500);
    }

    private void reloadFirstPage(){
        String params = buildPageParams(1);
        presenter.loadContactsMemberList(params,"1");
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The type sent is the new page number, never "1", so onSuccessForUrl treats the
                // response as an extra page. An existing loading dialog is shown again instead of
                // creating another, and any exception from showing it is only logged.
                pageNo = pageNo + 1;
                String params = buildPageParams(pageNo);
                try {
                    if (loadingDialog != null){
                        loadingDialog.show();
                    }else{
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(MailListActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.loadContactsMemberList(params,pageNo + "");
                finishRefresh();
            }
        }, 500);
    }
}
