/*
 * Hosts the TakePhoto library with no layout of its own. It forwards saved state, activity results
 * and permission results to a TakePhoto instance that getTakePhoto creates once and binds through
 * TakePhotoInvocationHandler. The library asks invoke whether a permission is granted; a WAIT
 * answer stores the InvokeParam so onRequestPermissionsResult can resume that call after the user
 * replies. Failures show a toast and cancellations are only logged.
 */
package com.vellatix.hyitong.teamleader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import app.util2.ToastUtils;

public class CropPhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The tag is the library's TakePhotoFragmentActivity class name, not this class.
     */
    private static final String logTag = TakePhotoFragmentActivity.class.getName();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initFromBundle(Bundle _bundle) {
        // Restores the library's saved state, so the instance must exist before any other callback
        // uses it.
        getTakePhoto().onCreate(_bundle);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        // Library state is saved before super so it goes into the same Bundle that initFromBundle
        // receives later.
        getTakePhoto().onSaveInstanceState(out);
        super.onSaveInstanceState(out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back to the library so the call that waited for permission
        // continues or fails.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through the invocation handler makes library calls go through invoke for a
            // permission check before they run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(logTag, "takeFail:" + msg);
        ToastUtils.showToast(this, "获取图片失败");
    }

    @Override
    public void takeCancel() {
        Log.i(logTag, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is kept; a granted or denied result is returned at once and needs no
        // later resume.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
