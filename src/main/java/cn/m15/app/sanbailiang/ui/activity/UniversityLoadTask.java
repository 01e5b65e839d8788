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
 * Loads the universities of one province, whose name is appended to MYZONE_URI as "/" + as[0].
 */
final class UniversityLoadTask extends AsyncTask {

	protected final Object doInBackground(Object aobj[]) {
		String as[] = (String[]) aobj;
		Context context = activity.activity;

		String s1 = as[0];

		ContentResolver contentResolver = context.getContentResolver();
		ArrayList arraylist = new ArrayList();

		Uri uri = Uri.parse((new StringBuilder(String.valueOf(LocationContract.MYZONE_URI)))
				.append("/").append(s1).toString());
		String[] proj={"prov","univ","univ_pinyin"};
		Cursor cursor = contentResolver.query(uri, proj, null, null, null);
		
		if (cursor != null)
			while (cursor.moveToNext()) {
				int i = cursor.getColumnIndex("univ");
				String s2 = cursor.getString(i);
				i = cursor.getColumnIndex("univ_pinyin");
				String s3 = cursor.getString(i);
				arraylist.add(new Pair(s2, s3));
			}
		if (cursor != null)
			cursor.close();
		String s4 = new StringBuilder(String.valueOf(arraylist.size()))
				.toString();
		return arraylist;
	}

	protected final void onPostExecute(Object obj) {
		ArrayList arraylist = (ArrayList) obj;
		super.onPostExecute(arraylist);
		// Dialog id 2 matches the one shown in onPreExecute.
		activity.dismissProgressDialog(2);
		// The lists are cleared before the result is checked, so an empty result still leaves
		// zoneNames and zonePinyins empty.
		activity.zoneNames.clear();
		activity.zonePinyins.clear();

		if (arraylist != null && arraylist.size() > 0) {
			int name = arraylist.size();
			if (name > 0) {
				// The arrays are replaced with exactly one slot per university and no pinned
				// entries. UniversityComparator indexes into them.
				MyZoneSelectActivity.zoneNameArray = new String[name];
				MyZoneSelectActivity.zonePinyinArray = new String[name];
			}

			for (int i = 0; i < name; i++) {
				MyZoneSelectActivity.zoneNameArray[i] = ((String) ((Pair) arraylist
						.get(i)).first);
				MyZoneSelectActivity.zonePinyinArray[i] = ((String) ((Pair) arraylist
						.get(i)).second);
			}

			ArrayList arraylist2 = new ArrayList();

			int j = MyZoneSelectActivity.zoneNameArray.length;
			// The lists and the static arrays stay index-aligned. arraylist2 keeps this unsorted
			// order for the comparator.
			for (int k = 0; k < j; k++) {
				activity.zoneNames.add(k, MyZoneSelectActivity.zoneNameArray[k]);
				activity.zonePinyins.add(k,
						MyZoneSelectActivity.zonePinyinArray[k]);
				arraylist2.add(k, MyZoneSelectActivity.zoneNameArray[k]);
			}
			// The keys are sorted first. The comparator then orders names by their key's sorted
			// position, so names and letters match.
			Collections.sort(activity.zonePinyins);

			Collections.sort(activity.zoneNames, new UniversityComparator(this,
					arraylist2));

			SectionedListAdapter sectionedlistadapter = new SectionedListAdapter(
					activity);
			sectionedlistadapter.setItems(activity.zoneNames);
			sectionedlistadapter.setLetters(activity.zonePinyins);
			activity.resultList.setAdapter(sectionedlistadapter);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(2, activity.getString(R.string.loading_wait));
	}

	private UniversityLoadTask(MyZoneSelectActivity myZoneSelectActivity1) {
		super();
		activity = myZoneSelectActivity1;
	}

	UniversityLoadTask(MyZoneSelectActivity myZoneSelectActivity, byte byte0) {
		this(myZoneSelectActivity);
	}

	final MyZoneSelectActivity activity;
}
