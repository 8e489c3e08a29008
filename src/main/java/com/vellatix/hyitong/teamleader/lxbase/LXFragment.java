/*
 * Abstract base fragment that gives each created view its own RequestController and handles
 * request callbacks. onCreateView takes the host as an LXActivity and replaces the controller.
 * onSuccess marks the state as loaded, and onError shows a toast through the host, using the same
 * code-based choice as the activity. onDestroy cancels outstanding requests.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kj_frameforandroid.ui.SupportFragment;

public abstract class LXFragment extends SupportFragment implements RequestController.RequestListener{
	public LXActivity activity;
	protected int state = LXActivity.stateIdle;
	protected RequestController requestController;
	public boolean toastEnabled = true;

	public boolean logEnabled = true;

	public boolean animationEnabled = false;

    public boolean fullscreen = false;
    protected int loadMode = 1;
    protected LayoutInflater inflater;
    protected boolean statusBarEnabled = true;
    private SupportFragment hostFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The cast requires the host activity to be an LXActivity; onError depends on this
		// reference.
		activity=(LXActivity)getActivity();
		// Created on every onCreateView, so recreating the view replaces the earlier controller
		// after calling cancelAll() on it.
		if (requestController!=null)
		{
			requestController.cancelAll();
		}
		requestController=new RequestController();
        this.inflater=inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onRequestFinish(String tag) {
		
	}

	@Override
	public void onRequestStart(String tag) {
		
	}

	@Override
	public void onSuccess(String tag, String json) {
        state = LXActivity.stateLoaded;
	}
	@Override
	public void onSuccessWithMessage(String tag, String json, String msg) {
		onSuccess(tag, json);
	}

    @Override
	public void onError(String tag, int code, String msg) {
		// Code -1 shows the network message; every other code shows the server-error message.
		if(code==-1)
		{
			this.activity.showShortMessage("请检查网络");
		}
		else
		{
			this.activity.showShortMessage("服务器异常");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestController!=null)
		{
			requestController.cancelAll();
			// Nulled so a repeated onDestroy does not call cancelAll() twice.
			requestController=null;
		}
	}

    @Override
    public void onFailure(String requestId, int errCode, String errMsg, String compositedMsg) {

    }
}
