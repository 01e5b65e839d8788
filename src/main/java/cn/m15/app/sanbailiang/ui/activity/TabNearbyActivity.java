/*
 * Shows the nearby tab with three entries that all use this class's onClick. The second-hand entry
 * opens its list directly. The house and roommate entries build a search from the stored user
 * location and pass it under "search" to a list container. If no location is stored they show a
 * toast and start nothing. Tracking records enter, show, hide and each started search.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.LocationInfo;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchHouse;
import cn.m15.app.sanbailiang.entity.SearchRoommate;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

public class TabNearbyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab_nearby);
		setupNavigationBar(R.id.activity_nearby_navigataion_bar);
		setTitle(R.string.menu_nearby);

		// All three rows share onClick, which switches on the view id.
		findViewById(R.id.activity_nearby_layout_nearby_ershou)
				.setOnClickListener(this);
		findViewById(R.id.activity_nearby_layout_nearby_house)
				.setOnClickListener(this);
		findViewById(R.id.activity_nearby_layout_nearby_roommate)
				.setOnClickListener(this);

		// ubc tracking 进入同城页面
		UbRecorder.getInstance().newRecord("TabNearby", "Enter").commit();
		EventBuilderFactory.createEventBuilder(this, "TabNearby")
				.put("LabelName", "Enter").commit();

	}

	@Override
	protected final boolean isBackConfirmEnabled() {
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Search search = null;
		switch (v.getId()) {
		case R.id.activity_nearby_layout_nearby_ershou:
			intent = new Intent(this, NearbyItemListActivity.class);
			// Opens without a location check; tracking is recorded after the start.
			startActivity(intent);

			// ubc tracking 列表页二手
			UbRecorder.getInstance().newRecord("TabNearby", "ClickSearchErShou")
					.commit();
			EventBuilderFactory.createEventBuilder(this, "TabNearby")
					.put("LabelName", "ClickSearchErShou").commit();
			break;
		case R.id.activity_nearby_layout_nearby_house:
			intent = new Intent(this, ItemListContainerActivity.class);

			// Built before the location check and dropped if no location is stored.
			SearchHouse srchHouse = new SearchHouse();
			srchHouse.setSearchType(1);

			LocationInfo locInfo1 = AppUtils.getUserLocation(activity);
			if (locInfo1 == null) {
				showToast(getString(R.string.text_need_location));
			} else {
				srchHouse.setLat(locInfo1.getLat());
				srchHouse.setLng(locInfo1.getLon());
				srchHouse.setDistance(0.5f);
				// search points to the same object, so the flag and action set after this line
				// still reach the intent.
				search = srchHouse;
				srchHouse.setFlag(8);
				srchHouse.setAction("search_rooms");
			}

			// search is null only when the location was missing, so neither the list nor the
			// tracking happens in that case.
			if (search != null) {
				intent.putExtra("search", search);
				startActivity(intent);

				// ubc tracking 列表页房子
				UbRecorder.getInstance()
						.newRecord("TabNearby", "ClickSearchHouse")
						.label(AppUtils.getCity(this)).commit();
				EventBuilderFactory.createEventBuilder(this, "TabNearby")
						.put("LabelName", "ClickSearchHouse")
						.put("城市", AppUtils.getCity(this)).commit();
			}
			break;
		case R.id.activity_nearby_layout_nearby_roommate:
			intent = new Intent(this, ItemListContainerActivity.class);

			SearchRoommate srchRoommate = new SearchRoommate();

			srchRoommate.setAction("search_roommates");
			srchRoommate.setFlag(7);

			LocationInfo locInfo2 = AppUtils.getUserLocation(activity);
			if (locInfo2 == null) {
				showToast(getString(R.string.text_need_location));
			} else {
				srchRoommate.setLat(locInfo2.getLat());
				srchRoommate.setLng(locInfo2.getLon());

				// Rent type, gender and both price bounds are set to -1 on every tap.
				srchRoommate.setRentType(-1);
				srchRoommate.setGender(-1);
				srchRoommate.setMinPrice(-1);
				srchRoommate.setMaxPrice(-1);
				search = srchRoommate;

			}

			if (search != null) {
				intent.putExtra("search", search);
				startActivity(intent);

				// ubc tracking 列表页成员
				UbRecorder.getInstance()
						.newRecord("TabNearby", "ClickSearchRoommate")
						.label(AppUtils.getCity(this)).commit();
				EventBuilderFactory.createEventBuilder(this, "TabNearby")
						.put("LabelName", "ClickSearchRoommate")
						.put("城市", AppUtils.getCity(this)).commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// ubc tracking 同城页面展示
		UbRecorder.getInstance().newRecord("TabNearby", "Show").commit();
		EventBuilderFactory.createEventBuilder(this, "TabNearby")
				.put("LabelName", "Show").commit();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// ubc tracking 同城页面隐藏
		UbRecorder.getInstance().newRecord("TabNearby", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(this, "TabNearby")
				.put("LabelName", "Hidden").commit();
	}
}
