/*
 * Shows a pull-to-refresh result list for one of four kinds of search: items, jobs, houses or
 * roommates. The Search object's flag picks which kind, and a filter fragment above the list is
 * chosen from the flag and the action. onCreate reads the Search from the intent, derives the
 * tracking event id, keyword and preId from its action, adds the fragment under the tag
 * "my_fragment" and binds the matching adapter. The fragment reports back through the
 * SearchCallback methods, which store the new Search and start the matching load; the show methods
 * then replace rows when the page index is 0 and append otherwise. The refresh and loadNext
 * methods reset or advance that shared page index before loading.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.JobApi;
import cn.m15.app.sanbailiang.entity.House;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Roommate;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchJob;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SearchTreasureResult;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.HouseAdapter;
import cn.m15.app.sanbailiang.ui.adapter.JobAdapter;
import cn.m15.app.sanbailiang.ui.adapter.RoommateAdapter;
import cn.m15.app.sanbailiang.ui.adapter.TreasureListAdapter;
import cn.m15.app.sanbailiang.ui.anim.FlipAnimator;
import cn.m15.app.sanbailiang.ui.dropdown.HouseFilterFragment;
import cn.m15.app.sanbailiang.ui.dropdown.JobSearchFragment;
import cn.m15.app.sanbailiang.ui.dropdown.RoommateSearchFragment;
import cn.m15.app.sanbailiang.ui.dropdown.SearchCallback;
import cn.m15.app.sanbailiang.ui.dropdown.SortFragment;
import cn.m15.app.sanbailiang.ui.dropdown.TreasureDetailPage;
import cn.m15.app.sanbailiang.ui.dropdown.TreasureSearchFragment;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Exactly one adapter is created in onCreate, the one matching the flag, so the other three
 * adapter fields stay null; every method that touches an adapter first branches on the same flag
 * values.
 */
public class ItemListContainerActivity extends BaseActivity implements SearchCallback {
    /**
     * Current query, replaced by each SearchCallback call and changed in place by the page-index
     * methods, so logging and clicks always read the latest filter and page.
     */
    Search search;

    PullToRefreshListView listView;

    /**
     * Set to true in onCreate; the four SearchCallback methods start a load only while it is true.
     */
    boolean loadOnRefresh;
    ImageView emptyImage;
    TreasureListAdapter treasureAdapter;
    JobAdapter jobAdapter;
    HouseAdapter houseAdapter;

    RoommateAdapter roommateAdapter;

    /**
     * Both default to empty, so the rooms and roommates actions, which assign neither, still hold
     * non-null strings.
     */
    String keyword = "";
    String preId = "";
    /**
     * Chosen from the action in onCreate and used as the event name for every log in this
     * activity; an action outside the chain leaves it null.
     */
    String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemlist_container);
        // Every later method dereferences search, so the intent must carry a Search under the key
        // "search".
        search = (Search) getIntent().getSerializableExtra("search");

        loadOnRefresh = true;
        Bundle args = new Bundle();
        args.putSerializable("search", search);

        // For a nearby search the fragment container is revealed with a flip animation, and
        // onBackPressed hides it the same way.
        if ("search_nearby".equals(search.getAction())) {
            FlipAnimator.show(findViewById(R.id.search_container), getWindowManager());
        }

        // Maps the action to the event id. For pushed and topic items, flag 1 selects a separate
        // id; for example, get_topic_items with flag 0 gives PromotionResult, while with flag 1 it
        // gives a different id.
        String action = search.getAction();
        if ("search".equals(action)) {
            eventId = "SearchResult";
        } else if ("get_push_items".equals(action)) {
            if (search.getFlag() == 1) {
                eventId = "TaobaoGuidePush";
            } else {
                eventId = "PushList";
            }
        } else if ("get_topic_items".equals(action)) {
            if (search.getFlag() == 1) {
                eventId = "TaobaoGuideScene";
            } else {
                eventId = "PromotionResult";
            }
        } else if ("get_taobao_items".equals(action)) {
            eventId = "TaobaoGuideCategory";
        } else if ("search_nearby".equals(action)) {
            eventId = "Maplist";
        } else if ("search_jobs".equals(action)) {
            eventId = "SearchJobResult";
        } else if ("search_rooms".equals(action)) {
            eventId = "SearchHouseResult";
        } else if ("search_roommates".equals(action)) {
            eventId = "SearchRoommateResult";
        } else if ("get_zone_items".equals(action)) {
            eventId = "MyZoneResult";
        }
        // Derives keyword and preId for logging and for the fragment. The casts assume the Search
        // subtype matches the action: nearby, category and the fallback branch expect
        // SearchTreasure, and search_jobs expects SearchJob.
        if ("search_nearby".equals(action)) {
            keyword = ((SearchTreasure) search).getKeyword();
            preId = ((SearchTreasure) search).getCategoryName();
            // A null or empty category name becomes an empty string, so later appends never see
            // null.
            if (TextUtils.isEmpty(preId))
                preId = "";
        } else if ("get_taobao_items".equals(action)) {
            keyword = ((SearchTreasure) search).getCategoryName();
            preId = ((SearchTreasure) search).getPreId();
        } else if ("search_jobs".equals(action)) {
            keyword = ((SearchJob) search).getKeyword();
            // For jobs, preId is the job type turned into text; type 2 gives "2".
            preId = "" + ((SearchJob) search).getType();
        } else if ("get_zone_items".equals(action)) {
            // Zone results use the stored univ_name preference as the keyword, or empty when it is
            // unset.
            keyword = getStringPref("univ_name", "");
        } else if ("search_rooms".equals(search.getAction())
                || "search_roommates".equals(search.getAction())) {

        } else {
            // The search, push and topic actions, and any other action, use the default keyword
            // and the preId carried by the search.
            keyword = ((SearchTreasure) search).getDefaultKeyword();
            preId = ((SearchTreasure) search).getPreId();
        }

        // Room and roommate searches log Enter without keyword and preId; every other action
        // appends both to the recorder and puts them on the event. onResume, onPause and
        // onBackPressed repeat this split.
        if ("search_rooms".equals(search.getAction())
                || "search_roommates".equals(search.getAction())) {
            UbRecorder.getInstance().newRecord(eventId, "Enter").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Enter").send();
        } else {
            UbRecorder.getInstance().newRecord(eventId, "Enter")
                    .append(keyword).append(preId).save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Enter")
                    .put("title", keyword)
                    .put("preids", preId).send();
        }

        // The fragment receives the same event id, keyword and preId that were just logged.
        args.putString("event_id", eventId);
        args.putString("search_key", keyword);
        args.putString("pre_id", preId);

        FragmentTransaction mgr = getSupportFragmentManager().beginTransaction();

        TreasureDetailPage fragment;
        // The flag picks the fragment and the adapter together: 0 to 2 and unknown values give
        // item results, 3 gives jobs, 7 roommates and 8 houses. Within 0 to 2, a nearby search
        // gets the sort fragment instead of the item search fragment.
        switch (search.getFlag()) {
        case 0:
        case 1:
        case 2:
            if ("search_nearby".equals(search.getAction())) {
                fragment = new SortFragment();
            } else {
                fragment = new TreasureSearchFragment();
            }
            treasureAdapter = new TreasureListAdapter(this);
            break;
        case 3:
            fragment = new JobSearchFragment();
            jobAdapter = new JobAdapter(this);
            break;
        case 7:
            fragment = new RoommateSearchFragment();
            roommateAdapter = new RoommateAdapter(this);
            break;
        case 8:
            fragment = new HouseFilterFragment();
            houseAdapter = new HouseAdapter(this);
            break;
        default:
            fragment = new TreasureSearchFragment();
            treasureAdapter = new TreasureListAdapter(this);
            break;
        }

        fragment.setArguments(args);

        // showJobs finds the fragment again through the tag "my_fragment" to report result counts.
        mgr.add(R.id.search_container, fragment, "my_fragment");
        mgr.commit();

        emptyImage = (ImageView) findViewById(R.id.empty_imageview);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Mode.BOTH lets the list be pulled from either end, and both gestures go to the
        // RefreshListener created just below.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener(this));
        // Binds the adapter created in the switch above; the flag tests here must keep matching
        // those cases, or a null adapter would be bound.
        if (search.getFlag() == 3) {
            listView.getRefreshableView().setAdapter(jobAdapter);
        } else if (search.getFlag() == 8) {
            listView.getRefreshableView().setAdapter(houseAdapter);
        } else if (search.getFlag() == 7) {
            listView.getRefreshableView().setAdapter(roommateAdapter);
        } else {
            listView.getRefreshableView().setAdapter(treasureAdapter);
        }
        listView.getRefreshableView().setOnItemClickListener(new ItemClickListener(this));

    }

    @Override
    public final void onTreasureSearch(Search search) {
        this.search = search;
        listView.setMode(Mode.PULL_FROM_START);
        listView.setRefreshing();
        listView.setMode(Mode.BOTH);
        if (loadOnRefresh) {
            loadTreasures();
        }
    }

    @Override
    public final void onJobSearch(Search search) {
        this.search = search;
        listView.setMode(Mode.PULL_FROM_START);
        listView.setRefreshing();
        listView.setMode(Mode.BOTH);
        if (loadOnRefresh) {
            loadJobs();
        }
    }

    @Override
    public final void onSearchRefresh(Search search) {
        this.search = search;
        listView.setMode(Mode.PULL_FROM_START);
        listView.setRefreshing();
        listView.setMode(Mode.BOTH);
        if (loadOnRefresh) {
            loadHouses();
        }
    }

    @Override
    public final void onSearchDetail(Search search) {
        this.search = search;
        listView.setMode(Mode.PULL_FROM_START);
        listView.setRefreshing();
        listView.setMode(Mode.BOTH);
        if (loadOnRefresh) {
            loadRoommates();
        }
    }

    /**
     * Each load starts a fresh task that holds this activity and the current search object, so
     * page-index changes made before the call decide which page is fetched.
     */
    final void loadTreasures() {
        new SearchTreasureTask(this, search).execute();
    }

    final void loadJobs() {
        new SearchJobTask(this, search).execute();
    }

    final void loadHouses() {
        new SearchHouseTask(this, search).execute();
    }

    final void loadRoommates() {
        new SearchRoommateTask(this, search).execute();
    }

    // list positions include the pull-to-refresh header, hence position - 1
    void openItem(int position) {
        // Flag 3 means jobs. The job is marked scanned before the detail opens with request code
        // 1, so that onActivityResult can redraw the list with the flag.
        if (search.getFlag() == 3) {
            Job item = (Job) jobAdapter.getItem(position - 1);
            item.setScaned(true);
            Intent intent = new Intent(this, CommonWebviewActivity.class);
            // The job id is formatted into the detail page address opened in the web view.
            intent.setData(Uri.parse(String.format(
                    "http://cn.indeed.com/m/viewjob?jk=%s&indpubnum=YOUR_PUBLISHER_ID",
                    item.getId())));
            intent.putExtra("allow_override", true);
            intent.putExtra("WebViewType", "job");
            intent.putExtra("job", item);
            startActivityForResult(intent, 1);
            JobApi.saveScannedJob(this, item);
            // The SearchJob's isNew value is logged as the last record field and also put on the
            // event.
            int isNew = ((SearchJob) search).getIsNew();
            UbRecorder.getInstance().newRecord(eventId, "EnterJobDetail")
                    .append(keyword).append(preId).append("" + isNew).save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "EnterJobDetail")
                    .put("title", keyword)
                    .put("preids", preId)
                    .put("\u6392\u5e8f\u65b9\u5f0f", "" + isNew).send();
        } else if (search.getFlag() == 8) {
            // Flag 8 means houses. Rent types 0 and 1 select different page paths, each with the
            // house id appended.
            House item = (House) houseAdapter.getItem(position - 1);
            Intent intent = new Intent(this, CommonWebviewActivity.class);
            if (item.getRentType() == 0) {
                intent.setData(Uri.parse("http://m.99fang.com/rent/p" + item.getId()));
            } else if (item.getRentType() == 1) {
                intent.setData(Uri.parse("http://m.99fang.com/rent/f" + item.getId()));
            }
            intent.putExtra("allow_override", true);
            startActivity(intent);
            UbRecorder.getInstance().newRecord(eventId, "EnterHouseDetail").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "EnterHouseDetail").send();
        } else if (search.getFlag() == 7) {
            // Flag 7 means roommates. Rent types 4, 5 and 6 each select their own share page, with
            // the rent id appended.
            Roommate item = (Roommate) roommateAdapter.getItem(position - 1);
            Intent intent = new Intent(this, CommonWebviewActivity.class);
            if (item.getRentType() == 4) {
                intent.setData(Uri.parse("http://mapi.99fang.com/tsb/hezu_crawl_share/" + item.getRentId()));
            } else if (item.getRentType() == 5) {
                intent.setData(Uri.parse("http://mapi.99fang.com/tsb/chuzu_share/" + item.getRentId()));
            } else if (item.getRentType() == 6) {
                intent.setData(Uri.parse("http://mapi.99fang.com/v2r1/qiuzu_share/" + item.getRentId()));
            }
            intent.putExtra("allow_override", true);
            startActivity(intent);
            UbRecorder.getInstance().newRecord(eventId, "EnterRoommateDetail").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "EnterRoommateDetail").send();
        } else {
            // For flag 1 with a non-empty pid, the preId field is overwritten as pid, then an
            // underscore, then tsbCid, and sent as page_id. For example, pid 12 with no tsbCid
            // gives "12_". Later Show, Hidden and Back logs also use this new preId.
            String pid = ((SearchTreasure) search).getPid();
            if (search.getFlag() == 1 && !TextUtils.isEmpty(pid)) {
                String tsbCid = ((SearchTreasure) search).getTsbCid();
                preId = pid + "_" + (TextUtils.isEmpty(tsbCid) ? "" : tsbCid);
            }
            Treasure item = (Treasure) treasureAdapter.getItem(position - 1);
            Intent intent = new Intent(this, TreasureDetailContainerActivity.class);
            intent.putExtra("get_taobao_details", item);
            intent.putExtra("page_id", preId);
            startActivity(intent);
            // Zone results log only the keyword, with no preId or sort type.
            if ("get_zone_items".equals(search.getAction())) {
                UbRecorder.getInstance().newRecord(eventId, "EnterTreasureDetail")
                        .append(keyword).save();
                EventBuilderFactory.createEventBuilder(activity, eventId)
                        .put("LabelName", "EnterTreasureDetail")
                        .put("\u5927\u5b66", keyword).send();
            } else {
                // The current sort type is logged as the last record field and also put on the
                // event.
                int sortType = ((SearchTreasure) search).getSortType();
                String currentPid = ((SearchTreasure) search).getPid();
                if (search.getFlag() == 1 && !TextUtils.isEmpty(currentPid)) {
                    String tsbCid = ((SearchTreasure) search).getTsbCid();
                    preId = currentPid + "_" + (TextUtils.isEmpty(tsbCid) ? "" : tsbCid);
                }
                UbRecorder.getInstance().newRecord(eventId, "EnterTreasureDetail")
                        .append(keyword).append(preId).append("" + sortType).save();
                EventBuilderFactory.createEventBuilder(activity, eventId)
                        .put("LabelName", "EnterTreasureDetail")
                        .put("title", keyword)
                        .put("preids", preId)
                        .put("\u6392\u5e8f\u65b9\u5f0f", "" + sortType).send();
            }
        }
    }

    /**
     * Fills the job list from one page; null data changes nothing.
     */
    void showJobs(PagableData data) {
        if (data != null) {
            ArrayList items = data.getData();
            if (items != null && items.size() > 0) {
                // Page 0 is a fresh search, so existing rows are cleared before the new page is
                // added, and later pages append. An empty page after the first shows the
                // no-more-items toast instead.
                if (search.getPageIndex() == 0) {
                    jobAdapter.clearJobs();
                }
                try {
                    // Cast to JobSearchFragment because showJobs is used for flag 3, where
                    // onCreate added that fragment under this tag.
                    JobSearchFragment fragment = (JobSearchFragment) getSupportFragmentManager().findFragmentByTag("my_fragment");
                    // The range is computed before addJobs, so the current count is the number of
                    // earlier items. For example, with 20 rows shown and a page of 20, the range
                    // is 21 to 40 of total.
                    int total = data.getTotal();
                    fragment.showResultCount(total, jobAdapter.getCount() + 1,
                            jobAdapter.getCount() + data.getData().size());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                jobAdapter.addJobs(items);
            } else if (search.getPageIndex() > 0) {
                showToast(getString(R.string.no_more_items));
            }
            // Visibility follows the adapter count after the update, so an empty result shows the
            // empty image in place of the list.
            if (jobAdapter.getCount() > 0) {
                emptyImage.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            // After a first page the list is placed at row 1, the first row after the refresh
            // header.
            if (search.getPageIndex() == 0) {
                listView.getRefreshableView().setSelection(1);
            }
        }
    }

    /**
     * cityMode is 1 when the search has no city and 0 otherwise, and it is passed to the adapter
     * as the layout mode before items are added. The result itself must not be null.
     */
    void showTreasures(SearchTreasureResult result) {
        int cityMode = TextUtils.isEmpty(search.getCity()) ? 1 : 0;
        ArrayList cateList = result.getCateList();
        PagableData treasureList = result.getTreasureList();
        // Unlike showJobs, page 0 clears before the result is checked, so an empty first page
        // empties the list.
        if (search.getPageIndex() == 0) {
            treasureAdapter.clear();
        }
        if (treasureList != null) {
            ArrayList items = treasureList.getData();
            if (items != null && items.size() > 0) {
                treasureAdapter.setLayoutMode(cityMode);
                treasureAdapter.addTreasures(items);
            } else if (search.getPageIndex() > 0) {
                showToast(getString(R.string.no_more_items));
            }
        }
        if (treasureAdapter.getCount() > 0) {
            emptyImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        if (search.getPageIndex() == 0) {
            listView.getRefreshableView().setSelection(1);
        }
        // Category counts from the result replace the counts kept by the shared category manager.
        if (cateList != null) {
            // The category counts are written between resetCounts and sumSubCategoryCounts.
            TaobaoCategoryManager.getInstance().resetCounts(activity);
            if (cateList != null) {
                for (int i = 0; i < cateList.size(); i++) {
                    // Each category's count is stored under its id.
                    TaobaoCategoryManager.getInstance().setCategoryCount(activity,
                            ((TaobaoCategory) cateList.get(i)).getId(),
                            ((TaobaoCategory) cateList.get(i)).getCount());
                }
                TaobaoCategoryManager.getInstance().sumSubCategoryCounts(activity);
            }
        }
    }

    /**
     * Back to page 0, so the next showJobs replaces rows instead of appending.
     */
    void refreshJobs() {
        search.setPageIndex(0);
        loadJobs();
    }

    /**
     * Works like showJobs, but an empty first page also clears the adapter, so the empty image
     * shows.
     */
    void showHouses(PagableData data) {
        if (data != null) {
            ArrayList items = data.getData();
            if (items != null && items.size() > 0) {
                if (search.getPageIndex() == 0) {
                    houseAdapter.clearHouses();
                }
                houseAdapter.addHouses(items);
            } else if (search.getPageIndex() > 0) {
                showToast(getString(R.string.no_more_items));
            } else {
                houseAdapter.clearHouses();
            }
            if (houseAdapter.getCount() > 0) {
                emptyImage.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            if (search.getPageIndex() == 0) {
                listView.getRefreshableView().setSelection(1);
            }
        }
    }

    void refreshHouses() {
        search.setPageIndex(0);
        loadHouses();
    }

    /**
     * Works like showHouses, but for roommates.
     */
    void showRoommates(PagableData data) {
        if (data != null) {
            ArrayList items = data.getData();
            if (items != null && items.size() > 0) {
                if (search.getPageIndex() == 0) {
                    roommateAdapter.clear();
                }
                roommateAdapter.addRoommates(items);
            } else if (search.getPageIndex() > 0) {
                showToast(getString(R.string.no_more_items));
            } else {
                roommateAdapter.clear();
            }
            if (roommateAdapter.getCount() > 0) {
                emptyImage.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // The roommate empty state swaps in its own image before showing it.
                emptyImage.setImageResource(R.drawable.empty_friend);
                emptyImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            if (search.getPageIndex() == 0) {
                listView.getRefreshableView().setSelection(1);
            }
        }
    }

    /**
     * Back to page 0, so showRoommates replaces rows.
     */
    void refreshRoommates() {
        search.setPageIndex(0);
        loadRoommates();
    }

    /**
     * Back to page 0, so showTreasures clears before adding.
     */
    void refreshTreasures() {
        search.setPageIndex(0);
        loadTreasures();
    }

    /**
     * Room, roommate and zone searches skip refresh logging; the other actions log RefreshList.
     */
    void recordRefresh() {
        if (!"search_rooms".equals(search.getAction()) && !"search_roommates".equals(search.getAction())
                && !"get_zone_items".equals(search.getAction())) {
            UbRecorder.getInstance().newRecord(eventId, "RefreshList").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "RefreshList").send();
        }
    }

    /**
     * Advances the shared page index before loading, so the result is appended; for example, index
     * 2 becomes 3 and page 3 is requested.
     */
    void loadNextJobs() {
        int pageIndex = search.getPageIndex();
        search.setPageIndex(pageIndex + 1);
        loadJobs();
    }

    /**
     * Same paging step for houses.
     */
    void loadNextHouses() {
        int pageIndex = search.getPageIndex();
        search.setPageIndex(pageIndex + 1);
        loadHouses();
    }

    /**
     * Same paging step for roommates.
     */
    void loadNextRoommates() {
        int pageIndex = search.getPageIndex();
        search.setPageIndex(pageIndex + 1);
        loadRoommates();
    }

    /**
     * Same paging step for items.
     */
    void loadNextTreasures() {
        int pageIndex = search.getPageIndex();
        search.setPageIndex(pageIndex + 1);
        loadTreasures();
    }

    /**
     * Logs the page index as it stands at call time, so a call after a loadNext method logs the
     * page just requested. Room, roommate and zone searches are skipped.
     */
    void recordNextPage() {
        if (!"search_rooms".equals(search.getAction()) && !"search_roommates".equals(search.getAction())
                && !"get_zone_items".equals(search.getAction())) {
            UbRecorder.getInstance().newRecord(eventId, "LoadNextPage")
                    .append("" + search.getPageIndex()).save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "LoadNextPage")
                    .put("\u5206\u9875\u7d22\u5f15", "" + search.getPageIndex()).send();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the job detail opened in openItem; redrawing the job adapter picks up
        // the scanned mark set before it opened.
        if (requestCode == 1
                && search.getFlag() == 3) {
            jobAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show and Hidden bracket each visible period, with the same split as Enter: rooms and
        // roommates log the bare event, and the rest add keyword and preId.
        if ("search_rooms".equals(search.getAction())
                || "search_roommates".equals(search.getAction())) {
            UbRecorder.getInstance().newRecord(eventId, "Show").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Show").send();
        } else {
            UbRecorder.getInstance().newRecord(eventId, "Show")
                    .append(keyword).append(preId).save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Show")
                    .put("title", keyword)
                    .put("preids", preId).send();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume with the Hidden label.
        if ("search_rooms".equals(search.getAction())
                || "search_roommates".equals(search.getAction())) {
            UbRecorder.getInstance().newRecord(eventId, "Hidden").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Hidden").send();
        } else {
            UbRecorder.getInstance().newRecord(eventId, "Hidden")
                    .append(keyword).append(preId).save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Hidden")
                    .put("title", keyword)
                    .put("preids", preId).send();
        }
    }

    @Override
    public void onBackPressed() {
        // A nearby search flips the container away and gives the animation a FinishListener; every
        // other action goes straight to the default back handling. The Back event is logged in
        // both cases as soon as back is handled.
        if ("search_nearby".equals(search.getAction())) {
            FlipAnimator.hide(findViewById(R.id.search_container),
                    getWindowManager(), new FinishListener(this));
        } else
            super.onBackPressed();

        if ("search_rooms".equals(search.getAction())
                || "search_roommates".equals(search.getAction())) {
            UbRecorder.getInstance().newRecord(eventId, "Back").save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Back").send();
        } else {
            UbRecorder.getInstance().newRecord(eventId, "Back")
                    .append(keyword).append(preId).save();
            EventBuilderFactory.createEventBuilder(activity, eventId)
                    .put("LabelName", "Back")
                    .put("title", keyword)
                    .put("preids", preId).send();
        }
    }

}
