/*
 * Extends User with profile extras: address, taobaoName and vDesc text, friend and follower
 * counts, four bind values and pushVersion. Each is an int or string set as given.
 */
package cn.m15.app.sanbailiang.entity;

public class UserInfo extends User {

	private static final long serialVersionUID = 845257576350473018L;

	private String address;

	private String taobaoName;

	private String vDesc;

	/**
	 * Counts are plain ints starting at 0. Nothing here keeps them non-negative.
	 */
	private int friendCount;

	private int followerCount;

	/**
	 * The bind values are ints, not booleans, so any number may be stored, and this class defines
	 * no meaning for them.
	 */
	private int bindSina;

	private int bindTaobao;

	private int bindPhone;

	private int bindEmail;

	private int pushVersion;

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTaobaoName() {
		return taobaoName;
	}

	public void setTaobaoName(String taobaoName) {
		this.taobaoName = taobaoName;
	}

	/**
	 * The accessors use an upper-case V, getVDesc and setVDesc, for the field vDesc, so JavaBeans
	 * introspection reports the property as VDesc.
	 */
	public String getVDesc() {
		return vDesc;
	}

	public void setVDesc(String vDesc) {
		this.vDesc = vDesc;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public int getBindSina() {
		return bindSina;
	}

	public void setBindSina(int bindSina) {
		this.bindSina = bindSina;
	}

	public int getBindTaobao() {
		return bindTaobao;
	}

	public void setBindTaobao(int bindTaobao) {
		this.bindTaobao = bindTaobao;
	}

	public int getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(int bindPhone) {
		this.bindPhone = bindPhone;
	}

	public int getBindEmail() {
		return bindEmail;
	}

	public void setBindEmail(int bindEmail) {
		this.bindEmail = bindEmail;
	}

	public int getPushVersion() {
		return pushVersion;
	}

	public void setPushVersion(int pushVersion) {
		this.pushVersion = pushVersion;
	}
}
