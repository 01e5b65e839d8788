/*
 * Holds three strings (a uid, a screen name and an avatar) with plain getters and setters and no
 * checks on any value. It is Serializable so instances can be written as objects.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class WeiboFriend implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after the class is
	 * recompiled, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -325243689187752122L;

	private String weiboUid;

	private String screenName;

	private String avatar;

	public String getWeiboUid() {
		return weiboUid;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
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
}
