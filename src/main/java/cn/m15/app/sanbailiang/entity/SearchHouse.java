/*
 * Extends Search with house filters: search type, coordinates, distance, district, zone, and
 * limits for price, rent type, agency status, time range and room count.
 */
package cn.m15.app.sanbailiang.entity;

public class SearchHouse extends Search {

	private static final long serialVersionUID = 1168984900467986368L;

	/**
	 * searchType has no initializer, so it starts at 0, unlike the filters below that start at -1.
	 */
	private int searchType;

	private String lat;

	private String lng;

	/**
	 * distance is a float starting at 0.0, and lat and lng are strings, so this class does no
	 * geometry on them.
	 */
	private float distance;

	private String district;

	private String zone;

	/**
	 * The six filters from here down start at -1 instead of Java's default 0. A fresh search
	 * carries -1 in each, so a 0 in any of them was set rather than left over.
	 */
	private int priceLower = -1;

	private int priceUpper = -1;

	private int rentType = -1;

	private int agencyStatus = -1;

	private int timeRange = -1;

	private int roomNum = -1;

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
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

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public int getPriceLower() {
		return priceLower;
	}

	public void setPriceLower(int priceLower) {
		this.priceLower = priceLower;
	}

	public int getPriceUpper() {
		return priceUpper;
	}

	public void setPriceUpper(int priceUpper) {
		this.priceUpper = priceUpper;
	}

	public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}

	public int getAgencyStatus() {
		return agencyStatus;
	}

	public void setAgencyStatus(int agencyStatus) {
		this.agencyStatus = agencyStatus;
	}

	public int getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(int timeRange) {
		this.timeRange = timeRange;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
}
