/*
 * Holds one subcategory: cid, name and icon as strings, plus an int number starting at 0.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class TsbSubCategory implements Serializable {

	private static final long serialVersionUID = 2681665417050633684L;

	private String cid;

	private String name;

	private String icon;

	/**
	 * number has the same name and type as in TsbCategoryNum, but this class stores its own value
	 * independently.
	 */
	private int number;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
