/*
 * Toggles the favorite state of the shown treasure when the favorite button is tapped, sending
 * logged-out users to the login screen instead.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.activity.LoginEntryActivity;

final class EnshrineClickListener implements View.OnClickListener {

	final TreasureDetailFragment2 owner;

	EnshrineClickListener(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing until the treasure has loaded.
		if (owner.treasure != null) {
			if (owner.isLoggedIn()) {
				// favoriteState 1 means favorited, so a tap removes it; an offline treasure
				// (getOnline() == 0) can't be added and only gets a toast.
				if (owner.favoriteState == 1) {
					owner.unfavorite();
				} else {
					if (owner.treasure.getOnline() == 0) {
						owner.showShortToast(owner.getString(R.string.toast_treasure_offline));
					} else {
						owner.favorite();
						owner.trackClickEvent("Enshrine");
					}
				}
			} else {
				owner.startActivity(new Intent(owner.getActivity(), LoginEntryActivity.class));
			}
		}
	}

}
