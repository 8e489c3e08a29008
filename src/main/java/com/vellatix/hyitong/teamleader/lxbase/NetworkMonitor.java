/*
 * Holds the user type and member id as one lazily built, process-wide instance read from the
 * preferences keys "USERTYPE" and "MEMBERID". getInstance() returns null while either key is
 * absent and tries the preferences again on its next call. clearInstance() drops the cached copy
 * so the next getInstance() reloads it.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import android.content.Context;

import app.util2.PreferenceUtils;

import java.io.Serializable;

public class NetworkMonitor implements Serializable{
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String userType;
    public String memberId;
    private NetworkMonitor(){

    }
    private static NetworkMonitor instance;
    public static NetworkMonitor getInstance(Context context){
        if(instance==null){
            instance = loadFromPreferences(context);
            return instance;
        }else{
            return instance;
        }
    }
    private static NetworkMonitor loadFromPreferences(Context context){
        String USERTYPE = PreferenceUtils.getString(context, "USERTYPE", null);
        String MEMBERID = PreferenceUtils.getString(context, "MEMBERID", null);
        // Both values must be present; if either is missing, null is returned and nothing is
        // cached.
        if(MEMBERID!=null&&USERTYPE!=null){
            NetworkMonitor networkMonitor = new NetworkMonitor();
            networkMonitor.setMemberId(MEMBERID);
            networkMonitor.setUserType(USERTYPE);
            return networkMonitor;
        }else{
            return null;
        }

    }

    public static void clearInstance(){
        instance = null;
    }
}
