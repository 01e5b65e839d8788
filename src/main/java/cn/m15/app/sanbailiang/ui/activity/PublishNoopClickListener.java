/*
 * Dialog click handler that does nothing, whichever button is pressed, so a button can be shown
 * without an action of its own.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 空的点击监听器
 * 
 */
final class PublishNoopClickListener implements DialogInterface.OnClickListener {
	  final PublishActivity activity;

	  PublishNoopClickListener(PublishActivity publishActivity) {
		    this.activity = publishActivity;
	  }

	  public final void onClick(DialogInterface dialog, int which) {
	  }
}
