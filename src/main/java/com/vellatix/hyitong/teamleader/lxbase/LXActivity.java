/*
 * Abstract base activity that sets up per-screen state and acts as the RequestController listener
 * for its own requests. onCreate stores the screen size, the inflater and a new request
 * controller, then calls the subclass hook initViews before super.onCreate. The request callbacks
 * drive the UI: start shows the shared loading dialog, finish hides it, success sets the state to
 * loaded, and an error shows a toast chosen by its code. The class also provides helpers for
 * toasts, dialogs, starting activities and storing the app update time. onDestroy cancels
 * outstanding requests and dismisses the dialog.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kj_frameforandroid.KJActivity;
import com.example.kj_frameforandroid.ui.SupportFragment;
import com.vellatix.hyitong.teamleader.R;

import java.util.ArrayList;
import java.util.List;

public abstract class LXActivity extends KJActivity implements RequestController.RequestListener{
    protected ActionBar actionBar;
    protected TextView titleView;
    protected int screenWidth;
    protected int screenHeight;
    protected float screenDensity;
    protected LayoutInflater inflater;
    protected Bundle savedState;
    protected int loadMode = 1;
    /**
     * Activity状态
     */
    public static int stateIdle=0;
    public static int stateLoaded=1;
    public RequestController requestController;
    public NetworkMonitor networkMonitor;
    protected LXActivity activity;
    protected SupportFragment rootFragment;

    /**
     * Static, so a single list is shared by every instance of this class and its subclasses.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();

    private boolean flag;
    /**
     * Set to stateLoaded by onSuccess; nothing in this class sets it back to idle.
     */
    private int state = stateIdle;
    public Dialog loadingDialog;

    public boolean dialogEnabled = true;

    public boolean toastEnabled = true;

    public boolean logEnabled = false;

    public boolean animationEnabled = false;

    private boolean resumed = true;
    protected boolean keepAlive = true;

    @SuppressLint("NewApi")
    public void setTitleText(String title) {
        // Assumes the action bar's custom view is a TextView; the cast fails for any other view
        // type.
        if (actionBar!=null && title != null) {
            TextView titleView = (TextView) actionBar.getCustomView();
            titleView.setText(title);
            titleView.invalidate();
        }
    }

    public TextView getTitleView() {
        if (actionBar!=null)
            return (TextView) actionBar.getCustomView();
        return null;
    }

    @SuppressLint("NewApi")
    protected void setHomeAsUpEnabled(boolean enabled) {
        if (actionBar!=null)
            actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle arg0) {

        // Window features must be requested before any content view is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        savedState = arg0;
        //实例化当前的Activity
        activity = this;
        // When getInstance returns null, none of the setup below runs: requestController, the
        // screen metrics and the inflater stay unset, and initViews is not called.
        networkMonitor = NetworkMonitor.getInstance(activity);
        if (networkMonitor!=null)
        {
            // 初始化网络请求控制器
            requestController = new RequestController();
            // 获取当前屏幕的宽高（像素）
            DisplayMetrics metrics = new DisplayMetrics();
            // density is the factor from dp to pixels; for example, 2.0 makes 48dp span 96 pixels.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            screenDensity = metrics.density;
            inflater = LayoutInflater.from(this);
            // 初始化界面绑定相关
            initViews();
            super.onCreate(arg0);
        }
        else
            super.onCreate(arg0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
            {
                // Hides the soft keyboard when leaving through the Up button; finish() then closes
                // the activity, and the item still reaches super.
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化Activity所需要的资源，包括控件绑定、监听器设置等
     */
    @SuppressLint({ "NewApi", "ResourceAsColor" })
    protected void initViews()
    {

    }

    @Override
    protected void onDestroy() {
        // Null when onCreate skipped setup because no NetworkMonitor was available.
        if (requestController!=null)
            requestController.cancelAll();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        hideLoading();
        super.onDestroy();
    }
    /**
     * 显示等待对话框
     */
    protected void showLoading()
    {
        // Built on first use and reused by later calls.
        if (loadingDialog==null)
            loadingDialog=createLoadingDialog();
        loadingDialog.show();
    }

    /**
     * 关闭等待对话框
     */
    protected void hideLoading()
    {
        // Only a showing dialog is dismissed, so calling this with no dialog or a hidden one does
        // nothing.
        if (loadingDialog!=null&&loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 显示短时长的Toast消息
     * @param resId 消息内容资源ID
     */
    protected void showShortToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }
    public void showShortMessage(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示长时长的Toast消息
     * @param resId 消息内容资源ID
     */
    protected void showLongToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
    }
    protected void showLongMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void logDebug(String tag, String msg) {

        Log.d(tag, msg);
    }

    protected void logError(String tag, String msg) {

        Log.e(tag, msg);
    }

    public void openActivity(Class<?> toClass)
    {
        openActivityWithExtras(toClass, null);
    }

    public void openActivityWithExtras(Class<?> toClass, Bundle extras)
    {
        Intent intent = new Intent();
        intent.setClass(this, toClass);
        if (extras!=null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    public void openAction(String action)
    {
        openActionWithExtras(action, null);
    }

    protected void openActionWithExtras(String action, Bundle extras)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        if (extras!=null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    protected AlertDialog showAlertDialog(String title, String message)
    {
        return new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message).show();
    }

    public AlertDialog showConfirmDialog(String title, String message, String posBtnTitle,
                                         DialogInterface.OnClickListener posClick, String negBtnTitle,
                                         DialogInterface.OnClickListener negClick)
    {
        return new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(posBtnTitle, posClick)
                .setNegativeButton(negBtnTitle, negClick)
                .show();
    }

    protected AlertDialog showConfirmDialogWithIcon(String title, String message, int iconId, String posBtnTitle,
                                                    android.content.DialogInterface.OnClickListener posClick, String negBtnTitle,
                                                    android.content.DialogInterface.OnClickListener negClick)
    {
        return new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setIcon(iconId)
                .setPositiveButton(posBtnTitle, posClick)
                .setNegativeButton(negBtnTitle, negClick)
                .show();
    }

    protected void finishSelf()
    {
        super.finish();
    }

    /**
     * 获取应用更新日期
     */
    public long getAppUpdateDate()
    {
        // Returns 0 when nothing has been saved yet.
        SharedPreferences sp = getSharedPreferences("appset", MODE_PRIVATE);
        if (sp!=null)
        {
            return sp.getLong("appupdatedate", 0);
        }
        return 0;
    }

    /**
     * 缓存应用更新时间
     */
    public void saveAppUpdateDate()
    {
        SharedPreferences sp = getSharedPreferences("appset", MODE_PRIVATE);
        // commit() writes synchronously; its boolean result is ignored.
        sp.edit().putLong("appupdatedate", System.currentTimeMillis()).commit();
    }

    /**
     * 清空已缓存Fragment
     */
    protected void clearCachedFragments() {
        com.example.kj_frameforandroid.ui.FragmentCache.getInstance().clear();
    }

    @Override
    public void onRequestFinish(String requestId) {
        // Pairs with onRequestStart so the loading dialog covers each request from start to
        // finish.
        hideLoading();

    }

    @Override
    public void onRequestStart(String requestId) {
        showLoading();
    }

    @Override
    public void onSuccess(String requestId, String json) {
        state = stateLoaded;

    }

    @Override
    public void onError(String requestId, int errorCode, String errorMsg) {
        // Code -1 gets the network-check message; every other code gets the server-error message.
        if(errorCode==-1)
        {   activity.showShortMessage("请检查网络");

        }
        else
        {
            activity.showShortMessage("服务器异常");
        }

    }


    /**
     * 添加根Fragment
     */
    protected void addRootFragment() {
        // Requires a container with id root in the subclass layout; without a rootFragment,
        // nothing is added.
        if (rootFragment!=null)
            replaceFragment(R.id.root, rootFragment);
    }

    @Override
    public void onSuccessWithMessage(String requestId, String json, String msg) {
        // The extra message is dropped, and the call goes through the plain success path.
        onSuccess(requestId, json);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public Dialog createLoadingDialog(){
        // Also assigns the field, so the instance created here is the one showLoading reuses even
        // when this method is called directly.
        loadingDialog=new Dialog(LXActivity.this,R.style.load_dialog);
        loadingDialog.setContentView(R.layout.loadingdialog);
        ImageView im = (ImageView) loadingDialog.findViewById(R.id.dialog_loading);
        // Turns 0 to 358 degrees about the image centre (pivots 0.5, 0.5) every 1600 ms, at a
        // linear rate of about 0.22 degrees per ms, repeating indefinitely.
        RotateAnimation rotate = new RotateAnimation(0, 358,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1600);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        im.startAnimation(rotate);
        // The user can dismiss the dialog with Back or by touching outside it; this only hides the
        // dialog and does not cancel the request.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        return loadingDialog;
    }

    @Override
    public void onFailure(String requestId, int errCode, String errMsg,
                  String compositedMsg) {

    }
}
