/*
 * Reacts to the main-page broadcast by asking SharePresenter to load share settings for the stored
 * member, passing itself as the result callback, but only when the saved cache date has passed.
 * When saveShareDesc gets a ShareDesc, each field is written to preferences under its own key,
 * including a new updateCacheDate that gates the next load. saveShareDesc writes with the context
 * kept by onReceive, so onReceive must run first.
 */
package com.vellatix.hyitong.teamleader.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellatix.hyitong.teamleader.model.ShareDesc;

import app.share.SharePresenter;

import callback.ResultCallback;

import app.util2.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeReceive extends BroadcastReceiver implements ResultCallback {

	private SharePresenter task;
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		if(intent.getAction().equals("com.vellatix.distribution.mainpage")){
			PreferenceUtils.getString(context, "USERTYPE",null);
			String memberId=PreferenceUtils.getString(context, "MEMBERID",null);
			// With no saved date the default parses to a long-past day, so the first broadcast
			// that has a member id starts a load.
			String cacheDate=PreferenceUtils.getString(context, "updateCacheDate","2000.01.01");
			SimpleDateFormat sdf1=new SimpleDateFormat("yyyy.MM.dd");//设置时间格式为yyyy.MM.dd
			Date date;
			try {
				// The text is parsed as the start of that day in the device's time zone, so any
				// later moment passes the check below; a saved date of today reloads on every
				// broadcast from midnight on.
				date = sdf1.parse(cacheDate);
				Long temp=date.getTime();
				if(System.currentTimeMillis()>Long.valueOf(temp)&&memberId!=null){
					this.task=new SharePresenter(this);
					this.task.loadShareConfig(memberId);
				}
			} catch (ParseException e) {
				// An unparseable saved date only logs the trace, and no load happens until the
				// preference changes.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void saveShareDesc(Object obj) {
		if(obj!=null){
			// The cast assumes the object is a ShareDesc; any other type throws
			// ClassCastException.
			ShareDesc shareDesc=(ShareDesc)obj;
			PreferenceUtils.putString(context, "buyerShareDesc",shareDesc.getBuyerShareDesc());
			PreferenceUtils.putString(context, "orederShareDesc",shareDesc.getOrdertShareDesc());
			PreferenceUtils.putString(context, "productShareDesc",shareDesc.getProductShareDesc());
			PreferenceUtils.putString(context, "productShareForSubmitDesc", shareDesc.getProductShareForSubmitDesc());
			PreferenceUtils.putString(context, "productShareForSubmitActivityDesc",shareDesc.getProductShareForSubmitActivityDesc());
			PreferenceUtils.putString(context, "buyerShareForSubmitDesc",shareDesc.getBuyerShareForSubmitDesc());
			PreferenceUtils.putString(context, "buyerShareForSubmitActivityDesc",shareDesc.getBuyerShareForSubmitActivityDesc());
			PreferenceUtils.putString(context, "internationalTransferFee",shareDesc.getInternationalTransferFee());
			PreferenceUtils.putString(context, "isCreditCardRepayments", shareDesc.getIsCreditCardRepayments());
			PreferenceUtils.putString(context, "promotionShareForSubmitDesc", shareDesc.getPromotionShareForSubmitDesc());
			PreferenceUtils.putString(context, "promotionShareForSubmitActivityDesc", shareDesc.getPromotionShareForSubmitActivityDesc());
			PreferenceUtils.putString(context, "PromotionPicUrl", shareDesc.getPromotionPicUrl());
			PreferenceUtils.putBoolean(context, "IsUpgradeToDistributor",shareDesc.isUpgradeToDistributor());
			PreferenceUtils.putString(context, "updateCacheDate", shareDesc.getCacheDate());
		}
	}
	
	@Override
	public void onMessage(String msg) {
	}

	@Override
	public void onError(Throwable error) {
	}

	@Override
	public void onFailure(Throwable arg0) {
	}

}
