package com.example.kj_frameforandroid.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the framework's fragments: inflaterView builds the view, its @ViewInject fields are
 * set, then initWidget and initData run; clicks on views marked click = true go to widgetClick.
 * A request's start, results, errors and end arrive at onStart / onResult / onError / onFinish
 * and are handed to onRequestStart, onSuccess, onSuccessWithMessage, onFailure and
 * onRequestFinish.
 */
public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflaterView(inflater, container, savedInstanceState);
        ViewInjector.inject(this, SupportFragment.class, new ViewInjector.ViewFinder() {
            @Override
            public View find(int id) {
                return rootView.findViewById(id);
            }
        }, this);
        initWidget();
        initData();
        return rootView;
    }

    protected View bindView(int id) {
        return rootView.findViewById(id);
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void onStart(String tag) {
        onRequestStart(tag);
    }

    public void onResult(String body, String tag) {
        onSuccess(tag, body);
    }

    public void onResult(String body, String tag, String message) {
        onSuccessWithMessage(tag, body, message);
    }

    public void onError(String msg, int errorCode, String tag, String message) {
        onFailure(tag, errorCode, msg, message);
    }

    public void onFinish(String tag) {
        onRequestFinish(tag);
    }

    public void onRequestStart(String tag) {
    }

    public void onSuccess(String tag, String json) {
    }

    public void onSuccessWithMessage(String tag, String json, String msg) {
    }

    public void onFailure(String tag, int code, String msg, String compositedMsg) {
    }

    public void onRequestFinish(String tag) {
    }
}
