/*
 * Saves the tapped city, starts the activity's update task and records the choice for tracking.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.lib.tracking.UbRecorder;

/**
 * 城市列表选择监听
 *
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectActivity activity;

	CityItemClickListener(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.hideKeyboard();
		// Pinned cities are stored with a leading "*" (see CityLoadTask); replace strips every "*"
		// so the bare name is saved.
		String newCity = ((String)activity.cityList.getAdapter().getItem(i)).replace("*", "");
		AppUtils.setCity(activity.activity, newCity);
		CitySelectActivity.startUpdateTask(activity);
		UbRecorder.getInstance().newRecord("SelectCity", "SelectedCity").label(newCity).commit();
		// The update task finishes the activity.
		activity.setResult(Activity.RESULT_OK);
	}
}
