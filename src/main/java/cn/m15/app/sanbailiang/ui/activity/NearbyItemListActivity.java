/*
 * Shows nearby items on a Baidu map around a located or chosen point and searches them by keyword,
 * category and saved search history. Typing in the search box posts a delayed message with code
 * 100 to searchHandler, and handleSuggestMessage turns that message into a KeywordSearchTask. The
 * search button, a category result and searchAtPoint all go through runSearch to a SearchTask. All
 * of these paths read and change the single searchTreasure query, which keeps action, distance,
 * position, keyword, cid, quality and page. The static helpers take the activity as a parameter so
 * that the handler, task and listener classes can reach its fields. The screen switches between
 * mapContainer and a history/suggestion listContainer, and Back on the list returns to the map
 * instead of leaving.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.MapGeneralListener;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SearchTreasureResult;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.FooterTextAdapter;
import cn.m15.app.sanbailiang.ui.anim.FlipAnimator;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.lib.tracking.UbRecorder;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NearbyItemListActivity extends MapActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    private NavigationBarEx navigationBar;
    View listContainer;
    TextView emptyView;
    ListView suggestionList;
    View mapContainer;
    MapView mapView;
    private ImageView locateButton;
    private EditText searchInput;
    private Button searchButton;
    private GestureDetector gestureDetector;
    MapController mapController;
    MyLocationOverlay myLocationOverlay;
    /**
     * Holds the one marker for the searched point; markPoint replaces its item each time.
     */
    private SelectedItemOverlay locationOverlay;
    /**
     * Shows a hint popup at the marked point and is hidden before every new search.
     */
    PopupOverlay nearbyOverlay;

    /**
     * Holds one marker per result; each marker keeps its Treasure so tapping a marker can reach
     * it.
     */
    TreasureOverlay treasureOverlay;

    /**
     * The MapView's own overlay list; onCreate adds the treasure, location and nearby overlays in
     * that order, then the my-location overlay.
     */
    private List overlays;
    /**
     * Delivers the delayed suggestion messages; onClick checks it for a pending code-100 message.
     */
    private ActivityHandler searchHandler;

    private boolean firstLaunch;
    /**
     * The current query, changed in place by every search path so keyword and category carry over
     * from one search to the next.
     */
    SearchTreasure searchTreasure;
    /**
     * True only while a suggestion message queued before a search tap is still pending; that
     * message clears it instead of opening the suggestion list over the search results.
     */
    boolean suppressSuggest;
    /**
     * Set just before flipping out to the item list and cleared by onResume after it plays the
     * flip-in animation.
     */
    boolean returningFromItemList;

    // 处理输入框延迟发出的联想请求
    static void handleSuggestMessage(NearbyItemListActivity activity, Message message) {
        switch (message.what) {
            case 100:
                // Only the first message after a search tap is swallowed. afterTextChanged removes
                // older messages before it queues a new one, so at most one is pending, and later
                // typing brings suggestions back.
                if (activity.suppressSuggest) {
                    activity.suppressSuggest = false;
                    break;
                }
                Bundle data = message.getData();
                new KeywordSearchTask(activity, data.getString("keyword")).execute();
                break;
            default:
                break;
        }
    }

    // 在地图上显示附近的宝贝，遇到没有位置的宝贝即停止
    static void showNearbyTreasures(NearbyItemListActivity activity, SearchTreasureResult result) {
        PagableData treasureList = result.getTreasureList();
        if (treasureList != null) {
            ArrayList data = treasureList.getData();
            if (data != null && data.size() > 0) {
                // A treasure with an empty or "null" GPS ends the loop, so no later treasure in
                // the page gets a marker, even one that has a position.
                for (Treasure treasure : (ArrayList<Treasure>) data) {
                    GeoPoint point = parsePosition(treasure.getGPS());
                    if (point == null) {
                        break;
                    }
                    OverlayItem item = new OverlayItem(point, null, null);
                    activity.treasureOverlay.addItem(item, treasure);
                }
                // Redraws once, after all markers for the page have been added.
                activity.mapView.invalidate();
                return;
            }
            // The toast is shown only when the page exists but is empty; a null treasure list
            // shows nothing.
            Toast.makeText(activity, R.string.nearby_empty, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the detail screen with the treasure under "get_taobao_details" and the page id
     * "MapView", then records the entry in both trackers.
     */
    static void openTreasureDetail(NearbyItemListActivity activity, Treasure treasure) {
        Intent intent = new Intent(activity, TreasureDetailContainerActivity.class);
        intent.putExtra("get_taobao_details", treasure);
        intent.putExtra("page_id", "MapView");
        activity.startActivity(intent);
        UbRecorder.getInstance().newRecord("MapView", "EnterTreasureDetail").save();
        EventBuilderFactory.createEventBuilder(activity, "MapView").put("LabelName", "EnterTreasureDetail").send();
    }

    // 以指定的位置为中心重新搜索
    static void searchAtPoint(NearbyItemListActivity activity, GeoPoint point) {
        // The marker and hint move to the new point before the camera animates there at zoom 15,
        // the same zoom used by onCreate and applySearch.
        activity.markPoint(point);
        activity.mapController.animateTo(point);
        activity.mapController.setZoom(15);
        activity.nearbyOverlay.hidePopup();
        // Old result markers are cleared before the search so that results from two points never
        // mix.
        activity.treasureOverlay.clear();
        activity.treasureOverlay.refresh();
        activity.mapView.invalidate();
        // Only the position changes on an existing query, so the current keyword and category are
        // reused at the new point.
        if (activity.searchTreasure == null) {
            activity.searchTreasure = createSearchTreasure(point);
        } else {
            activity.searchTreasure.setPositon(formatPosition(point));
        }
        activity.runSearch(activity.searchTreasure);
    }

    static void saveSearchHistory(NearbyItemListActivity activity, String keyword) {
        activity.saveHistory(keyword);
    }

    // 显示联想到的关键词
    static void showKeywordSuggestions(NearbyItemListActivity activity, ArrayList list) {
        // A null or empty list leaves the screen as it is, so the history list or map stays
        // visible.
        if (list != null && list.size() != 0) {
            activity.mapContainer.setVisibility(View.GONE);
            activity.listContainer.setVisibility(View.VISIBLE);
            activity.suggestionList.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            FooterTextAdapter adapter = new FooterTextAdapter(activity);
            adapter.setItems(list);
            // The footer is off here; showSuggestions turns it on for history lists.
            adapter.setFooterEnabled(false);
            activity.suggestionList.setAdapter(adapter);
        }
    }

    static void startSearch(NearbyItemListActivity activity, SearchTreasure treasure) {
        activity.runSearch(treasure);
    }

    static void markLocation(NearbyItemListActivity activity, GeoPoint point) {
        activity.markPoint(point);
    }

    static void openItemList(NearbyItemListActivity activity) {
        // Set first so that onResume plays the flip-in animation when the user returns.
        activity.returningFromItemList = true;
        // The new query is centred on the current location fix, not on searchTreasure's position,
        // and copies only keyword and cid. With no location, formatPosition gives an empty
        // position.
        SearchTreasure treasure = createSearchTreasure(activity.myLocationOverlay.getMyLocation());
        treasure.setKeyword(activity.searchTreasure.getKeyword());
        treasure.setCid(activity.searchTreasure.getCid());
        Intent intent = new Intent(activity, ItemListContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("search", treasure);
        // The item list starts from StartActivityCallback once the flip-out animation is done.
        FlipAnimator.hide(activity.findViewById(R.id.animated_view_wrapper), activity.getWindowManager(),
                new StartActivityCallback(activity, intent));
    }

    static void openCategoryList(NearbyItemListActivity activity) {
        Intent intent = new Intent(activity, CategoryListActivity.class);
        intent.putExtra("search", true);
        // Request code 1 is the case handled in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_item_list);
        navigationBar = (NavigationBarEx) findViewById(R.id.navigation_bar);
        listContainer = findViewById(R.id.list_container);
        emptyView = (TextView) findViewById(R.id.empty_view);
        suggestionList = (ListView) findViewById(R.id.suggestion_list);
        LayoutInflater inflater = getLayoutInflater();
        // The search box is inflated on its own and placed in the centre panel of the navigation
        // bar.
        View centerPanelView = inflater.inflate(R.layout.nearby_item_list_searchbox, null);
        searchInput = (EditText) centerPanelView.findViewById(R.id.search_input);
        searchButton = (Button) centerPanelView.findViewById(R.id.search_button);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchButton.setOnClickListener(this);
        // Hidden until the input is tapped; showMap hides it again.
        searchButton.setVisibility(View.GONE);
        suggestionList.setOnItemClickListener(new ListItemClickListener(this));
        ImageButton refreshButton = (ImageButton) inflater.inflate(R.layout.activity_titlebar_iconbutton, null);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        refreshButton.setImageResource(R.drawable.peek_maintitlebar_refresh);

        ImageButton leftPanelButton = (ImageButton) inflater.inflate(R.layout.activity_titlebar_iconbutton, null);
        leftPanelButton.setImageResource(R.drawable.peek_maintitlebar_filter);
        leftPanelButton.setOnClickListener(new LoadMoreClickListener(this));
        navigationBar.setLeftPanelView(leftPanelButton);
        navigationBar.setCenterPanelView(centerPanelView);
        navigationBar.setRightPanelView(refreshButton);
        this.searchHandler = new ActivityHandler(this);
        TsbApp application = (TsbApp) getApplication();
        // One map manager is created and initialised per application and shared; every activity
        // start only calls start() on it.
        if (application.mapManager == null) {
            application.mapManager = new BMapManager(getApplicationContext());
            application.mapManager.init(application.apiKey, new MapGeneralListener());
        }
        application.mapManager.start();
        super.initMapActivity(application.mapManager);

        mapContainer = findViewById(R.id.map_container);
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);
        mapView.setDrawOverlayWhenZooming(true);
        mapView.setOnTouchListener(this);
        locateButton = (ImageView) findViewById(R.id.locate_button);
        locateButton.setOnClickListener(this);
        mapController = mapView.getController();
        // Zoom 15 is the level each search returns to.
        mapController.setZoom(15);
        overlays = mapView.getOverlays();
        // 百度地图的前景图片设置
        Drawable marker = getResources().getDrawable(R.drawable.peek_normallocationpin2);
        // 设置PopupOverlay的信息
        nearbyOverlay = new PopupOverlay(this, this, marker);

        // All three item overlays share the same pin drawable.
        locationOverlay = new SelectedItemOverlay(this, marker);
        treasureOverlay = new TreasureOverlay(this, marker);

        overlays.add(treasureOverlay);
        overlays.add(locationOverlay);
        overlays.add(nearbyOverlay);


        myLocationOverlay = new MyLocationOverlay(this, mapView);
        myLocationOverlay.enableMyLocation();
        mapView.getOverlays().add(myLocationOverlay);

        // The first query has an empty position, so applySearch finds no centre and runs no search
        // until a position is set.
        searchTreasure = createSearchTreasure(null);

        // The runnable waits for the first location fix.
        myLocationOverlay.runOnFirstFix(new LocateRunnable(this));
        // onTouch passes the MapView's touch events to this detector.
        gestureDetector = new GestureDetector(new MapLongPressListener(this));
        com.umeng.analytics.MobclickAgent.a();
        UbRecorder.getInstance().newRecord("MapView", "Enter").save();
        EventBuilderFactory.createEventBuilder(this, "MapView").put("LabelName", "Enter").send();

    }

    /**
     * Moves the single selected-point marker and opens the hint popup at that point.
     */
    private void markPoint(GeoPoint point) {
        locationOverlay.setItem(new OverlayItem(point, null, null));
        nearbyOverlay.showHint(point);
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button: // 搜索Action
                // Set only while a delayed suggestion message is pending; that message consumes it.
                suppressSuggest = searchHandler.hasMessages(100);
                // Fallback query built from the current fix when none exists yet.
                if (searchTreasure == null) {
                    searchTreasure = createSearchTreasure(myLocationOverlay.getMyLocation());
                }
                String keyword = searchInput.getText().toString().trim();
                // An empty or blank keyword only shows a toast. Nothing is saved or searched.
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(this, R.string.activity_hint_search_not_empty, Toast.LENGTH_SHORT).show();
                }else {
                	saveHistory(keyword);
                	searchTreasure.setKeyword(keyword);
                	applySearch();
				}
            break;
            case R.id.locate_button: // 定位Action，再次定位
                // Centres the map on the location again once a fix is available.
                myLocationOverlay.runOnFirstFix(new ZoomToLocationRunnable(this));
                break;
            case R.id.search_input: // 搜索输入框Action
                // Enters search mode: side panels hide, the search button shows and history is
                // listed; showMap undoes all three.
                navigationBar.setLeftPanelVisible(false);
                navigationBar.setRightPanelVisible(false);
                searchButton.setVisibility(View.VISIBLE);
                showSuggestions();
                break;
        }
    }

    /**
     * History is one comma-separated string. For example, "shoes,bag" lists shoes, bag and then a
     * clear-history row with the footer on. Empty history shows emptyView instead.
     */
    final void showSuggestions() {
        mapContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        ArrayList list = new ArrayList();
        String searchHint = AppUtils.getSearchHint(this);//放入list里面
            if (!TextUtils.isEmpty(searchHint)) {
                String[] texts = searchHint.split(",");
                for (int i = 0; i < texts.length; ++i) {
                    list.add(texts[i]);
                }
                list.add(getString(R.string.activity_clear_history));// 清除搜索记录 显示
                emptyView.setVisibility(View.GONE);
                suggestionList.setVisibility(View.VISIBLE);
                FooterTextAdapter adapter = new FooterTextAdapter(this);// 显示搜索记录保存
                adapter.setItems(list);
                adapter.setFooterEnabled(true);
                suggestionList.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                suggestionList.setVisibility(View.GONE);
            }
    }

    @Override
    public void onBackPressed() {
        // isShown is true only if the list container and all its parents are visible, so Back
        // first closes the list and leaves only from the map.
        if (listContainer.isShown()) {
            showMap();
        } else {
        	UbRecorder.getInstance().newRecord("MapView", "Back").save();
            super.onBackPressed();
        }
    }

    private void showMap() {
        navigationBar.setLeftPanelVisible(true);
        navigationBar.setRightPanelVisible(true);
        searchButton.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result marks handled gestures as consumed for this view.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable keyword) {
        //输入搜索词，程序进行估计
        String inputText = keyword.toString();
        // Any pending request is dropped on each change, so a suggestion is fetched only after
        // 1000 ms without typing. Typing "abc" quickly sends one request, for "abc".
        searchHandler.removeMessages(100);
        if (inputText.length() > 0) {
            if (TsbApp.getUserAgent().equals("1010") && TreasureApi2.filterKeywords.contains(inputText)) {
                return;
            } else {
                Message keywordMessage = new Message();
                Bundle keywordBundle = new Bundle();
                keywordBundle.putString("keyword", inputText);
                keywordMessage.setData(keywordBundle);
                keywordMessage.what = 100;
                searchHandler.sendMessageDelayed(keywordMessage, 1000L);
            }
        } else {
            // Clearing the text brings back the history list.
            showSuggestions();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence oldText, int changeStart, int count, int newLength) {
    }

    @Override
    public void onTextChanged(CharSequence newText, int changeStart, int oldLength, int count) {
    }


    /**
     * Puts the new keyword first, followed by at most the first 9 old entries, without copies of
     * the keyword. For example, old "a,b,c" and keyword "b" give "b,a,c"; with 10 old entries the
     * tenth is dropped, so at most 10 are kept.
     */
    private void saveHistory(String keyword) {
        String searchHint = AppUtils.getSearchHint(this);
        if (TextUtils.isEmpty(searchHint)) {
            AppUtils.setSearchHint(this, keyword);
        } else {
            String[] hints = searchHint.split(",");
            int length = hints.length > 9 ? 9 : hints.length;
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < length; i++) {
            	if (!keyword.equals(hints[i])) {
					strBuffer.append(",");
					strBuffer.append(hints[i]);
				}
            }
            AppUtils.setSearchHint(this, keyword + strBuffer.toString());
        }
    }

    
    /**
     * Turns "lat,lng" in degrees into a GeoPoint in micro-degrees and returns null for empty text
     * or the literal "null". Non-empty text must contain a comma.
     */
    private static GeoPoint parsePosition(String latLng) {
        GeoPoint point;
        if ((TextUtils.isEmpty(latLng)) || (latLng.equals("null"))) {
            point = null;
        } else {
            String[] latLngParts = latLng.split(",");
            double lat = ValueConverter.parseDouble(latLngParts[0]);
            double lng = ValueConverter.parseDouble(latLngParts[1]);
            // The cast truncates toward zero. For example, "39.9,116.4" gives (39900000,
            // 116400000).
            point = new GeoPoint((int) (1000000.0D * lat), (int) (1000000.0D * lng));
        }
        return point;
    }

    /**
     * Reverse of parsePosition: micro-degrees become six-decimal degrees. For example, (39900000,
     * -116400000) gives "39.900000,-116.400000". A null point gives "", which parsePosition turns
     * back into null.
     */
    static String formatPosition(GeoPoint geoPoint) {
        String formatted;
        if (geoPoint == null)
            formatted = "";
        else {
            double latDegrees = geoPoint.getLatitudeE6() / 1000000.0D;
            double lngDegrees = geoPoint.getLongitudeE6() / 1000000.0D;
            // Locale.US makes the decimal separator '.' whatever the device locale.
            DecimalFormat decimalFormat = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
            String latText = decimalFormat.format(Math.abs(latDegrees));
            String lngText = decimalFormat.format(Math.abs(lngDegrees));
            if (latDegrees < 0)
                latText = "-" + latText;
            if (lngDegrees < 0)
                lngText = "-" + lngText;
            formatted = latText + "," + lngText;
        }
        return formatted;
    }


    // 创建搜索条件表 (里面附加了当前的 位置信息暂时)
    static SearchTreasure createSearchTreasure(GeoPoint location) {
        SearchTreasure treasure = new SearchTreasure();
        treasure.setAction("search_nearby");
        //如果要从服务器返回指定距离，要在这写上这一句话
        treasure.setDistance(3000);
        //位置信息
        treasure.setPositon(formatPosition(location));
        // Every new query starts at the first page.
        treasure.setPageIndex(0);
        return treasure;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
		{
			// On RESULT_OK the result Intent must carry a TaobaoCategory under "category_id".
			if (resultCode == RESULT_OK) { // 处理分类选择过界面返回的数据
				TaobaoCategory category = (TaobaoCategory)data.getSerializableExtra("category_id");
				searchTreasure.setCid(category.getId());
				searchTreasure.setCategoryName(category.getName());
				final boolean mask = data.getBooleanExtra("condition", false);
				// When "condition" is true, quality is set to 10. When it is false, the quality
				// from an earlier pick stays.
				if (mask) {
					searchTreasure.setQuality(10);
				}
				// Runs again with the existing keyword and position plus the new category.
				applySearch();
			}
		}
			break;
		}
	}
    
    
    @Override
	protected void onResume() {
		super.onResume();
		// The flip-in runs once after the item list and then resets the flag.
		if (this.returningFromItemList) {
			FlipAnimator.show(findViewById(R.id.animated_view_wrapper), getWindowManager());
			returningFromItemList = false;
		}
		TsbApp application = ((TsbApp) getApplication());
		// These calls reverse onPause, which stops the manager and location updates while the
		// screen is hidden.
		application.mapManager.start();
		myLocationOverlay.enableMyLocation();
		com.umeng.analytics.MobclickAgent.onResume(this);
		UbRecorder.getInstance().newRecord("MapView", "Show").save();
		EventBuilderFactory.createEventBuilder(this, "MapView").put("LabelName", "Show").send();
		if (firstLaunch) {
			firstLaunch = false;
			UbRecorder.getInstance().newRecord("Launch", "").save();
			EventBuilderFactory.createEventBuilder(this, "Launch").send();
			UbRecorder.getInstance().uploadPending();
		}
	}

    @Override
	protected void onPause() {
		super.onPause();
		TsbApp application = ((TsbApp) getApplication());
		application.mapManager.stop();
		myLocationOverlay.disableMyLocation();
		com.umeng.analytics.MobclickAgent.onPause(this);
		UbRecorder.getInstance().newRecord("MapView", "Hidden").save();
		EventBuilderFactory.createEventBuilder(this, "MapView").put("LabelName", "Hidden").send();
		if (firstLaunch) {
			firstLaunch = false;
			UbRecorder.getInstance().newRecord("Launch", "").save();
			EventBuilderFactory.createEventBuilder(this, "Launch").send();
			UbRecorder.getInstance().uploadPending();
		}
	}

	/**
	 * 发出搜索请求
	 */
 final void applySearch() {
    // 关闭软键盘
    final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

    showMap();
    // Centres the search on the stored position, not on the live fix.
    final GeoPoint center = parsePosition(searchTreasure.getPositon());
    // With no parseable position, the keyboard closes and the map shows, but no search is sent.
    if (center != null) {
        listContainer.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
        mapController.animateTo(center);
        mapController.setZoom(15);
        nearbyOverlay.hidePopup();
        treasureOverlay.clear();
        treasureOverlay.refresh();
        mapView.invalidate();
        runSearch(searchTreasure);
    }
}

    private void runSearch(SearchTreasure searchTreasure) {
        // The field's page index is reset to 0 before SearchTask runs with the given query.
        this.searchTreasure.setPageIndex(0); //重申第一页
        new SearchTask(this, searchTreasure).execute();
    }
}
