/*
 * Toggles the checked state of a tapped friend row in WeiboUserListActivity. In list mode 0 every
 * row toggles. In the other mode only rows inside contactList toggle, and a tap at or past its end
 * calls loadWeiboUsers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.ui.adapter.CheckableFriendViewHolder;

final class WeiboUserItemClickListener implements AdapterView.OnItemClickListener {

    final WeiboUserListActivity activity;

    WeiboUserItemClickListener(WeiboUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, final int position, long id) {
        // The tag is cast before the mode check, so every row's tag must be a
        // CheckableFriendViewHolder or null; the load-more branch never dereferences it.
        final CheckableFriendViewHolder mHolder = (CheckableFriendViewHolder) view.getTag();
        // In mode 0 any row toggles selection. checkedNames and cache are both keyed by screen
        // name and change together.
        if (this.activity.listMode == 0) {
        	String mScreenName = mHolder.friend.getScreenName();
	        if (this.activity.userAdapter.checkedNames.contains(mScreenName)) {
	            this.activity.userAdapter.checkedNames.remove(mScreenName);
	            this.activity.cache.remove(mScreenName);
	        }
	        else {
	            this.activity.userAdapter.checkedNames.add(mScreenName);
	            this.activity.cache.put(mScreenName, mHolder.friend);
	        }
	        // Redraws the rows so the check state follows checkedNames.
	        this.activity.userAdapter.notifyDataSetChanged();	
        } else {
            // Positions index contactList directly here: with 20 contacts, positions 0 to 19
            // toggle and position 20 or higher loads more users.
            if (position >= 0 && position < this.activity.contactList.size()) {
            	String mScreenName = mHolder.friend.getScreenName();
		        // A name that is already checked is removed from both stores, otherwise it is
		        // added to both, so a second tap on the same row undoes the first.
		        if (this.activity.userAdapter.checkedNames.contains(mScreenName)) {
		            this.activity.userAdapter.checkedNames.remove(mScreenName);
		            this.activity.cache.remove(mScreenName);
		        }
		        else {
		            this.activity.userAdapter.checkedNames.add(mScreenName);
		            this.activity.cache.put(mScreenName, mHolder.friend);
		        }
		        this.activity.userAdapter.notifyDataSetChanged();	            } else if (position >= this.activity.contactList.size()) {
                this.activity.loadWeiboUsers();
            }
        }
    }
}
