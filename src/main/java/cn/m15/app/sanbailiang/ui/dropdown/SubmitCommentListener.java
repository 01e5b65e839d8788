/*
 * Sends the text typed in a report dialog through SubmitCommentTask, or shows a toast and sends
 * nothing when the text is empty.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import cn.m15.app.sanbailiang.R;

final class SubmitCommentListener implements DialogInterface.OnClickListener {

	final TreasureDetailFragment2 owner;
	final EditText input;

	SubmitCommentListener(TreasureDetailFragment2 treasureDetailFragment2, EditText input) {
		this.owner = treasureDetailFragment2;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!TextUtils.isEmpty(input.getText())) {
			// Task params, in order: contact name, typed text, user id, tsb id, tb id; treasure
			// must be non-null here.
			new SubmitCommentTask(owner, (byte) 0).execute(new String[] { owner.contactName, input.getText()
					.toString(), owner.treasure.getUserId(), owner.treasure.getTsbId(),
					owner.treasure.getTbId() });
		} else {
			owner.showToast(owner.getString(R.string.toast_report_comment_empty));
		}
	}

}
