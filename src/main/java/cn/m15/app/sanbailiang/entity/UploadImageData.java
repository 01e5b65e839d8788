/*
 * Holds an uploaded image's id and URL as two strings, each written through its own setter.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class UploadImageData implements Serializable {

	private static final long serialVersionUID = -3254220346867091630L;

	private String imageId;

	private String imageUrl;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
