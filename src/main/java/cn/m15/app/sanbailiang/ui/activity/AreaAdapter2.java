/*
 * Lists the area names held in AreaSelectActivity.areaNames, one listitem_area row per entry, with
 * each name shown in the row's name TextView. Items and ids carry no data: getItem returns null
 * and getItemId returns 0.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

final class AreaAdapter2 extends BaseAdapter {

	public final int getCount() {
		// A null array yields zero rows instead of failing.
		return activity.areaNames != null ? activity.areaNames.length : 0;
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup viewgroup) {
		// A fresh row is inflated on every call, and the recycled view passed in is not reused.
		View view1 = inflater.inflate(R.layout.listitem_area, null);
		TextView textview = (TextView) view1.findViewById(R.id.name);
		// An "&&" entry is hidden (GONE) but still counts as a row.
		if (activity.areaNames[position].equals("&&")) {
			view1.setVisibility(View.GONE);
			textview.setVisibility(View.GONE);
		} else {
			textview.setText(activity.areaNames[position]);
		}

		return view1;
	}

	public AreaAdapter2(AreaSelectActivity areaselectactivity) {
		super();
		activity = areaselectactivity;
		inflater = LayoutInflater.from(areaselectactivity);
	}

	final AreaSelectActivity activity;
	private LayoutInflater inflater;

}
