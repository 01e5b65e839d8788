/*
 * Holds a user profile as strings and one flag: uid, name, screen name, avatar, gender, and
 * verification state, type and reason. Each has a getter and setter.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class SinaUserInfo implements Serializable {

	private static final long serialVersionUID = 3492013828594901335L;

	/**
	 * uid is a string, not a number, so ids are compared as text and never overflow an int.
	 */
	private String uid;

	private String name;

	private String screenName;

	private String avatar;

	/**
	 * gender is text here, whereas Roommate and SearchRoommate use an int gender.
	 */
	private String gender;

	/**
	 * verified is a boolean, while verifyType and verifyReason are free text with no values
	 * defined here.
	 */
	private boolean verified;

	private String verifyType;

	private String verifyReason;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	public String getVerifyReason() {
		return verifyReason;
	}

	public void setVerifyReason(String verifyReason) {
		this.verifyReason = verifyReason;
	}
}
