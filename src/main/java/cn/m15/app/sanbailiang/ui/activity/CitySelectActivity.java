/*
 * Shows a searchable list of cities for the user to pick from. The title names the saved city when
 * there is one. A text watcher feeds the typed keyword to filterCities, which builds a result from
 * the parallel names and codes lists. CityLoadTask is started in onCreate, and startUpdateTask
 * starts AreaLoadTask. Each lifecycle step is sent to two trackers under the same "SelectCity"
 * label.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;

public class CitySelectActivity extends BaseActivity {

	/**
	 * Read from the "from_welcome" extra and defaulting to false; when true, onBackPressed does
	 * nothing.
	 */
	private boolean fromWelcome;
	EditText searchInput;
	ListView cityList;
	/**
	 * names and codes are parallel lists: index i of each describes the same city.
	 */
	ArrayList names = new ArrayList();
	ArrayList codes = new ArrayList();

	static String[] cityNames;
	static String[] cityLetters;

	// 按关键字筛选城市，匹配编码（大写）或城市名
	static CityFilterResult filterCities(CitySelectActivity activity, String keyword) {
		CityFilterResult adapter = new CityFilterResult(activity);
		for (int i = 0; i < activity.names.size(); i++) {
			if (((String) activity.codes.get(i)).contains(keyword.toUpperCase()) || ((String) activity.names.get(i)).contains(keyword)) {
				adapter.codes.add(activity.codes.get(i));
				adapter.names.add(activity.names.get(i));
			}
		}
		return adapter;
	}

	static void startUpdateTask(CitySelectActivity activity) {
		new AreaLoadTask(activity, (byte) 0).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		setupNavigationBar(R.id.headbar);

		// An empty saved city gives the plain "empty" title; otherwise the city is formatted into
		// the title string.
		if (TextUtils.isEmpty(AppUtils.getCity(activity))) {
			setTitle(getString(R.string.title_activity_city_empty));
		} else {
			setTitle(getString(R.string.title_activity_city, AppUtils.getCity(activity)));
		}

		fromWelcome = getIntent().getBooleanExtra("from_welcome", false);

		searchInput = (EditText) findViewById(R.id.inputSearchQuery);
		cityList = (ListView) findViewById(R.id.cityListView);
		CitySearchWatcher citySearchWatcher = new CitySearchWatcher(this);
		searchInput.addTextChangedListener(citySearchWatcher);

		cityList.setOnItemClickListener(new CityItemClickListener(this));

		new CityLoadTask(this, (byte) 0).execute();	
		
		UbRecorder.getInstance().newRecord("SelectCity", "Enter").send();
		EventBuilderFactory.createEventBuilder(activity, "SelectCity")
			.addParam("LabelName", "Enter").send();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UbRecorder.getInstance().newRecord("SelectCity", "Show").send();
		EventBuilderFactory.createEventBuilder(activity, "SelectCity")
			.addParam("LabelName", "Show").send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UbRecorder.getInstance().newRecord("SelectCity", "Hidden").send();
		EventBuilderFactory.createEventBuilder(activity, "SelectCity")
		.addParam("LabelName", "Hidden").send();
	}

	@Override
	public void onBackPressed() {
		// Only when not opened from the welcome flow does back leave the screen and send the
		// "Back" event.
		if (!fromWelcome) {
			super.onBackPressed();
			UbRecorder.getInstance().newRecord("SelectCity", "Back").send();
			EventBuilderFactory.createEventBuilder(activity, "SelectCity")
				.addParam("LabelName", "Back").send();
		}
	}
}
