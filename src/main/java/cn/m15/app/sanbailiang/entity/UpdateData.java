/*
 * Serializable pair of one item's ids on two sources, plus a modification time.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class UpdateData implements Serializable {

	private static final long serialVersionUID = -3578588328812167593L;

	private String taobaoId;

	private String tsbId;

	/**
	 * Stored as a 32-bit int; this class fixes no unit or epoch for it.
	 */
	private int modifyTime;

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

	public int getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(int modifyTime) {
		this.modifyTime = modifyTime;
	}

}
