/*
 * Describes one image of an item: its id, its URL and an int position.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class TreasureImage implements Serializable {

	private static final long serialVersionUID = -1001462725533184605L;

	private String imageId;

	private String imageUrl;

	/**
	 * position starts at 0 until setPosition writes it.
	 */
	private int position;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
