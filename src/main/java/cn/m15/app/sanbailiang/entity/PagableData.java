package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list: pageIndex is the page asked for (or the next cursor), total the count of all.
 */
public class PagableData<T, K> implements Serializable {

	private static final long serialVersionUID = -6205119934071250583L;

	private ArrayList<T> data;

	private int total;

	private int pageIndex;

	public ArrayList<T> getData() {
		return data;
	}

	public void setData(ArrayList<T> data) {
		this.data = data;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
