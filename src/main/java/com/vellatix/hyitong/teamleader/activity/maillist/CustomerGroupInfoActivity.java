/*
 * Shows the paged member list of one customer group, lets the user add or edit members in
 * AddCustomersActivity, and lets the user phone a member once CALL_PHONE is granted. initData
 * sends the first page request through TradePresenter, and onRefresh and onLoadMore send later
 * requests after a 500 ms delay. Results come back through onSuccessForUrl or onFailureForUrl,
 * where the flag string decides whether customerList is replaced or appended to. currentPage is
 * shared by the load-more path and these callbacks: it is raised before a request and lowered
 * again when a later page is empty or fails. A finished add or edit sets dataChanged and reloads
 * page 1, and both back paths turn that flag into RESULT_OK for the caller.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.MainApplication;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.MaillistInfoModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import adapter.MaillistAdapter;

import app.listener.LogListener;
import app.trade.TradePresenter;
import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述：客户组成员详情页
 */
public class CustomerGroupInfoActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, LogListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout backLayout;  // 返回
    private TextView titleText;     // 标题
    private LinearLayout customerInfoLayout; // 客户列表布局
    private XListView listView;  // 客户列表
    private LinearLayout noDataLayout; // 无数据显示布局
    private ImageView noDataImage; // 无数据提示图片
    private TextView noDataText;  // 无数据提示文字
    private TextView addCustomerText;  // 添加客户

    /**
     * Created in initData, so the refresh and load-more handlers can only send requests after
     * initData has run.
     */
    private TradePresenter presenter;
    /**
     * Shown only for the first load in initData, while every member-list callback dismisses it,
     * including those for refreshes and later pages.
     */
    private Dialog loadingDialog;
    /**
     * Built lazily by updateCustomerList on the first non-empty first-page result.
     */
    private MaillistAdapter adapter;

    // 声明AlertDialog对象
    private AlertDialog permissionDialog;
    /**
     * Last page requested. It is reset to 1 by first-page responses and failures, and lowered by
     * one when a later page comes back empty or fails.
     */
    private int currentPage = 1;    // 默认页数
    private Handler handler = new Handler();
    private List<MaillistInfoModel> customerList = new ArrayList<>();  // 集合
    /**
     * Holds only the items of the most recent appended page.
     */
    private List<MaillistInfoModel> fetchedList = new ArrayList<>();
    private String customerGroupId = "";  // 客户组ID
    private String customerGroupName = "";  // 客户组名称
    /**
     * Set in onActivityResult after a successful add or edit, and read by both back paths to
     * decide whether to return RESULT_OK.
     */
    private boolean dataChanged = false;  // 标识数据修改
    private String[] callPermissions = {Manifest.permission.CALL_PHONE};  // 打电话权限列表
    /**
     * Keeps the number chosen in onCallClick so onPermissionsGranted can still dial it after the
     * permission prompt returns.
     */
    private String phoneNumber = "";  // 电话号码


    @Override
    protected void initFromBundle(Bundle paramBundle) {
        // 初始化控件
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        customerInfoLayout = (LinearLayout) findViewById(R.id.ll_customer_info);
        addCustomerText = (TextView) findViewById(R.id.submit_add_customer);
        listView = (XListView) findViewById(R.id.public_LV);
        // Enables pull-up loading so the list calls onLoadMore.
        listView.setPullLoadEnable(true);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initViews() {
        // If an extra is absent, getStringExtra returns null and replaces the empty-string
        // default.
        customerGroupId = getIntent().getStringExtra("customerGroupID");
        customerGroupName = getIntent().getStringExtra("customerGroupName");
        titleText.setText(customerGroupName);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        addCustomerText.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        presenter = new TradePresenter(this);
        String params = buildRequestParams(1);
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(CustomerGroupInfoActivity.this);
        // The second argument is the flag echoed back to the callbacks; "1" marks a
        // replace-the-list load.
        presenter.loadContactsMemberList(params, "1");
    }

    /**
     * 功能描述：构建参数
     */
    private String buildRequestParams(int currentPage) {
        // Builds the request body. For page 3 it gives memberID, customerGroupID, currentPage 3
        // and a fixed pageSize of 15.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID", memberId);
            jsonObject.put("customerGroupID", customerGroupId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", 15);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the on-screen back button: RESULT_OK is set only if members changed, then the
        // activity finishes, and the key event still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dataChanged) {
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:   // 返回
                if (dataChanged) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.submit_add_customer:  // 添加客户
                // onActivityResult sets the flag when the add screen returns RESULT_OK, and the
                // back handlers then report RESULT_OK to the caller.
                // 添加
                Intent intent = new Intent();
                intent.putExtra("title", "添加客户");
                intent.putExtra("type", "1");
                intent.putExtra("customerGroupID", customerGroupId);
                intent.putExtra("customerGroupName", customerGroupName);
                intent.setClass(this, AddCustomersActivity.class);
                // Adding and editing share request code 201, so onActivityResult treats both the
                // same way.
                startActivityForResult(intent, 201);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {   // 下拉刷新数据
        // The request is sent after 500 ms. finishListLoading then stops the header spinner
        // straight away, without waiting for the response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                finishListLoading();  // 停止刷新
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {    // 上拉加载更多数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request. Empty or failed responses undo this in
                // the callbacks.
                currentPage++;
                String params = buildRequestParams(currentPage);
                // Passing the page as the flag, for example "2", sends the response down the
                // append branch.
                presenter.loadContactsMemberList(params, "" + currentPage); // 加载下一页
                finishListLoading();  // 停止刷新和加载
            }
        }, 500);
    }

    /**
     * 功能描述：完成列表的刷新和加载
     */
    private void finishListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    } // end of finishListLoading() 方法的结尾

    /**
     * 功能描述：刷新数据
     */
    private void refreshData() {
        String params = buildRequestParams(1);
        presenter.loadContactsMemberList(params, "1");
    }

    @Override
    public void onSuccess(String response, String extra) {

    }

    @Override
    public void onSuccessForUrl(String response, String url, String flag) {
        // 根据条件来判断接口调用数据接口
        if (url.equals("https://mobile.backend.example:446/contacts/selectContactsMemberList")) {
            loadingDialog.dismiss(); //关闭对话框
            try {
                JSONObject object = new JSONObject(response);
                // count is only consulted on the first-page branch. Later pages are judged by the
                // parsed list's size.
                int count = object.getInt("count");
                String listStr = object.getString("list");
                // The flag is the page number passed to loadContactsMemberList; "1" means a
                // first-page load or a refresh, which replaces the list, while any other page is
                // appended.
                if ("1".equals(flag)) {
                    currentPage = 1;
                    // A count of zero or less clears the list instead of parsing, so the
                    // placeholder is shown.
                    if (count <= 0) {
                        customerList.clear();
                    } else {
                        // Replaces the list reference. updateCustomerList then hands the new list
                        // to the adapter.
                        customerList = JSON.parseArray(listStr, MaillistInfoModel.class);
                    }
                    updateCustomerList(); // 更新客户列表
                } else {
                    fetchedList = JSON.parseArray(listStr, MaillistInfoModel.class);
                    // Empty later page: the counter is rolled back, so if page 3 is empty,
                    // currentPage returns to 2 and the next pull asks for page 3 again. The list
                    // also scrolls to its end and a toast says there is no more data.
                    if (fetchedList.size() == 0) {
                        currentPage--;
                        listView.setSelection(listView.getCount());
                        ToastUtils.showToast(CustomerGroupInfoActivity.this, "没有新的数据啦");
                        return;
                    }
                    // New items are appended and the whole accumulated list is handed back to the
                    // adapter.
                    for (int i = 0; i < fetchedList.size(); i++) {
                        customerList.add(fetchedList.get(i));
                    }
                    adapter.setMembers(customerList);
                }
            } catch (Exception e) {
                // Any parse or view error is printed and swallowed, and no toast is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述：更新客户列表
     */
    private void updateCustomerList() {
        // With no members, the list is hidden and the placeholder names the group.
        if (customerList.size() <= 0) {
            customerInfoLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.customer_img);
            noDataText.setText("没找到相关的" + customerGroupName + "信息");
        } else {
            customerInfoLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The adapter and its click listener are created only once, on the first non-empty
            // result. Later results just swap the data.
            if (listView.getAdapter() != null) {
                adapter.setMembers(customerList);
            } else {
                adapter = new MaillistAdapter(CustomerGroupInfoActivity.this, customerList);
                listView.setAdapter(adapter);
                adapter.setListener(new MaillistAdapter.MaillistListener() {
                    @Override
                    public void onMemberClick(MaillistInfoModel info) {
                        // The flag is set when the editor returns RESULT_OK, in onActivityResult.
                        // 编辑
                        Intent intent = new Intent();
                        intent.putExtra("title", "编辑客户");
                        intent.putExtra("type", "2");
                        // The editor receives the member serialized to JSON with fastjson rather
                        // than an id.
                        intent.putExtra("info", JSON.toJSONString(info));
                        intent.setClass(CustomerGroupInfoActivity.this, AddCustomersActivity.class);
                        startActivityForResult(intent, 201);
                    }

                    @Override
                    public void onCallClick(MaillistInfoModel info) {
                        phoneNumber = info.getMobile();
                        // Runtime permission checks apply only from Android 6.0 (M). Older
                        // versions grant permissions at install time, so the call is made
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (EasyPermissions.hasPermissions(CustomerGroupInfoActivity.this, callPermissions)) {
                                callPhone(phoneNumber);
                            } else {
                                // 请求权限
                                EasyPermissions.requestPermissions(CustomerGroupInfoActivity.this, "是否拨打用户电话？", 1, Manifest.permission.CALL_PHONE);
                            }
                        } else {
                            callPhone(phoneNumber);
                        }
                    }
                });
            }
        }
    }

    /**
     * 功能描述：拨打电话
     */
    private void callPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL with a tel: URI starts the call directly and needs the CALL_PHONE
        // permission.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onFailureForUrl(String errorMsg, String url, String flag) {
        // A failed first page resets the page to 1, while a failed later page rolls back by one.
        // For example, a failed page 4 leaves currentPage at 3 so it is retried on the next pull.
        if (url.equals("https://mobile.backend.example:446/contacts/selectContactsMemberList")) {
            loadingDialog.dismiss(); //关闭对话框
            if ("1".equals(flag)) {
                currentPage = 1;
            } else {
                currentPage--;
            }
            ToastUtils.showToast(CustomerGroupInfoActivity.this, "网络错误");
        }
    }

    @Override
    public void onFailure(String errorMsg, String extra) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_group_info_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor results are ignored, so neither the flag nor a reload
        // happens.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 201: {
                // 添加或编辑完成
                dataChanged = true;
                // Reloads page 1, which replaces the list with the server's current contents.
                refreshData();
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // 权限被用户同意
        if (EasyPermissions.hasPermissions(CustomerGroupInfoActivity.this, callPermissions)) {
            callPhone(phoneNumber);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 权限被用户拒绝了
        if (EasyPermissions.somePermissionPermanentlyDenied(CustomerGroupInfoActivity.this, list)) {
            showPermissionDialog("为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!");
        }
    }

    /**
     * 功能描述：显示dialog
     */
    private void showPermissionDialog(String content) {
        // The negative button only closes the dialog. The positive button opens this app's system
        // settings page so the user can grant the permission by hand, and nothing retries the call
        // on return.
        permissionDialog = new AlertDialog.Builder(CustomerGroupInfoActivity.this)
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        permissionDialog.cancel();
                    }
                })
                .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 用户点击去授权，自动打开授权界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .create();
        // Touching outside the dialog does not close it, so the user must pick one of the two
        // buttons.
        permissionDialog.setCanceledOnTouchOutside(false);    // 点击外部不能取消弹出框
        permissionDialog.show();
    }
}
