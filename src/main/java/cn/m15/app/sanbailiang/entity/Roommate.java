/*
 * Describes one roommate listing as a serializable bean: avatar, distance, gender, location,
 * nickname, price, rent id and rent type.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Roommate implements Serializable {

	private static final long serialVersionUID = 1740264773161357373L;

	private String avatar;

	/**
	 * distance is text while price is a float, so only price supports arithmetic without parsing.
	 */
	private String distance;

	/**
	 * gender and rentType are bare int codes with no values defined in this class.
	 */
	private int gender;

	private String location;

	private String nickName;

	/**
	 * A float price keeps fractions but is binary floating point, so values like 0.1 are stored
	 * approximately.
	 */
	private float price;

	private int rentId;

	private int rentType;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getRentId() {
		return rentId;
	}

	public void setRentId(int rentId) {
		this.rentId = rentId;
	}

	public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}
}
