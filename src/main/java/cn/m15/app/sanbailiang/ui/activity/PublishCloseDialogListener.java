package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class PublishCloseDialogListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishCloseDialogListener(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.cancel();
	}
}
