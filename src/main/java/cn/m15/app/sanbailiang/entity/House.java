/*
 * Describes one housing listing as a serializable bean of id, text fields, room count, price,
 * publish time, rent type and coordinates. Setters store values as given, with no range checks.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class House implements Serializable {

	private static final long serialVersionUID = -1895433343278973099L;

	private int id;

	private String thumbnails;

	private String title;

	private String location;

	private String agency;

	private int rooms;

	/**
	 * Price is kept as text, so no number parsing or rounding happens here.
	 */
	private String price;

	private int publishTime;

	/**
	 * rentType is a bare int code, and this class defines no values for it.
	 */
	private int rentType;

	/**
	 * lat and lng are separate strings, and this class never converts or validates them.
	 */
	private String lat;

	private String lng;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public int getRooms() {
		return rooms;
	}

	public void setRooms(int rooms) {
		this.rooms = rooms;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPublishTime(int publishTime) {
		this.publishTime = publishTime;
	}

	public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
