/*
 * Extends BaseUser with a code, phone type, nickname, Easemob password and phone number read from
 * the same JSON. It overrides getName and getUserHeadPath so they fall back to other fields or to
 * bundled asset images when the stored values are empty.
 */
package com.zw.zuji.user;

import com.lf.controler.tools.JSONObjectTool;

/**
 * 用户
 * 
 * 
 */
public class User extends BaseUser {
	private String mCode;
	private String mPhoneType;
	public String getCode() {
		return mCode;
	}
	public void setCode(String code) {
		this.mCode = code;
	}
	public String getPhoneType() {
		return mPhoneType;
	}
	public void setPhoneType(String phoneType) {
		this.mPhoneType = phoneType;
	}
	
	@Override
	public boolean fromJson(JSONObjectTool jsonObject) throws Exception {
		// Base fields are read first, so one JSON object fills the whole user.
		super.fromJson(jsonObject);
		setCode(jsonObject.getString("user_code", "", true));
		setPhoneType(jsonObject.getString("phone_type", "unknow", false));
		setNick(jsonObject.getString("nick", "", false));
		setEasemobPassword(jsonObject.getString("easemob_password", "", false));
		setPhoneNum(jsonObject.getString("phone", "", false));
		return true;
	}
	
	@Override
	public String getName(){
		// Returns the first non-empty of nick, base name and phone number, else the phone type.
		// For example, an empty nick and name with phone "123" gives "123".
		if(getNick() != null && !"".equals(getNick())){
			return getNick();
		}
		if(super.getName() != null && !"".equals(super.getName())){
			return super.getName();
		}
		if(getPhoneNum() != null && !"".equals(getPhoneNum())){
			return getPhoneNum();
		}
		return getPhoneType();
	}

	private String mNick; // 昵称
	private String mEasemobPassword; // 环信登录信息
	private String mPhoneNum;

	public String getNick() {
		return mNick;
	}

	public void setNick(String nick) {
		this.mNick = nick;
	}

	public String getEasemobPassword() {
		return mEasemobPassword;
	}

	public void setEasemobPassword(String easemobPassword) {
		this.mEasemobPassword = easemobPassword;
	}

	public String getPhoneNum() {
		return mPhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.mPhoneNum = phoneNum;
	}

	@Override
	public String getUserHeadPath() {
		String path = super.getUserHeadPath();
		if(path == null || "".equals(path)){
			// Any user without a stored head path gets the bundled head1 image.
			path = "assets/head1.jpg";
		}
		return path;
	}
	/**
	 * Unlike getUserHeadPath, an empty path becomes head1 for users with a phone number and head2
	 * for those without.
	 */
	public String getOnlineHeadPath() {
		String path = super.getUserHeadPath();
		if(path == null || "".equals(path)){
			if(mPhoneNum != null && !"".equals(mPhoneNum)){
				path = "assets/head1.jpg";
			}else{
				path = "assets/head2.jpg";
			}
		}
		return path;
	}
}
