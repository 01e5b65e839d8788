/*
 * Describes one image to upload: the local File, its slot position, whether it is the major image,
 * and the image and item ids on two services. Unlike most entities here, it does not implement
 * Serializable. It can be filled through the seven-argument constructor or field by field with
 * setters.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.File;

public class UploadImageInfo {

	private String taobaoImageId;

	private String tsbImageId;

	private String taobaoTreasureId;

	private String tsbTreasureId;

	private File image;

	/**
	 * Stored as given, with no range check.
	 */
	private int position;

	/**
	 * Read by isMajor() and written by setMajor().
	 */
	private boolean isMajor;

	/**
	 * Leaves every field null, zero or false; the setters must fill it.
	 */
	public UploadImageInfo() {

	}

	/**
	 * Assigns all seven fields at once. The four String arguments come in the order Taobao image
	 * id, tsb image id, Taobao item id, tsb item id, so swapping two of them still compiles.
	 */
	public UploadImageInfo(String taobaoImageId, String tsbImageId,
			String taobaoTreasureId, String tsbTreasureId, File image,
			int position, boolean isMajor) {
		this.taobaoImageId = taobaoImageId;
		this.tsbImageId = tsbImageId;
		this.taobaoTreasureId = taobaoTreasureId;
		this.tsbTreasureId = tsbTreasureId;
		this.image = image;
		this.position = position;
		this.isMajor = isMajor;
	}

	public String getTaobaoImageId() {
		return taobaoImageId;
	}

	public void setTaobaoImageId(String taobaoImageId) {
		this.taobaoImageId = taobaoImageId;
	}

	public String getTsbImageId() {
		return tsbImageId;
	}

	public void setTsbImageId(String tsbImageId) {
		this.tsbImageId = tsbImageId;
	}

	public String getTaobaoTreasureId() {
		return taobaoTreasureId;
	}

	public void setTaobaoTreasureId(String taobaoTreasureId) {
		this.taobaoTreasureId = taobaoTreasureId;
	}

	public String getTsbTreasureId() {
		return tsbTreasureId;
	}

	public void setTsbTreasureId(String tsbTreasureId) {
		this.tsbTreasureId = tsbTreasureId;
	}

	public File getImage() {
		return image;
	}

	public void setImage(File image) {
		this.image = image;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isMajor() {
		return isMajor;
	}

	public void setMajor(boolean isMajor) {
		this.isMajor = isMajor;
	}
}
