/*
 * Lists the member's saved payment accounts and returns the one tapped to the caller. initData
 * shows a loading dialog and asks PayAccountPresenter for the accounts. onAccountsLoaded parses
 * the JSON array into AccountModel items and shows either the swipe list or an empty-state view. A
 * row's delete action goes back through the presenter, and onAccountDeleted removes that same item
 * from the shared accounts list and refreshes the adapter. Tapping a row returns the account as
 * JSON under "info" in a RESULT_OK intent and closes the screen.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.AccountModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.view.SwipeListView;

import app.adapter2.AccountListAdapter;

import app.api.AccountCallback;

import presenter.PayAccountPresenter;

import app.util2.DialogHelper;
import app.util2.ToastUtils;

import java.util.List;

/**
 * Description:获取账户
 */
public class GetAccountActivity extends BaseActivity implements View.OnClickListener, AccountCallback {

    // 顶部返回
    private LinearLayout backButton;
    // 标题
    private TextView titleView;
    // 账户列表
    private SwipeListView accountListView;
    // 列表为空视图
    private LinearLayout emptyLayout;
    private ImageView emptyImageView;
    private TextView emptyTextView;

    // Presenter
    private PayAccountPresenter presenter;

    // Adapter
    private AccountListAdapter accountAdapter;
    // 账户
    private List<AccountModel> accounts;

    // 加载显示
    private Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.get_account_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backButton = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleView = (TextView) findViewById(R.id.title_name);
        accountListView = (SwipeListView) findViewById(R.id.listview);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        emptyImageView = (ImageView) findViewById(R.id.nodata_img);
        emptyTextView = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    protected void initViews() {
        titleView.setText("历史账户");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new PayAccountPresenter(this);
        // 加载显示
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        // memberId comes from the base class. The dialog opened above is closed in
        // onAccountsLoaded or onNetworkError.
        presenter.loadPayAccounts(memberId, "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so these callbacks change nothing on screen.
     */
    @Override
    public void onSuccessMessage(String info) {

    }

    @Override
    public void onFailureMessage(String info) {

    }

    @Override
    public void onAccountsLoaded(String info) {
        // Dismissed before parsing, so the dialog closes even when parsing throws and the catch
        // shows its toast.
        loadingDialog.dismiss();
        try {
            // A null result and an empty array both lead to the empty state below.
            accounts = JSON.parseArray(info, AccountModel.class);
            // 判断是否有历史账户
            if (null == accounts || accounts.size() <= 0) {
                accountListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText("暂无历史账户");
            } else {
                emptyLayout.setVisibility(View.GONE);
                accountListView.setVisibility(View.VISIBLE);
                // 装载账户列表
                setupAccountList(accounts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "操作失败");
        }
    }

    private void setupAccountList(List<AccountModel> accounts) {
        // The list's right-view width is passed to the adapter along with the same accounts list
        // this activity keeps.
        accountAdapter = new AccountListAdapter(
                GetAccountActivity.this, accounts, accountListView.getRightViewWidth());
        accountListView.setAdapter(accountAdapter);

        accountAdapter.setOnAccountClickListener(new AccountListAdapter.OnAccountClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                // A position of -1 is ignored.
                if (position == -1) {
                    return;
                }
                // The item object itself travels with the request, so onAccountDeleted can remove
                // that instance from accounts.
                AccountModel account = (AccountModel) accountAdapter.getItem(position);
                // 删除账户
                presenter.deletePayAccount(account.getMaid(), account);
            }
        });
        // 点击选择账户并返回
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller gets the whole account as a JSON string under "info".
                AccountModel account = (AccountModel) accountAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("info", JSON.toJSONString(account));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onNetworkError(String info) {
        // Closes the loading dialog opened in initData before telling the user.
        loadingDialog.dismiss();
        ToastUtils.showToast(this, "网络错误");
    }

    @Override
    public void onAccountDeleted(String info, AccountModel item) {
        try {
            ResponseModel responseMode = JSON.parseObject(info, ResponseModel.class);
            // Only result "0" changes the list; other codes and parse errors leave the list and
            // the view as they are.
            if ("0".equals(responseMode.getResultCode())) {
                // Removal uses AccountModel equality with the item passed from the delete click.
                // setAccounts then gives the adapter the updated list, and an emptied list
                // switches to the empty state.
                accounts.remove(item);
                if (accounts.size() > 0) {
                    accountListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    accountAdapter.setAccounts(accounts);
                } else {
                    accountListView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyTextView.setText("暂无历史账户");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOperationFailed(String info) {
        // Shows a generic failure toast and leaves the list unchanged.
        ToastUtils.showToast(this, "操作失败");
    }
}
