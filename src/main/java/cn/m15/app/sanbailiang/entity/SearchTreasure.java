/*
 * Extends Search with item filters: parent and previous ids, default keyword, data model, category
 * and display settings, sort order, location, a float price range, distance, quality and zone id.
 * Each value is stored as given. Among the fields declared here, only sortType has an initializer;
 * the rest start at Java's defaults.
 */
package cn.m15.app.sanbailiang.entity;

public class SearchTreasure extends Search {

	private static final long serialVersionUID = 3144566381046473753L;

	private String pid;

	private String preId;

	private String defaultKeyword;

	/**
	 * dataModel and showCid share their names and int types with fields in SubScene. This class
	 * only stores them.
	 */
	private int dataModel;

	private int showCid;

	private String limitCitys;

	private String tsbCid;

	// 1 is the default order, which the sort bars show for a search no one has sorted yet.
	private int sortType = 1;

	private String categoryName;

	private String cid;

	private String prov;

	private String area;

	/**
	 * Unlike the int bounds in SearchRoommate, these price bounds are floats, both starting at
	 * 0.0. Nothing here orders them.
	 */
	private float minPrice;

	private float maxPrice;

	/**
	 * positon stands as spelled, and its accessors are getPositon and setPositon. Renaming the
	 * field alone would not rename them.
	 */
	private String positon;

	/**
	 * distance is an int here but a float in SearchHouse. The two are separate fields in separate
	 * classes.
	 */
	private int distance;

	private int quality;

	private int zoneId;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPreId() {
		return preId;
	}

	public void setPreId(String preId) {
		this.preId = preId;
	}

	public String getDefaultKeyword() {
		return defaultKeyword;
	}

	public void setDefaultKeyword(String defaultKeyword) {
		this.defaultKeyword = defaultKeyword;
	}

	public int getDataModel() {
		return dataModel;
	}

	public void setDataModel(int dataModel) {
		this.dataModel = dataModel;
	}

	public int getShowCid() {
		return showCid;
	}

	public void setShowCid(int showCid) {
		this.showCid = showCid;
	}

	public String getLimitCitys() {
		return limitCitys;
	}

	public String getTsbCid() {
		return tsbCid;
	}

	public void setTsbCid(String tsbCid) {
		this.tsbCid = tsbCid;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getProv() {
		return prov;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getPositon() {
		return positon;
	}

	public void setPositon(String positon) {
		this.positon = positon;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}
}
