/*
 * Keeps login data in the app-private "loginPrefs" SharedPreferences file: a CMN number, a track
 * id, and the ID, password and FTP credentials that are saved together. One editor, created in the
 * constructor, is shared by all setters. Each setter commits synchronously, so a value is stored
 * when its call returns. Getters return null for keys never stored.
 */
package com.ss.myrechargedmt.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class LoginStore {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public LoginStore(Context context) {
        this.context=context;
        prefs=this.context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Nothing is pending yet, so this commit changes no values.
        editor.commit();
    }

    public String getCmnNo() {
        return prefs.getString("CMNNo",null);
    }
    public void setCmnNo(String value) {
        editor.putString("CMNNo",value);
        editor.commit();
    }
    public void saveLoginDetails(Map userInfoMap){
        // Values are cast to String, so a non-String entry throws ClassCastException, and a
        // missing key passes null. isUserReg becomes true in the same commit.
        editor.putString("IDNO",(String)userInfoMap.get("IDNO"));
        editor.putString("PWD",(String)userInfoMap.get("PWD"));
        editor.putString("ftpHost",(String)userInfoMap.get("ftpHost"));
        editor.putString("ftpUser",(String)userInfoMap.get("ftpUser"));
        editor.putString("ftpPwd",(String)userInfoMap.get("ftpPwd"));
        editor.putBoolean("isUserReg",true);
        editor.commit();
    }
    public String getIdNo(){
        return prefs.getString("IDNO",null);
    }
    public void setTrackId(String value){
        editor.putString("TRACKID",value);
        editor.commit();
    }
    public String getPwd(){
        return prefs.getString("PWD",null);
    }
    public void clearTrackId(String value){
        editor.putString("TRACKID",value);
        editor.remove("TRACKID");
        editor.commit();
    }

    public String getFtpHost() {
        return prefs.getString("ftpHost",null);
    }

    public String getFtpUser() {
        return prefs.getString("ftpUser",null);
    }
    public String getFtpPwd(){
        return prefs.getString("ftpPwd",null);
    }
    public String getTrackId() {
        return prefs.getString("TRACKID",null);
    }

}
