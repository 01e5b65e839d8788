/*
 * Passes a follow-button tap to the UserListAdapter's FollowListener with the row's button and the
 * position captured at bind time.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {

	final UserListAdapter adapter;
	
	final UserViewHolder holder;
	final int position;
	
	FollowClickListener(UserListAdapter adapter, UserViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.followListener.onFollowClick(holder.followButton, position);
	}

}
