package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.PushIcon;

final class MoreFleaIconItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {

		PushIcon pushicon = (PushIcon) activity.adapter.getItem(i);
		// A null item is ignored. Otherwise markClicked(i) runs before moveToTop(i), and
		// handleIconClick runs last.
		if (pushicon != null) {
			activity.adapter.markClicked(i);
			activity.adapter.moveToTop(i);

			MoreFleaIconActivity.handleIconClick(activity, pushicon);
		}

	}

	MoreFleaIconItemClickListener(MoreFleaIconActivity morefleaiconactivity) {
		activity = morefleaiconactivity;
	}

	final MoreFleaIconActivity activity;
}
