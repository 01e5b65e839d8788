/*
 * Toggles the favourite state of the shown item from the navigation bar button. A logged-in user
 * starts UnfavouriteTask when favorited is 1 and FavouriteTask otherwise, and each click is
 * tracked. A guest is sent to the login screen. The button label only changes later, when the task
 * reports success.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.activity.LoginEntryActivity;

final class FavouriteClickListener implements View.OnClickListener {
	final TreasureDetailFragment owner;
	
	FavouriteClickListener(TreasureDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.treasure == null) {
			return;
		}
		if (owner.isLoggedIn()) {
			if (owner.favorited == 1) { // 已收藏, 取消收藏
				new UnfavouriteTask(owner).execute(new String[]{owner.treasure.getTsbId(), owner.treasure.getTbId()});
				owner.trackClickEvent("ClickUnFavourite");
			} else {
				// Only adding is refused for an item that is not online; removing an existing
				// favourite still goes through.
				if (owner.treasure.getOnline() == 0) {
					owner.showShortToast(owner.getString(R.string.treasure_not_online));
					return;
				}
				new FavouriteTask(owner).execute(new String[]{owner.treasure.getTsbId(), owner.treasure.getTbId(), owner.treasure.getSellerId(), owner.treasure.getFlag() + ""});
				owner.trackClickEvent("ClickFavourite");
			}
		} else {
			final Intent intent = new Intent(owner.getActivity(), LoginEntryActivity.class);
			owner.startActivity(intent);
		}
	}
}
