/*
 * Collects the inputs of an item posting in one serializable bean: title, category, prices,
 * description, contact, type and status codes, location text and ids, a main image file and a
 * share setting. Most values are strings stored exactly as given. The ints cat_id, tid, zoneId and
 * share start at 0 until set, and no setter validates or converts anything.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.File;
import java.io.Serializable;

public class PublishForm implements Serializable {

	private static final long serialVersionUID = 3990580027426882454L;

	private String title;

	/**
	 * Underscored names such as cat_id and post_fee sit beside camelCase ones like divisionId.
	 * Renaming any field means renaming its getter and setter too, since callers use those names.
	 */
	private int cat_id;

	/**
	 * price, post_fee and org_price are all strings, so comparing or summing them needs parsing by
	 * the reader. None is checked here.
	 */
	private String price;

	private String divisionId;

	private String desc;

	private String phone;

	private String item_type;

	private String stuff_status;

	private String offlined;

	private String attribute;

	private String post_fee;

	private String org_price;

	private String gps;

	private int tid;

	private String poiId;

	private int zoneId;

	/**
	 * Holds a java.io.File reference, not image bytes. The file is not opened or checked here, and
	 * the File becomes part of this form's serialized state.
	 */
	private File major_img;

	private int share;

	private String province;

	private String city;

	private String area;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDivisionId() {
		return divisionId;
	}

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getStuff_status() {
		return stuff_status;
	}

	public void setStuff_status(String stuff_status) {
		this.stuff_status = stuff_status;
	}

	public String getOfflined() {
		return offlined;
	}

	public void setOfflined(String offlined) {
		this.offlined = offlined;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getPost_fee() {
		return post_fee;
	}

	public void setPost_fee(String post_fee) {
		this.post_fee = post_fee;
	}

	public String getOrg_price() {
		return org_price;
	}

	public void setOrg_price(String org_price) {
		this.org_price = org_price;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getPoiId() {
		return poiId;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public File getMajor_img() {
		return major_img;
	}

	public void setMajor_img(File major_img) {
		this.major_img = major_img;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
