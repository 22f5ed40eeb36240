/*
 * Wraps one private SharedPreferences file named by the caller, storing a login flag, a phone
 * serial, user identity fields and class and subject IDs under Constant keys. One Editor made in
 * the constructor serves every write, and each setter commits synchronously. String getters
 * default to "", except getPhoneSn, which returns null, and hasLogin defaults to false.
 */
package com.drabevan.yuntrains.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabevan.yuntrains.bean.User;

public class SharePreferenceUtils {
	private SharedPreferences sp;
	/**
	 * Shared by all setters; each setter's puts are flushed by its own commit before returning.
	 */
	private SharedPreferences.Editor editor;
	public SharePreferenceUtils(Context context,String share_name){
		 sp = context.getSharedPreferences(share_name, Context.MODE_PRIVATE);
		 editor = sp.edit();
	}
	public boolean hasLogin(){
		return sp.getBoolean(Constant.SP_HAS_LOGIN,false);
	}
	public void setLogin(boolean isLogin){
		editor.putBoolean(Constant.SP_HAS_LOGIN, isLogin);
		editor.commit();
	}
	
	public String getPhoneSn(){
		return sp.getString(Constant.SP_PHONE_SN,null);
	}
	
	public void setPhoneSn(String phoneSn){
		editor.putString(Constant.SP_PHONE_SN, phoneSn);
		editor.commit();
	}
	/**
	 * A null user is ignored, and empty fields are skipped so earlier stored values remain; commit
	 * runs even when nothing was put.
	 */
	public void setUserInfo(User user){
		if(user!=null){
			if(!TextUtils.isEmpty(user.UserCode)) 
				editor.putString(Constant.SP_USER_CODE, user.UserCode);
			if(!TextUtils.isEmpty(user.UserID)) 
				editor.putString(Constant.SP_USER_ID, user.UserID);
			if(!TextUtils.isEmpty(user.UserName)) 
				editor.putString(Constant.SP_USER_NAME, user.UserName);
			editor.commit();
		}
	}
	public void setUserCode(String userCode){
		editor.putString(Constant.SP_USER_CODE, userCode);
		editor.commit();
	}
	public String getUserCode(){
		return sp.getString(Constant.SP_USER_CODE, "");
	}
	public String getUserId(){
		return sp.getString(Constant.SP_USER_ID, "");
	}
	public String getUserName(){
		return sp.getString(Constant.SP_USER_NAME, "");
	}
	public void setClassID(String classID){
		editor.putString(Constant.SP_CLASS_ID, classID);
		editor.commit();
	}
	public String getClassID(){
		return sp.getString(Constant.SP_CLASS_ID, "");
	}
	public void setSubjectID(String subjectID){
		editor.putString(Constant.SP_SUBJECT_ID, subjectID);
		editor.commit();
	}
	public String getSubjectID(){
		return sp.getString(Constant.SP_SUBJECT_ID, "");
	}
	/**
	 * clear removes every key in this file, including the login flag and phone serial, not just
	 * the user fields.
	 */
	public void logout(){
		editor.clear();
		editor.commit();
	}
}
