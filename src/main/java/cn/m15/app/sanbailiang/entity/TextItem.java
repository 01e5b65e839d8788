/*
 * Mutable holder for one text row: main and detail text, a notification count, an icon resource,
 * an arrow flag, a city, and enabled and selected flags. Nothing is computed; each getter returns
 * what was last set.
 */
package cn.m15.app.sanbailiang.entity;

public class TextItem {

	private int notificationCount;

	private String textContent;

	private String textDetail;

	/**
	 * Starts at -1 rather than 0, so an icon that was never set reads as -1 instead of looking
	 * like resource id 0.
	 */
	private int iconRes = -1;

	private boolean hasArrow;

	private String city;

	/**
	 * enable and selected both default to false, so a new item is disabled and unselected until a
	 * setter changes that.
	 */
	private boolean enable;

	private boolean selected;

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextDetail(String textDetail) {
		this.textDetail = textDetail;
	}

	public String getTextDetail() {
		return textDetail;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setHasArrow(boolean hasArrow) {
		this.hasArrow = hasArrow;
	}

	public boolean getHasArrow() {
		return hasArrow;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
