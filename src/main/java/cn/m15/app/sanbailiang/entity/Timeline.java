/*
 * Serializable record for one timeline entry: who acted (name, avatar, verification, seller type,
 * and ids on several services), the action code, and the item involved (title, picture, ids,
 * date). Several accessors are named differently from the fields they touch; for example
 * setUser_id writes tsbUid and setItem_id writes taobaoTid. Code that uses this class must
 * therefore go through the accessor names, not the field names.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Timeline implements Serializable {

	private static final long serialVersionUID = 6543286934902618298L;

	private String avatar;

	private int verified;

	private int verifyType;

	/** 0：添加宝贝 ，1：更新宝贝 ，2：降低价格 */
	private int action;

	/** 来自自己，可以点赞 */
	private int flag;

	/**
	 * Read and written through getItem_id and setItem_id, not through accessors named after the
	 * field.
	 */
	private String taobaoTid;

	private String title;

	private String picUrl;

	private int sellerType;

	/**
	 * Kept as an unparsed string; nothing here checks its format.
	 */
	private String date;

	private String weiboUid;

	private String username;

	/**
	 * Exposed as getSellerId and setSellerId.
	 */
	private String taobaoUid;

	/**
	 * Exposed as getTsbId and setTsbId, while tsbUid goes through getUser_id and setUser_id; these
	 * are two separate fields and are easy to confuse.
	 */
	private String tsbTid;

	private String tsbUid;

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Stores into tsbUid, despite the different accessor name.
	 */
	public void setUser_id(String tsbUid) {
		this.tsbUid = tsbUid;
	}

	public String getUser_id() {
		return tsbUid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public int getVerified() {
		return verified;
	}

	/**
	 * Writes the verifyType field.
	 */
	public void setVerify_type(int verifyType) {
		this.verifyType = verifyType;
	}

	public int getVerify_type() {
		return verifyType;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public void setItem_id(String taobaoTid) {
		this.taobaoTid = taobaoTid;
	}

	public String getItem_id() {
		return taobaoTid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPic_url(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPic_url() {
		return picUrl;
	}

	public void setSeller_type(int sellerType) {
		this.sellerType = sellerType;
	}

	public int getSeller_type() {
		return sellerType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}

	public String getWeiboUid() {
		return weiboUid;
	}

	public void setSellerId(String taobaoUid) {
		this.taobaoUid = taobaoUid;
	}

	public String getSellerId() {
		return taobaoUid;
	}

	public void setTsbId(String tsbTid) {
		this.tsbTid = tsbTid;
	}

	public String getTsbId() {
		return tsbTid;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}
