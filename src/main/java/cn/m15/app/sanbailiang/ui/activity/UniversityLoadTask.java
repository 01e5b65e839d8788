/*
 * Builds the university list for one province. A background query reads each university's name and
 * pinyin key. On the main thread, the activity's name and key lists are emptied and refilled from
 * the static arrays, which now hold exactly the results. The lists are sorted so names follow
 * their keys through UniversityComparator and are put into a new SectionedListAdapter on
 * resultList. Progress dialog 2 is shown before the query and dismissed after it.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.city.LocationContract;
import cn.m15.app.sanbailiang.ui.adapter.SectionedListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the universities of one province, whose name is appended to MYZONE_URI as "/" + args[0].
 */
final class UniversityLoadTask extends AsyncTask {

	protected final Object doInBackground(Object params[]) {
		String args[] = (String[]) params;
		Context context = activity.activity;

		String provinceName = args[0];

		ContentResolver contentResolver = context.getContentResolver();
		ArrayList universityList = new ArrayList();

		// For a province named X, the query URI is MYZONE_URI followed by "/X".
		Uri uri = Uri.parse((new StringBuilder(String.valueOf(LocationContract.MYZONE_URI)))
				.append("/").append(provinceName).toString());
		String[] proj={"prov","univ","univ_pinyin"};
		Cursor cursor = contentResolver.query(uri, proj, null, null, null);
		
		// Only univ and univ_pinyin are read from each row, and a null cursor yields an empty
		// list.
		if (cursor != null)
			while (cursor.moveToNext()) {
				int columnIndex = cursor.getColumnIndex("univ");
				String univName = cursor.getString(columnIndex);
				columnIndex = cursor.getColumnIndex("univ_pinyin");
				String univPinyin = cursor.getString(columnIndex);
				universityList.add(new Pair(univName, univPinyin));
			}
		if (cursor != null)
			cursor.close();
		return universityList;
	}

	protected final void onPostExecute(Object loadResult) {
		ArrayList universityList = (ArrayList) loadResult;
		super.onPostExecute(universityList);
		activity.dismissProgressDialog(2);
		// The lists are cleared before the result is checked, so a null or empty result leaves
		// them empty and resultList keeps its previous adapter.
		activity.zoneNames.clear();
		activity.zonePinyins.clear();

		if (universityList != null && universityList.size() > 0) {
			int count = universityList.size();
			if (count > 0) {
				// Unlike the province list, no pinned entries are added, so the arrays have
				// exactly count slots: 12 universities give 12.
				MyZoneSelectActivity.zoneNameArray = new String[count];
				MyZoneSelectActivity.zonePinyinArray = new String[count];
			}

			for (int i = 0; i < count; i++) {
				MyZoneSelectActivity.zoneNameArray[i] = ((String) ((Pair) universityList
						.get(i)).first);
				MyZoneSelectActivity.zonePinyinArray[i] = ((String) ((Pair) universityList
						.get(i)).second);
			}

			ArrayList unsortedNames = new ArrayList();

			int arrayLength = MyZoneSelectActivity.zoneNameArray.length;
			// The lists and the static arrays stay index-aligned. unsortedNames keeps this unsorted
			// order for the comparator.
			for (int k = 0; k < arrayLength; k++) {
				activity.zoneNames.add(k, MyZoneSelectActivity.zoneNameArray[k]);
				activity.zonePinyins.add(k,
						MyZoneSelectActivity.zonePinyinArray[k]);
				unsortedNames.add(k, MyZoneSelectActivity.zoneNameArray[k]);
			}
			// Sorting the keys, then sorting the names by their keys' sorted positions, keeps
			// zoneNames[i] paired with zonePinyins[i] when keys are distinct.
			Collections.sort(activity.zonePinyins);

			Collections.sort(activity.zoneNames, new UniversityComparator(this,
					unsortedNames));

			SectionedListAdapter listAdapter = new SectionedListAdapter(
					activity);
			listAdapter.setItems(activity.zoneNames);
			listAdapter.setLetters(activity.zonePinyins);
			activity.resultList.setAdapter(listAdapter);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(2, activity.getString(R.string.loading_wait));
	}

	private UniversityLoadTask(MyZoneSelectActivity zoneSelectActivity) {
		super();
		activity = zoneSelectActivity;
	}

	UniversityLoadTask(MyZoneSelectActivity myZoneSelectActivity, byte unused) {
		this(myZoneSelectActivity);
	}

	final MyZoneSelectActivity activity;
}
