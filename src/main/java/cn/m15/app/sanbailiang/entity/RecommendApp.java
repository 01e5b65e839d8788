/*
 * Holds one recommended app entry: picture URL, name, description and download URL. All are
 * strings stored as given, with matching getters and setters.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class RecommendApp implements Serializable {

	private static final long serialVersionUID = 2624522591575225240L;

	private String picUrl;

	private String name;

	private String description;

	/**
	 * downUrl is kept as plain text, and nothing here checks that it forms a valid URL.
	 */
	private String downUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
