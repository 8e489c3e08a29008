/*
 * Headless fragment that holds a TakePhoto instance and forwards lifecycle, activity-result and
 * permission callbacks to it. getTakePhoto lazily wraps a TakePhotoImpl in a proxy that calls
 * invoke before each call; invoke stores the pending call when a permission is awaited, and
 * onRequestPermissionsResult hands it back to PermissionManager. Only failure reaches the user, as
 * a toast.
 */
package com.vellatix.hyitong.teamleader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 处理本地图片和拍照的requestCode & resultCode
 */
public class CropPhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener,InvokeListener{

	private TakePhoto takePhoto;
	private InvokeParam invokeParam;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Returns no view; the fragment only relays callbacks.
		return null;
	}

	@Override
	protected void initView(View view) {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getTakePhoto creates the instance on first use, so saved state is restored into it
		// before any later callback.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded so TakePhoto can match camera or gallery results to its own request codes.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Uses the call saved by invoke to continue or report the outcome of the permission
		// prompt.
		PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);

	}

	public TakePhoto getTakePhoto(){
		if (takePhoto==null){
			// The proxy routes each TakePhoto call through invoke first, so permissions are
			// checked before the call runs.
			takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		}
		return takePhoto;
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		// Only a WAIT result keeps the call, so it can be resumed when the user answers the
		// permission prompt.
		if(PermissionManager.TPermissionType.WAIT.equals(type)){
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void takeSuccess(TResult result) {

	}

	@Override
	public void takeFail(TResult result, String msg) {
		showToast("获取图片失败");
	}

	@Override
	public void takeCancel() {

	}
}
