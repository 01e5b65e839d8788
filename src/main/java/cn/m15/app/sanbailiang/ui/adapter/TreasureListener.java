/*
 * Receives the flat item index of a tapped treasure, not its row position.
 */
package cn.m15.app.sanbailiang.ui.adapter;

public interface TreasureListener {
	void onTreasureClick(int position);
}
