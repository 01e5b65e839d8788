/*
 * Holds one template: photo text, an int templateId, a title and a raw list of fields.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Template implements Serializable {

	private static final long serialVersionUID = 3700200034349099072L;

	private String photo;

	/**
	 * templateId is an int, whereas Draft stores its templeteId as a string, so moving a value
	 * between them needs a conversion.
	 */
	private int templateId;

	private String title;

	private ArrayList fields;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList getFields() {
		return fields;
	}

	public void setFields(ArrayList fields) {
		this.fields = fields;
	}
}
