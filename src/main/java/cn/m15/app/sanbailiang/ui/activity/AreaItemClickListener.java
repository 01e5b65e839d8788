/*
 * Returns the tapped area name to the caller in the "filter_area" extra, then closes the picker.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 地区选择项目点击监听
 *
 */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final AreaSelectActivity activity;

	AreaItemClickListener(AreaSelectActivity areaselectactivity) {
		activity = areaselectactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Intent intent = new Intent();
		// Row 0 sends an empty string; row i sends areaNames[i - 1], e.g. row 1 sends
		// areaNames[0].
		if (i == 0) {
			intent.putExtra("filter_area", "");
		} else {
			intent.putExtra("filter_area", activity.areaNames[i - 1]);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
