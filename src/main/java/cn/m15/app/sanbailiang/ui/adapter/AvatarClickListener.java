/*
 * Opens the profile screen of a message's sender when a chat avatar is tapped. MessageAdapter
 * creates one per bound row, so the message used is the one shown when the row was bound.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.ui.activity.TsbUserActivity;
import cn.m15.app.sanbailiang.util.ValueConverter;

public final class AvatarClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private Activity activity;
	private Message message;

	public AvatarClickListener(MessageAdapter msgAdapter, Activity activity,
			Message message) {
		this.adapter = msgAdapter;
		this.activity = activity;
		this.message = message;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, TsbUserActivity.class);
		// On the user's own rows the sender is the user, so their own profile opens.
		intent.putExtra("user_id", ValueConverter.stringOrDefault(Integer.valueOf(this.message.getFromId()), ""));
		this.activity.startActivity(intent);
	}
}
