/*
 * Represents one private message as a serializable bean whose recipient and date can be filled
 * from either ints or text. The two String overloads, setToId and setDate, pass the text to
 * ValueConverter.parseInt with 0 as the second argument. They write the same int field as their
 * int twins.
 */
package cn.m15.app.sanbailiang.entity;

import cn.m15.app.sanbailiang.util.ValueConverter;

import java.io.Serializable;

/**
 * A private message. contactUId is "<localUid>|<peerUid>" once stored; date is in unix seconds;
 * status 0 sent, 1 sending, 2 failed; type 0 text, 1 contact card, 4 item card.
 */
public class Message implements Serializable {

	private static final long serialVersionUID = -756679113496192004L;

	private int id;

	private int type;

	/**
	 * Holds a whole Treasure object. Nothing here keeps it consistent with type, since the two are
	 * set independently.
	 */
	private Treasure treasure;

	private int fromId;

	private int toId;

	private String contactUId;

	private String contactUserName;

	private String avatar;

	private String content;

	private int date;

	private int status;

	/**
	 * A display flag held with the message. It starts false, and only setDateVisible changes it.
	 */
	private boolean dateVisible;

	private String fromName;

	private String toName;

	private String itemId;

	private int readed;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Treasure getTreasure() {
		return treasure;
	}

	public void setTreasure(Treasure treasure) {
		this.treasure = treasure;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public int getToId() {
		return toId;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	/**
	 * Overload for callers that hold the recipient id as text. The parsed result replaces toId,
	 * the same field the int overload writes.
	 */
	public void setToId(String toId) {
		this.toId = ValueConverter.parseInt(toId, 0);
	}

	public String getContactUId() {
		return contactUId;
	}

	public void setContactUId(String contactUId) {
		this.contactUId = contactUId;
	}

	public String getContactUserName() {
		return contactUserName;
	}

	public void setContactUserName(String contactUserName) {
		this.contactUserName = contactUserName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * Text overload of setDate. Both overloads write the single int date field, so whichever runs
	 * last wins.
	 */
	public void setDate(String date) {
		this.date = ValueConverter.parseInt(date, 0);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isDateVisible() {
		return dateVisible;
	}

	public void setDateVisible(boolean dateVisible) {
		this.dateVisible = dateVisible;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}
}
