/*
 * Pairs one picture URL with a user id, both strings, in a serializable bean with a getter and
 * setter for each.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class SellerShow implements Serializable {

	private static final long serialVersionUID = 4420234185109467916L;

	private String picUrl;

	private String userId;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
