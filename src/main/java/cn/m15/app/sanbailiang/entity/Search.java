/*
 * Holds the parameters shared by searches: an action, flag, keyword, city and paging. SearchHouse,
 * SearchRoommate and SearchTreasure extend it with their own filters.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Search implements Serializable {

	private static final long serialVersionUID = 1940006396005277304L;

	private String action;

	private int flag;

	private String keyword;

	private String city;

	private int pageIndex;

	/**
	 * pageSize starts at 20 for each new search, so paging works without a setter call. pageIndex
	 * starts at 0, Java's int default.
	 */
	private int pageSize = 20;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
