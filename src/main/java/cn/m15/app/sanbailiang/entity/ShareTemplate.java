/*
 * Holds a share text template: an int flag, a title and content, stored as given with a getter and
 * setter for each.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class ShareTemplate implements Serializable {

	private static final long serialVersionUID = 3894234091569458458L;

	/**
	 * flag starts at 0, and no values for it are defined here.
	 */
	private int flag;

	private String title;

	private String content;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
