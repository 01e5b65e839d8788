/*
 * A serializable category that holds only a name, set once by the constructor and never changed.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Category implements Serializable {

	private static final long serialVersionUID = -3944348402134158747L;

	private String name;

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
