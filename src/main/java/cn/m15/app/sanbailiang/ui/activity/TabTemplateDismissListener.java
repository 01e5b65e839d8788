/*
 * Dialog button that only dismisses its dialog; unlike cancel, dismiss doesn't run any
 * OnCancelListener, so no cancel handling follows.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class TabTemplateDismissListener implements android.content.DialogInterface.OnClickListener {
	final TabTemplateActivity activity;

	TabTemplateDismissListener(TabTemplateActivity tabtemplateactivity) {
		super();
		activity = tabtemplateactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
