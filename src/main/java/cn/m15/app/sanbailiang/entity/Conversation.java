/*
 * A serializable summary of one conversation: the peer's id and name as text, their avatar, the
 * last message, the unread count and the time in seconds. It has plain getters and setters with no
 * checks, so any value, including null or a negative count, is kept as given.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class Conversation implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored serialized copies readable after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = -203836871594164717L;

	private String personId;

	private String personName;

	private String avatar;

	private String content;

	private int unreadCount;

	private int timestamp;

	public String getPersonId() {
		return personId;
	}

	public String getPersonName() {
		return personName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * The last message of the conversation.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * The time of the last message, in unix seconds.
	 */
	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
}
