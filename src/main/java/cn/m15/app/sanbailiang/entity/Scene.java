/*
 * Holds one scene: a string tid, a name, a background color as text and a list of sub-scenes, in a
 * serializable bean.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Scene implements Serializable {

	private static final long serialVersionUID = -804890061725551038L;

	private String tid;

	private String name;

	private String bgColor;

	/**
	 * Raw ArrayList. getSubScenes hands out this same list, so edits by a caller change the scene.
	 */
	private ArrayList subScenes;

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

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public ArrayList getSubScenes() {
		return subScenes;
	}

	public void setSubScenes(ArrayList subScenes) {
		this.subScenes = subScenes;
	}
}
