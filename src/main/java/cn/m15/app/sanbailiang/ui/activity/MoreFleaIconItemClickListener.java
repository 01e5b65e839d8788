package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.PushIcon;

final class MoreFleaIconItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {

		PushIcon pushicon = (PushIcon) activity.adapter.getItem(i);
		// A null item is ignored. Otherwise its sort weight is raised before it moves to the top, and
		// openPushIcon runs last.
		if (pushicon != null) {
			activity.adapter.increaseSortWeight(i);
			activity.adapter.getItems().add(0, activity.adapter.getItems().remove(i));
			activity.adapter.notifyDataSetChanged();

			activity.openPushIcon(pushicon);
		}

	}

	MoreFleaIconItemClickListener(MoreFleaIconActivity morefleaiconactivity) {
		activity = morefleaiconactivity;
	}

	final MoreFleaIconActivity activity;
}
