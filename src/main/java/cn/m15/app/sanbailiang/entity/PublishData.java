/*
 * Groups four strings, taobaoId, tsbId, photoId and photoUrl, into one serializable bean with no
 * logic of its own.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class PublishData implements Serializable {

	/**
	 * Fixed, so serialized copies keep matching this class while its fields stay compatible.
	 */
	private static final long serialVersionUID = -2451021922220246670L;

	private String taobaoId;

	private String tsbId;

	private String photoId;

	private String photoUrl;

	public String getTaobaoId() {
		return taobaoId;
	}

	public void setTaobaoId(String taobaoId) {
		this.taobaoId = taobaoId;
	}

	public String getTsbId() {
		return tsbId;
	}

	public void setTsbId(String tsbId) {
		this.tsbId = tsbId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
