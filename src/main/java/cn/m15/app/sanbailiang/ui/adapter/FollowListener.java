/*
 * Receives follow-button taps from UserListAdapter rows, with the button and list position.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.Button;

public interface FollowListener {

	void onFollowClick(Button btn, int position);
	
}
