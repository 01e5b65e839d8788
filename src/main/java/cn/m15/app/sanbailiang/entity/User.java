/*
 * Serializable profile of one user: ids on the tsb, Weibo and Taobao services, a display name, an
 * avatar, and int codes for mutual follow, verification and seller type. The codes are plain ints,
 * so nothing stops a setter from storing a value outside those listed on each field.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = -314293160398030536L;

	/**
	 * No getter or setter other than getTsbUid and setTsbUid touches this field.
	 */
	private String tsbUid;

	/**  用户昵称 */
	private String username;

	/**  头像的URL */
	private String avatar;

	/**  是否互相关注 0：否，1：是 */
	private int isFriend;

	/**  是否是淘宝圈等级用户，1：是，0：否 */
	private int verified;

	/**  淘宝圈等级用户的种类，1：明星，2：达人，4：皇冠 */
	private int verifyType;

	/**  卖家类型 0 C 卖家 1 B 卖家 */
	private int sellerType;

	/**  微博ID */
	private String weiboUid;

	/**  淘宝ID */
	private String taobaoUid;

	public String getTsbUid() {
		return tsbUid;
	}

	public void setTsbUid(String tsbUid) {
		this.tsbUid = tsbUid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Returns an int code rather than a boolean; it starts at 0.
	 */
	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public int getVerified() {
		return verified;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	/**
	 * Returns the raw code. It is 0 when never set, which matches none of the listed kinds.
	 */
	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

	/**
	 * Defaults to 0, which is also a listed value, so an unset seller type cannot be told apart
	 * from a real 0.
	 */
	public int getSellerType() {
		return sellerType;
	}

	public void setSellerType(int sellerType) {
		this.sellerType = sellerType;
	}

	public String getWeiboUid() {
		return weiboUid;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}

	public String getTaobaoUid() {
		return taobaoUid;
	}

	public void setTaobaoUid(String taobaoUid) {
		this.taobaoUid = taobaoUid;
	}
}
