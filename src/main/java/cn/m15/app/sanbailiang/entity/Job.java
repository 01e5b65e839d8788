/*
 * Carries one job entry as a serializable bean: a string id, title, company, city, a date as text
 * and a scaned flag, each with a getter and setter.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Job implements Serializable {

	private static final long serialVersionUID = 2163665358193685740L;

	private String id;

	private String title;

	private String company;

	private String city;

	/**
	 * date is stored as text, and no format is enforced here.
	 */
	private String date;

	/**
	 * Starts false, Java's default for a boolean, until setScaned(true) is called.
	 */
	private boolean scaned;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isScaned() {
		return scaned;
	}

	public void setScaned(boolean scaned) {
		this.scaned = scaned;
	}
}
