package com.example.kj_frameforandroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.kj_frameforandroid.ui.FragmentCache;
import com.example.kj_frameforandroid.ui.ViewInjector;

/**
 * Base of the framework's screens. onCreate runs initContentView (sets the layout), sets the
 * @ViewInject fields, then setupListFragment, setUpViews and registerPayReceiver; onDestroy runs
 * unregisterPayReceiver. Clicks on views marked click = true go to widgetClick.
 * A request's start, results, errors and end arrive at onStart / onResult / onError / onFinish:
 * a result is handed to onSuccess and handleResponse (tag = the url), a result with a message
 * to onSuccessWithMessage and handlePayResponse.
 */
public abstract class KJActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        ViewInjector.inject(this, KJActivity.class, new ViewInjector.ViewFinder() {
            @Override
            public View find(int id) {
                return findViewById(id);
            }
        }, this);
        setupListFragment();
        setUpViews();
        registerPayReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterPayReceiver();
        super.onDestroy();
    }

    public void initContentView() {
    }

    public void setupListFragment() {
    }

    public void setUpViews() {
    }

    public void registerPayReceiver() {
    }

    public void unregisterPayReceiver() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * Shows the fragment in the container with this id, in place of what was there.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        FragmentCache.getInstance().add(fragment);
    }

    public void handleResponse(String url, String result) {
    }

    public void handlePayResponse(String url, String result, String fromJsp) {
    }

    public void onStart(String tag) {
        onRequestStart(tag);
    }

    public void onResult(String body, String tag) {
        onSuccess(tag, body);
        handleResponse(tag, body);
    }

    public void onResult(String body, String tag, String message) {
        onSuccessWithMessage(tag, body, message);
        handlePayResponse(tag, body, message);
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
