/*
 * Routes a pick from the seller-contact choice dialog to the matching action on the detail
 * fragment, after recording the contact through TreasureApi.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi;

final class ActionChoiceListener implements DialogInterface.OnClickListener {

	final TreasureDetailFragment2 owner;
	final String[] choices;

	ActionChoiceListener(TreasureDetailFragment2 treasureDetailFragment2, String[] choices) {
		this.owner = treasureDetailFragment2;
		this.choices = choices;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Runs for every choice, before the branch, so the contact is recorded even when the
		// chosen action later fails.
		TreasureApi.markContacted(owner.getActivity(), owner.treasure);
		// The chosen label is matched by text against string resources, so choices must hold the
		// shown labels in display order; any label matching none of the three falls through to the
		// phone image dialog.
		if (choices[which].equals(owner.getString(R.string.contact_menu_go_taobao))) {
			owner.contactByMessage();
		} else if (choices[which].equals(owner.getString(R.string.contact_menu_call))) {
			owner.callSeller();
		} else if (choices[which].equals(owner.getString(R.string.contact_menu_sms))) {
			owner.smsSeller();
		} else {
			owner.showPhoneImageDialog();
		}
	}

}
