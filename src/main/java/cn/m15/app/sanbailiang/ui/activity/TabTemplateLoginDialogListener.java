/*
 * Dialog button that dismisses the prompt and then starts LoginEntryActivity from the activity's
 * activity field.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class TabTemplateLoginDialogListener implements android.content.DialogInterface.OnClickListener {
	final TabTemplateActivity activity;

	TabTemplateLoginDialogListener(TabTemplateActivity tabtemplateactivity) {
		super();
		activity = tabtemplateactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		Intent intent = new Intent(activity.activity, LoginEntryActivity.class);
		activity.activity.startActivity(intent);
	}
}
