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

/**
 * Loads provinces with their pinyin and shows them as a sectioned list with five fixed provinces
 * first.
 */
final class ProvinceLoadTask extends AsyncTask {

	protected final Object doInBackground(Object aobj[]) {
		ContentResolver contentResolver = activity.activity
				.getContentResolver();
		ArrayList arraylist = new ArrayList();
		String as[] = new String[2];
		as[0] = "prov";
		as[1] = "prov_pinyin";
		Cursor cursor = contentResolver.query(LocationContract.MYZONE_URI, as,
				null, null, null);
		String s;
		String s1;
		int j;
		// A null cursor yields an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				j = cursor.getColumnIndex("prov");
				s = cursor.getString(j);
				j = cursor.getColumnIndex("prov_pinyin");
				s1 = cursor.getString(j);
				arraylist.add(new Pair(s, s1));
			}
			cursor.close();
		}
		return arraylist;
	}

	protected final void onPostExecute(Object obj) {

		// Pinned names carry "*", and their keys "0000"–"0004" sort before any key that starts
		// with a letter.
		String zoneNameArray[] = { "*北京", "*上海", "*广东", "*湖南", "*江苏" };
		String zonePinyinArray[] = { "0000", "0001", "0002", "0003", "0004" };

		ArrayList arraylist = (ArrayList) obj;
		super.onPostExecute(arraylist);
		activity.dismissProgressDialog(1);
		// On a null or empty result nothing is shown; the dialog is still dismissed.
		if (arraylist != null && arraylist.size() > 0) {

			int i = arraylist.size();
			if (i > 0) {
				// Arrays hold 5 + i slots. For 30 provinces that is 35: slots 0–4 are pinned and
				// 5–34 follow the query order.
				MyZoneSelectActivity.zoneNameArray = new String[5 + i];
				MyZoneSelectActivity.zonePinyinArray = new String[5 + i];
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

			for (int j = 0; j < i; j++) {
				MyZoneSelectActivity.zoneNameArray[j + 5] = ((String) ((Pair) arraylist
						.get(j)).first);
				MyZoneSelectActivity.zonePinyinArray[j + 5] = ((String) ((Pair) arraylist
						.get(j)).second);
			}

			ArrayList arraylist2 = new ArrayList();

			int n = MyZoneSelectActivity.zoneNameArray.length;
			for (int m = 0; m < n; m++) {
				// The lists and the static arrays stay index-aligned. arraylist2 keeps this
				// unsorted order so the comparator can map a name back to its key.
				activity.zoneNames.add(m, MyZoneSelectActivity.zoneNameArray[m]);
				activity.zonePinyins.add(m,
						MyZoneSelectActivity.zonePinyinArray[m]);
				arraylist2.add(m, MyZoneSelectActivity.zoneNameArray[m]);
			}

			// The keys are sorted first. The comparator then places each name where its key
			// landed, so names and letters line up.
			Collections.sort(activity.zonePinyins);

			ProvinceComparator provincecomparator = new ProvinceComparator(this,
					arraylist2);
			Collections.sort(activity.zoneNames, provincecomparator);

			SectionedListAdapter sectionedlistadapter = new SectionedListAdapter(
					activity);
			sectionedlistadapter.setItems(activity.zoneNames);
			sectionedlistadapter.setLetters(activity.zonePinyins);
			activity.resultList.setAdapter(sectionedlistadapter);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	ProvinceLoadTask(MyZoneSelectActivity myZoneSelectActivity1) {
		super();
		activity = myZoneSelectActivity1;
	}

	ProvinceLoadTask(MyZoneSelectActivity myZoneSelectActivity, byte byte0) {
		this(myZoneSelectActivity);
	}

	final MyZoneSelectActivity activity;
}
