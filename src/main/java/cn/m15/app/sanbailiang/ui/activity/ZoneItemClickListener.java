/*
 * Drives the two-step pick in MyZoneSelectActivity. A tap while loading is set chooses a province
 * and starts a university search in it. A tap otherwise looks up the university's id, saves its
 * name and id as preferences, and finishes the activity with the name as its result.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.city.LocationContract;

final class ZoneItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView parent, View view, int position, long rowId) {

		String itemName = null;
		activity.hideSoftInput();
		if (activity.loading) {
			// a province was picked: switch to picking a university in it
			itemName = ((String) activity.resultList.getAdapter().getItem(position));
			// Every "*" is removed, so a pinned entry such as "*X" searches for "X".
			itemName = itemName.replace("*", "");
			activity.loading = false;
			activity.setTitle(R.string.title_select_univ);
			activity.searchInput.setHint(R.string.hint_search_univ);
			activity.searchZone(itemName);
		} else {
			itemName = (String) activity.resultList.getAdapter().getItem(position);
			Uri uri = Uri.parse((new StringBuilder(
					String.valueOf(LocationContract.MYZONE_URI))).append("/univ_id/")
					.append(itemName).toString());
			ContentResolver contentResolver = activity.activity
					.getContentResolver();
			String[] projection = new java.lang.String[2];
			projection[0] = "univ";
			projection[1] = "univ_id";
			Cursor cursor = contentResolver.query(uri, projection, null, null,
					null);
			// The id stays 0 when the cursor is null or has no rows.
			int univId = 0;
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex("univ_id");
				univId = cursor.getInt(columnIndex);
			}
			if (cursor != null) {
				cursor.close();
			}
			// The preferences are written before the result is set, so they hold the choice
			// whatever the caller does with the result.
			activity.putStringPref("univ_name", itemName);
			activity.putIntPref("univ_id", univId);

			Intent intent = new Intent();
			intent.putExtra("univ", itemName);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	ZoneItemClickListener(MyZoneSelectActivity myZoneSelectActivity) {
		activity = myZoneSelectActivity;
	}

	final MyZoneSelectActivity activity;
}
