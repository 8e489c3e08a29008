/*
 * Provides a lazy-load skeleton for fragments. After the view is created, it records the host
 * activity and root view and runs initView, initListeners and initData. loadData then runs once
 * the fragment is both not hidden and visible to the user, tracked through hidden state or the
 * visibility hint that pagers set. loadPending records whether that load is still owed.
 * onInvisible is a hook called whenever the fragment becomes hidden or not visible.
 */
package com.vellatix.hyitong.teamleader.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    /**
     * Cleared after loadData runs; a subclass can set it back to true to make the next visibility
     * change reload.
     */
    protected boolean loadPending = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        rootView = view;
        setUp(view);

        // Covers a fragment that is already shown when its view is created. For a plain added
        // fragment, isHidden is false and the hint defaults to true.
        if(!isHidden() && getUserVisibleHint() && loadPending){
            loadData();
            loadPending = false;
        }

    }

    protected void loadData(){}

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected <E extends View> E findView(int id) {
        // rootView is assigned in onViewCreated, so calling this earlier throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            loadIfVisible();
        }else{
            onInvisible();
        }
    }

    protected void onInvisible(){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            loadIfVisible();
        }else{
            onInvisible();
        }
    }

    protected void loadIfVisible(){
        // isResumed stops a visibility hint that arrives before the view exists from loading
        // early; in that case onViewCreated performs the load instead.
        if(loadPending && isResumed()){
            loadData();
            loadPending = false;
        }
    }

    private void setUp(View view) {
        initView(view);
        initListeners();
        initData();
    }

    protected abstract void initView(View view);

    protected abstract void initListeners();

    protected abstract void initData();

    protected void openActivity(Class<? extends Activity> clz) {
        // activity is null until onViewCreated has run.
        startActivity(new Intent(activity, clz));
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void logError(String msg){
        Logger.e(msg);
    }
}
