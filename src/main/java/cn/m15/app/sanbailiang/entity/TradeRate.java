/*
 * Holds one rating entry: nick, an int result, a created time as text, content and deal.
 */
package cn.m15.app.sanbailiang.entity;

import java.io.Serializable;

public class TradeRate implements Serializable {

	private static final long serialVersionUID = -3397170722856786186L;

	private String nick;

	/**
	 * result is a bare int code, and its values are not defined in this class.
	 */
	private int result;

	/**
	 * created is stored as text and never parsed here.
	 */
	private String created;

	private String content;

	private String deal;

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDeal() {
		return deal;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}
}
