/*
 * Shows one image from a URL in a UrlTouchImageView, with the URL passed in through newInstance
 * under the imaUrl key. createView builds the view in code with a black background and
 * wrap-content size, so no layout is inflated and the init hooks stay empty.
 */
package com.vellatix.hyitong.teamleader.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.fragment.BaseFragment;
import com.vellatix.hyitong.teamleader.view.UrlTouchImageView;

import java.lang.ref.WeakReference;

public class GallerUrlFragment extends BaseFragment{
	private UrlTouchImageView imageView;
	private WeakReference<FragmentActivity> activityRef;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// The activity must already be attached, since get() feeds both the view constructor and
		// the color lookup.
		activityRef = new WeakReference<FragmentActivity>(getActivity());
		imageView = new UrlTouchImageView(activityRef.get());
		imageView.setBackgroundColor(activityRef.get().getResources().getColor(R.color.black)); // 背景设置成黑色
		// Arguments must come from newInstance, or getArguments() returns null and this throws.
		Bundle args=getArguments();
		String url=args.getString("imaUrl");
		imageView.setUrl(url);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		return imageView;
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

	public static GallerUrlFragment newInstance(String url) {

		Bundle args=new Bundle();
		// Key must match the one read in createView.
		args.putString("imaUrl", url);
		GallerUrlFragment gallerUrlFragment=new GallerUrlFragment();
		gallerUrlFragment.setArguments(args);
		return gallerUrlFragment;
	}
}
