/*
 * Opens TreasureDetailContainerActivity for the goods attached to a chat message when its content
 * is tapped, passing the message's Treasure as an Intent extra. addTreasureContent attaches one of
 * these to each goods row.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.ui.activity.TreasureDetailContainerActivity;

final class TreasureClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	final Message message;

	TreasureClickListener(MessageAdapter messageAdapter, Message message) {
		this.adapter = messageAdapter;
		this.message = message;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.adapter.activity,
				TreasureDetailContainerActivity.class);
		intent.putExtra("get_taobao_details", this.message.getTreasure());
		this.adapter.activity.startActivity(intent);
	}
}
