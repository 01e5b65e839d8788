package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 空的点击监听器
 * 
 */
final class PublishNoopClickListener implements DialogInterface.OnClickListener {
	  final PublishActivity activity;

	  PublishNoopClickListener(PublishActivity paramPublishActivity) {
		    this.activity = paramPublishActivity;
	  }

	  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	  }
}
