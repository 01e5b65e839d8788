/*
 * Opens TsbUserActivity for the author of one Timeline entry, passing the entry's user id as the
 * "user_id" extra and starting it from the TimelineAdapter's context. TimelineAdapter attaches it
 * to the avatar only while no UserInfo is set.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.ui.activity.TsbUserActivity;

final class TimelineClickListener implements View.OnClickListener {
	final TimelineAdapter adapter;
	final Timeline timeline;
	
	TimelineClickListener(TimelineAdapter adapter, Timeline timeline) {
		this.adapter = adapter;
		this.timeline = timeline;
	}
	
	@Override
	public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, TsbUserActivity.class);
        intent.putExtra("user_id",
                timeline.getUser_id());
        adapter.context.startActivity(intent);
	}
}
