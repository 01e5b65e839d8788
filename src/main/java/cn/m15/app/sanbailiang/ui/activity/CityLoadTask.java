/*
 * Loads the city list in the background and builds the sectioned list on the main thread. Five
 * pinned cities, marked with "*", fill the first slots of the static cityNames and cityLetters
 * arrays, followed by the resolved (name, code) pairs. Names and codes are copied into the
 * activity's lists, codes are sorted, and names are reordered to follow them.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;
import android.util.Pair;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.city.CityResolver;
import cn.m15.app.sanbailiang.ui.adapter.SectionedListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 城市列表拉取异步任务
 *
 */
final class CityLoadTask extends AsyncTask {

	final CitySelectActivity activity;

	protected final Object doInBackground(Object params[])
	{
		return CityResolver.listCities(activity.activity);
	}

	protected final void onPostExecute(Object taskResult)
	{
		ArrayList resolvedCities = (ArrayList)taskResult;
		super.onPostExecute(resolvedCities);
		activity.dismissProgressDialog(1);
		// A null or empty result only dismisses the dialog; the lists stay as they were.
		if (resolvedCities != null && resolvedCities.size() > 0)
		{
			int cityCount = resolvedCities.size();
			if (cityCount > 0)
			{
				// Five extra slots hold the pinned cities, e.g. 300 resolved cities give arrays of
				// length 305.
				CitySelectActivity.cityNames = new String[cityCount + 5];
				CitySelectActivity.cityLetters = new String[cityCount + 5];
			}
			CitySelectActivity.cityNames[0] = "*北京";
			CitySelectActivity.cityNames[1] = "*上海";
			CitySelectActivity.cityNames[2] = "*广州";
			CitySelectActivity.cityNames[3] = "*深圳";
			CitySelectActivity.cityNames[4] = "*杭州";
			// The pinned codes start with "0", so after sorting they precede any code whose first
			// character sorts above "0", such as a letter.
			CitySelectActivity.cityLetters[0] = "0000";
			CitySelectActivity.cityLetters[1] = "0001";
			CitySelectActivity.cityLetters[2] = "0002";
			CitySelectActivity.cityLetters[3] = "0003";
			CitySelectActivity.cityLetters[4] = "0004";


			for (int j = 0; j < cityCount; j++)
			{
				CitySelectActivity.cityNames[j + 5] = (String)((Pair)resolvedCities.get(j)).first;
				CitySelectActivity.cityLetters[j + 5] = (String)((Pair)resolvedCities.get(j)).second;
			}

			ArrayList originalNames = new ArrayList();

			int slotCount = CitySelectActivity.cityNames.length;
			for (int l = 0; l < slotCount; l++)
			{
				activity.names.add(l, CitySelectActivity.cityNames[l]);
				activity.codes.add(l, CitySelectActivity.cityLetters[l]);
				originalNames.add(l, CitySelectActivity.cityNames[l]);
			}

			// Codes must be sorted before names, because the comparator ranks each name by its
			// code's index in this sorted list.
			Collections.sort(activity.codes);

			CityNameComparator nameComparator = new CityNameComparator(this, originalNames);
			Collections.sort(activity.names, nameComparator);
			SectionedListAdapter listAdapter = new SectionedListAdapter(activity);
			listAdapter.setItems(activity.names);
			listAdapter.setLetters(activity.codes);
			activity.cityList.setAdapter(listAdapter);
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	private CityLoadTask(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	CityLoadTask(CitySelectActivity citySelectActivity, byte unused) {
		this(citySelectActivity);
	}
}
