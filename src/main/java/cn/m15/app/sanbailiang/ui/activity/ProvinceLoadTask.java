/*
 * Builds the province list for MyZoneSelectActivity. A background query reads each province name
 * and pinyin key from the location provider. On the main thread, five pinned entries go ahead of
 * the results in the activity's static name and key arrays, and the same values are copied into
 * its zoneNames and zonePinyins lists. Both lists are then sorted so the names follow their keys,
 * and they feed a new SectionedListAdapter on resultList. Progress dialog 1 is shown before the
 * query and dismissed after it.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Pair;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.city.LocationContract;
import cn.m15.app.sanbailiang.ui.adapter.SectionedListAdapter;

import java.util.ArrayList;
import java.util.Collections;

final class ProvinceLoadTask extends AsyncTask {

	protected final Object doInBackground(Object params[]) {
		ContentResolver contentResolver = activity.activity
				.getContentResolver();
		ArrayList provinceList = new ArrayList();
		String projection[] = new String[2];
		projection[0] = "prov";
		projection[1] = "prov_pinyin";
		Cursor cursor = contentResolver.query(LocationContract.MYZONE_URI, projection,
				null, null, null);
		String provName;
		String provPinyin;
		int columnIndex;
		// A null cursor gives an empty list, and the column indices are looked up again for every
		// row.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				columnIndex = cursor.getColumnIndex("prov");
				provName = cursor.getString(columnIndex);
				columnIndex = cursor.getColumnIndex("prov_pinyin");
				provPinyin = cursor.getString(columnIndex);
				provinceList.add(new Pair(provName, provPinyin));
			}
			cursor.close();
		}
		return provinceList;
	}

	protected final void onPostExecute(Object loadResult) {

		// Each pinned name starts with "*", which ZoneItemClickListener strips when the entry is
		// picked. Their keys are fixed digit strings.
		String zoneNameArray[] = { "*北京", "*上海", "*广东", "*湖南", "*江苏" };
		String zonePinyinArray[] = { "0000", "0001", "0002", "0003", "0004" };

		ArrayList provinceList = (ArrayList) loadResult;
		super.onPostExecute(provinceList);
		activity.dismissProgressDialog(1);
		// With no rows, the arrays, the lists and the adapter are all left untouched.
		if (provinceList != null && provinceList.size() > 0) {

			int count = provinceList.size();
			if (count > 0) {
				// Arrays hold 5 + count slots. For 30 provinces that is 35: slots 0–4 are pinned and
				// 5–34 follow the query order.
				MyZoneSelectActivity.zoneNameArray = new String[5 + count];
				MyZoneSelectActivity.zonePinyinArray = new String[5 + count];
			}

			MyZoneSelectActivity.zoneNameArray[0] = zoneNameArray[0];
			MyZoneSelectActivity.zoneNameArray[1] = zoneNameArray[1];
			MyZoneSelectActivity.zoneNameArray[2] = zoneNameArray[2];
			MyZoneSelectActivity.zoneNameArray[3] = zoneNameArray[3];
			MyZoneSelectActivity.zoneNameArray[4] = zoneNameArray[4];
			MyZoneSelectActivity.zonePinyinArray[0] = zonePinyinArray[0];
			MyZoneSelectActivity.zonePinyinArray[1] = zonePinyinArray[1];
			MyZoneSelectActivity.zonePinyinArray[2] = zonePinyinArray[2];
			MyZoneSelectActivity.zonePinyinArray[3] = zonePinyinArray[3];
			MyZoneSelectActivity.zonePinyinArray[4] = zonePinyinArray[4];

			for (int j = 0; j < count; j++) {
				MyZoneSelectActivity.zoneNameArray[j + 5] = ((String) ((Pair) provinceList
						.get(j)).first);
				MyZoneSelectActivity.zonePinyinArray[j + 5] = ((String) ((Pair) provinceList
						.get(j)).second);
			}

			ArrayList unsortedNames = new ArrayList();

			int arrayLength = MyZoneSelectActivity.zoneNameArray.length;
			for (int m = 0; m < arrayLength; m++) {
				// The lists and the static arrays stay index-aligned. unsortedNames keeps this
				// unsorted order so the comparator can map a name back to its key.
				activity.zoneNames.add(m, MyZoneSelectActivity.zoneNameArray[m]);
				activity.zonePinyins.add(m,
						MyZoneSelectActivity.zonePinyinArray[m]);
				unsortedNames.add(m, MyZoneSelectActivity.zoneNameArray[m]);
			}

			// Strings sort by char value, so the pinned digit keys come before any key that starts
			// with a letter.
			Collections.sort(activity.zonePinyins);

			ProvinceComparator nameComparator = new ProvinceComparator(this,
					unsortedNames);
			// Example: names [A, B] with keys ["zh", "bj"] give sorted keys ["bj", "zh"]. A maps
			// to position 1 and B to position 0, so B comes first. Duplicate names or keys resolve
			// to their first index through indexOf.
			Collections.sort(activity.zoneNames, nameComparator);

			SectionedListAdapter listAdapter = new SectionedListAdapter(
					activity);
			listAdapter.setItems(activity.zoneNames);
			listAdapter.setLetters(activity.zonePinyins);
			activity.resultList.setAdapter(listAdapter);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	ProvinceLoadTask(MyZoneSelectActivity zoneSelectActivity) {
		super();
		activity = zoneSelectActivity;
	}

	ProvinceLoadTask(MyZoneSelectActivity myZoneSelectActivity, byte unused) {
		this(myZoneSelectActivity);
	}

	final MyZoneSelectActivity activity;
}
