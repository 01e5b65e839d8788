/*
 * Extends Search with roommate filters: coordinates as text, rent type, gender and a whole-number
 * price range.
 */
package cn.m15.app.sanbailiang.entity;

public class SearchRoommate extends Search {

	private static final long serialVersionUID = 1026348845122988688L;

	private String lat;

	private String lng;

	/**
	 * rentType and gender start at 0, unlike SearchHouse, whose rent type starts at -1.
	 */
	private int rentType;

	private int gender;

	/**
	 * minPrice and maxPrice both start at 0 and are set independently. Nothing here keeps minPrice
	 * at or below maxPrice.
	 */
	private int minPrice;

	private int maxPrice;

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

	public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}
}
