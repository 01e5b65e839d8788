/*
 * Holds an unfinished post as one serializable bean: an int id, two untyped lists, contact and
 * place text, a syncWeibo flag, a templeteId and a timestamp kept as text. Each field is read and
 * written only through its plain getter and setter, with no checks.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Draft implements Serializable {

	private static final long serialVersionUID = -3598070437964002692L;

	private int id;

	/**
	 * Raw ArrayList, so the compiler checks no element type. getImages returns this same list
	 * object, so changes made through it change the draft.
	 */
	private ArrayList images;

	private ArrayList fields;

	private String phone;

	private String city;

	private String area;

	private boolean syncWeibo;

	private String templeteId;

	private String timestamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList getImages() {
		return images;
	}

	public void setImages(ArrayList images) {
		this.images = images;
	}

	public ArrayList getFields() {
		return fields;
	}

	public void setFields(ArrayList fields) {
		this.fields = fields;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean isSyncWeibo() {
		return syncWeibo;
	}

	public void setSyncWeibo(boolean syncWeibo) {
		this.syncWeibo = syncWeibo;
	}

	public String getTempleteId() {
		return templeteId;
	}

	public void setTempleteId(String templeteId) {
		this.templeteId = templeteId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
