/*
 * Serializable record for one listed item: ids on several sources, price strings, condition,
 * location, seller details, images and trade ratings, plus per-user flags such as favorited,
 * contacted and scaned. Public int constants list the codes for source type, condition, phone and
 * trade mode. stuffStatus, hasPhone and offline start at -1, which matches their *_DEFAULT
 * constants, so an unset value stays distinct from a real code. The class holds data only and
 * never checks that a setter receives one of the listed codes.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Treasure implements Serializable {

	private static final long serialVersionUID = 5051337434711179713L;

	/** 淘宝来源 */
	public static final int TYPE_TAOBAO = 1;
	
	/** 三百两来源 */
	public static final int TYPE_TSB = 2;
	
	/** 跳蚤团 */
	public static final int TYPE_FLEA = 0;

	/** 全新 */
	public static final int STUFF_STATUS_100 = 10;

	/** 9成-全新 */
	public static final int STUFF_STATUS_90_100 = 9;

	/** 8成-9成 */
	public static final int STUFF_STATUS_80_90 = 8;

	/** 8成以下 */
	public static final int STUFF_STATUS_0_80 = 7;

	/**
	 * Equals the initial value of stuffStatus. The real codes run from 7 to 10, with higher
	 * numbers meaning newer.
	 */
	public static final int STUFF_STATUS_DEFAULT = -1;

	/**
	 * The hasPhone codes are 1 and 0; HAS_PHONE_DEFAULT (-1) is the initial value and means not
	 * yet set.
	 */
	public static final int HAS_PHONE_YES = 1;

	public static final int HAS_PHONE_NO = 0;

	public static final int HAS_PHONE_DEFAULT = -1;

	/** 线上 */
	public static final int OFFLINE_ONLINE = 0;

	/** 当面 */
	public static final int OFFLINE_FACE = 1;

	/** 都可以 */
	public static final int OFFLINE_BOTH = 2;

	/**
	 * Equals the initial value of offline; the real codes are 0, 1 and 2.
	 */
	public static final int OFFLINE_DEFAULT = -1;

	/** 商品ID */
	private String tbId;

	private String title;

	/**
	 * The price is held as a string, so no parsing or rounding happens here; orgPrice and postFree
	 * are strings as well.
	 */
	private String price;

	/** 新旧 */
	private int stuffStatus = -1;

	/** 主图 */
	private String pictureUrl;

	/** 分类ID */
	private String categoryId;

	/** 发布省份 */
	private String prov;

	/** 发布城市 */
	private String city;

	/** 发布区 */
	private String area;

	private String sellerId;

	/** 是否有手机 */
	private int hasPhone = -1;

	/** 线上交易/当面交易 */
	private int offline = -1;

	private String description;

	private String modified;

	private String userAvatar;

	private String userName;
	
	private String userId;
	
	private String weiboId;
	
	private String tsbId;

	/**
	 * longitude and latitude default to 0.0 when never set, so an unset position cannot be told
	 * apart from a real reading at 0,0.
	 */
	private double longitude;

	private double latitude;

	private String orgPrice;

	private String postFree;

	private String sellerNick;

	private String phone;

	private String createdDate;

	/**
	 * A separate string form of the location; setting it does not update longitude or latitude,
	 * and setting those does not update it.
	 */
	private String GPS;

	/** 收藏量 */
	private int shouCang;

	/** 原始宝贝是否在线 */
	private int online = -1;

	/** 是否打折 */
	private int discount;

	/** 距离 */
	private double distance;

	/** 来源： 0 跳蚤网，1 淘宝网，2三百两 */
	private int flag;

	/**
	 * Untyped list that getImageList hands out as ArrayList<TreasureImage>. Elements stored
	 * through setImageList must be TreasureImage objects, or a caller reading them gets a
	 * ClassCastException.
	 */
	private ArrayList imageList;

	private int volume;

	/** 淘宝信誉 */
	private int credit;

	/** 购买链接 */
	private String purchaseLink;

	/**
	 * An int, not a boolean; it defaults to 0.
	 */
	private int favorited;

	/**
	 * contacted and scaned are plain booleans that default to false until set.
	 */
	private boolean contacted;

	private boolean scaned;

	/** 用户勋章 */
	private String userMedal;
	
	/**
	 * Untyped list; no element type is enforced on set or get.
	 */
	private ArrayList tradeRate;
	
	private String phoneImg;
	
	private String shopUrl;

	public String getTbId() {
		return tbId;
	}

	public void setTbId(String tbId) {
		this.tbId = tbId;
	}

	public String getUserMedal() {
		return userMedal;
	}

	public void setUserMedal(String userMedal) {
		this.userMedal = userMedal;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setStuffStatus(int stuffStatus) {
		this.stuffStatus = stuffStatus;
	}

	public int getStuffStatus() {
		return stuffStatus;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getProv() {
		return prov;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	/**
	 * Returns tsbId, which is separate from tbId and from userId.
	 */
	public String getTsbId() {
		return tsbId;
	}

	public void setTsbId(String tsbId) {
		this.tsbId = tsbId;
	}

	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}

	public String getSellerNick() {
		return sellerNick;
	}

	public void setHasPhone(int hasPhone) {
		this.hasPhone = hasPhone;
	}

	public int getHasPhone() {
		return hasPhone;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}

	public int getOffline() {
		return offline;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getModified() {
		return modified;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setOrgPrice(String orgPrice) {
		this.orgPrice = orgPrice;
	}

	public String getOrgPrice() {
		return orgPrice;
	}

	public void setPostFree(String postFree) {
		this.postFree = postFree;
	}

	public String getPostFree() {
		return postFree;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setGPS(String GPS) {
		this.GPS = GPS;
	}

	public String getGPS() {
		return GPS;
	}

	public int getShouCang() {
		return shouCang;
	}

	public void setShouCang(int shouCang) {
		this.shouCang = shouCang;
	}

	/**
	 * Returns -1 when never set, 0 or another code only after setOnline.
	 */
	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	/**
	 * Returns whatever a caller stored; nothing here derives it from longitude and latitude.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Returns the source code. The values in the field's comment match TYPE_FLEA (0), TYPE_TAOBAO
	 * (1) and TYPE_TSB (2). It defaults to 0, the same value as TYPE_FLEA.
	 */
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public ArrayList<TreasureImage> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList imageList) {
		this.imageList = imageList;
	}

	public ArrayList getTradeRate() {
		return tradeRate;
	}

	public void setTradeRate(ArrayList tradeRate) {
		this.tradeRate = tradeRate;
	}

	public int getFavorited() {
		return favorited;
	}

	public void setFavorited(int favorited) {
		this.favorited = favorited;
	}

	public String getPurchaseLink() {
		return purchaseLink;
	}

	// 淘宝分销中连接
	public void setPurchaseLink(String purchaseLink) {
		this.purchaseLink = purchaseLink;
	}

	public String getPhoneImg() {
		return phoneImg;
	}

	public void setPhoneImg(String phoneImg) {
		this.phoneImg = phoneImg;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getCredit() {
		return credit;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public boolean isContacted() {
		return contacted;
	}

	public void setContacted(boolean contacted) {
		this.contacted = contacted;
	}

	public boolean isScaned() {
		return scaned;
	}

	public void setScaned(boolean scaned) {
		this.scaned = scaned;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
