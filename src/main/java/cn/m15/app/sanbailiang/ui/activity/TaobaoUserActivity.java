/*
 * Lists one user's treasures, page by page, for the "nick" given in the intent extras.
 * requestTreasures starts TaobaoUserLoadTask with nick, page and a page size of 15. The static
 * helpers let outside callbacks advance the page (loadNextPage), append results (showTreasures)
 * and reset the loading flag (clearLoading). Pull-up refresh goes to TaobaoUserRefreshListener; a
 * tap opens the treasure detail screen and logs the treasure's ids. Lifecycle and back events are
 * logged to two trackers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.TreasureAdapter;
import cn.m15.app.sanbailiang.ui.adapter.TreasureListener;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TaobaoUserActivity extends BaseActivity implements TreasureListener {
    PullToRefreshListView refreshListView;
    TreasureAdapter treasureAdapter;
    /**
     * Zero-based page index. It is only ever incremented, so a fresh list needs a new activity.
     */
    int page = 0;

    private ListView listView;
    private String nick;
    private TextView nickText;
    TextView countText;

    /**
     * Set true in onCreate and cleared only through clearLoading.
     */
    boolean loading;

    static void loadNextPage(TaobaoUserActivity instance) {
        // The page is incremented before the request, so the first "load more" asks for page 1.
        instance.page++;
        instance.requestTreasures();
    }

    static void showTreasures(TaobaoUserActivity instance, PagableData data) {
        // A non-empty page is appended, and the count text becomes the total plus a suffix; for
        // example, a total of 42 shows "42" followed by the suffix string. An empty first page
        // leaves the list empty and the count at "0". An empty later page only shows a toast.
        ArrayList list = data.getData();
        if (list != null && list.size() > 0) {
            instance.treasureAdapter.addTreasures(list);
            instance.countText.setText(data.getTotal() + instance.getString(R.string.text_treasure_count_suffix));
        } else if (instance.page > 0) {
            instance.showToast(instance.getString(R.string.message_no_more_data));
        }
    }

    static boolean clearLoading(TaobaoUserActivity instance) {
        // Always returns false.
        instance.loading = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_tab_star_content);
        setupNavigationBar(R.id.ui_navigation_bar);
        this.loading = true;

        refreshListView = (PullToRefreshListView) findViewById(R.id.ui_find_treasure_refresh_view);
        nickText = (TextView) findViewById(R.id.ui_tab_star_rank_nick_text);
        countText = (TextView) findViewById(R.id.ui_tab_star_rank_total_text);
        // Only the list end can be pulled, which serves as "load more".
        refreshListView.setMode(Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new TaobaoUserRefreshListener(this));
        listView = refreshListView.getRefreshableView();

        // The launching intent must carry a "nick" extra.
        nick = this.getIntent().getExtras().getString("nick");
        nickText.setText(nick);
        countText.setText("0");

        treasureAdapter = new TreasureAdapter(this.activity);
        treasureAdapter.setListener(this);
        listView.setAdapter(treasureAdapter);

        UbRecorder.getInstance().record("UserProfile", "Enter").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "UserProfile").addParam("LabelName", "Enter").commit();

        this.requestTreasures();
    }

    final void requestTreasures() {
        TaobaoUserLoadTask loader = new TaobaoUserLoadTask(this);
        // Arguments are nick, page number as text, and page size 15.
        loader.execute(new String[] {nick, "" + page, "15"});
    }

    @Override
    public final void onTreasureClick(int position) {
        // The position is passed straight to the adapter's getItem.
        Treasure tb = (Treasure) this.treasureAdapter.getItem(position);
        Intent intent = new Intent(this, TreasureDetailContainerActivity.class);
        intent.putExtra("get_taobao_details", tb);
        // page_id "UserProfile" is copied by TreasureDetailContainerActivity into the fragment
        // arguments.
        intent.putExtra("page_id", "UserProfile");
        this.startActivity(intent);

        UbRecorder.getInstance().record("UserProfile", "EnterTreasureDetail").addArg(tb.getTsbId()).addArg(tb.getTbId()).commit();
        EventBuilderFactory.createEventBuilder(this.activity, "UserProfile").addParam("LabelName", "EnterTreasureDetail").addParam("\u6dd8\u8eab\u8fb9\u5546\u54c1id", tb.getTsbId()).addParam("\u6dd8\u5b9d\u5546\u54c1id", tb.getTbId()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UbRecorder.getInstance().record("UserProfile", "Show").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "UserProfile").addParam("LabelName", "Show").commit();
    }

    @Override
    protected void onPause() {
        super.onPause();

        UbRecorder.getInstance().record("UserProfile", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "UserProfile").addParam("LabelName", "Hidden").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        UbRecorder.getInstance().record("UserProfile", "Back").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "UserProfile").addParam("LabelName", "Back").commit();
    }
}
