/*
 * Groups templates under a title, with an isDefault flag that starts false.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateGroup implements Serializable {

	private static final long serialVersionUID = 4470961935532180724L;

	private boolean isDefault;

	private String title;

	/**
	 * A raw list that getTemplates returns as the same object, so caller edits change the group.
	 */
	private ArrayList templates;

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList getTemplates() {
		return templates;
	}

	public void setTemplates(ArrayList templates) {
		this.templates = templates;
	}
}
