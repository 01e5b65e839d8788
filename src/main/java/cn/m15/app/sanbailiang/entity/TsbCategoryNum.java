/*
 * Pairs a category cid string with an int number, which starts at 0, in a serializable bean.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class TsbCategoryNum implements Serializable {

	private static final long serialVersionUID = -1813504892993054841L;

	private String cid;

	private int number;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
