/*
 * Holds one sub-scene: a string tid, name and photo, plus dataModel and showCid ints that start at
 * 0.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class SubScene implements Serializable {

	private static final long serialVersionUID = 1201899544570385856L;

	private String tid;

	private String name;

	private String photo;

	/**
	 * The same two int fields appear in SearchTreasure under these names. This class only stores
	 * them.
	 */
	private int dataModel;

	private int showCid;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getDataModel() {
		return dataModel;
	}

	public void setDataModel(int dataModel) {
		this.dataModel = dataModel;
	}

	public int getShowCid() {
		return showCid;
	}

	public void setShowCid(int showCid) {
		this.showCid = showCid;
	}
}
