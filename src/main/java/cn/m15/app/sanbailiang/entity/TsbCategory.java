/*
 * Holds one category: cid, name and icon as strings, plus a raw list of subcategories.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TsbCategory implements Serializable {

	private static final long serialVersionUID = -4291059044470896699L;

	/**
	 * cid is text, so ids are compared as strings.
	 */
	private String cid;

	private String name;

	private String icon;

	/**
	 * Raw ArrayList. getTsbSubCategories returns this same object, so any change through it alters
	 * this category.
	 */
	private ArrayList tsbSubCategories;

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

	public ArrayList getTsbSubCategories() {
		return tsbSubCategories;
	}

	public void setTsbSubCategories(ArrayList tsbSubCategories) {
		this.tsbSubCategories = tsbSubCategories;
	}
}
