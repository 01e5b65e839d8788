/*
 * Adds a plain int page number to the fields inherited from Push.
 */
package cn.m15.app.sanbailiang.entity;

public class PushBanner extends Push {

	private static final long serialVersionUID = 1950545961567402320L;

	private int page;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
