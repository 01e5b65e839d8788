/*
 * Receives the position of a tapped TextItemAdapter row, as captured at bind time.
 */
package cn.m15.app.sanbailiang.ui.adapter;

public interface TextItemListener {
	void onItemClick(int position);
}
