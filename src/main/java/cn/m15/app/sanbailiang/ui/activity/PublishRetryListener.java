package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class PublishRetryListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishRetryListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	/**
	 * Calls startTaobaoLogin with true (a first binding), the same call that PublishReloadListener
	 * makes.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.startTaobaoLogin(true);
	}
}
