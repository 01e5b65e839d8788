/*
 * Paged list of sellers with four category tabs and pull-to-refresh at both ends. loadSellers
 * starts a SellerShowLoadTask for the current page and category. The result comes back through
 * onSellersLoaded, which appends to the adapter's list or, during a refresh, replaces it. Choosing
 * a tab resets page to 0 and sets refreshing before loading, while loadNextPage advances page for
 * the next chunk. Tapping a seller opens TsbUserActivity for that seller id.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.adapter.SellerClickListener;
import cn.m15.app.sanbailiang.ui.adapter.SellerShowAdapter;
import cn.m15.lib.tracking.UbRecorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SellerShowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        SellerClickListener {
    private RadioGroup filterGroup;
    private RadioButton tabFirst;
    private RadioButton tabSecond;
    private RadioButton tabThird;
    private RadioButton tabFourth;
    PullToRefreshListView refreshList;
    private ListView sellerList;
    SellerShowAdapter sellerAdapter;
    ImageView emptyView;
    /**
     * Zero-based page index sent to the task; it starts at 0, and in this class only loadNextPage
     * raises it.
     */
    int page;
    /**
     * Category code 0 to 3, one per tab, sent with every load.
     */
    private int category;
    /**
     * Set by a tab change so the next result replaces the list; onSellersLoaded clears it again.
     */
    boolean refreshing;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_show);
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(getString(R.string.title_seller_show));

        filterGroup = (RadioGroup) findViewById(R.id.group);
        tabFirst = (RadioButton) findViewById(R.id.tab_first);
        tabSecond = (RadioButton) findViewById(R.id.tab_second);
        tabThird = (RadioButton) findViewById(R.id.tab_third);
        tabFourth = (RadioButton) findViewById(R.id.tab_fourth);
        filterGroup.setOnCheckedChangeListener(this);
        UbRecorder.getInstance().newRecord("SellerShow", "Enter").submit();
        loading = true;

        category = 0;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        emptyView = (ImageView) findViewById(R.id.seller_empty_view);
        refreshList = (PullToRefreshListView) findViewById(R.id.seller_list_view);
        // BOTH allows pulling down at the top and up at the bottom; SellerShowRefreshListener
        // handles what each pull does.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new SellerShowRefreshListener(this));

        sellerList = refreshList.getRefreshableView();
        // The adapter is given the screen width in pixels, read from the default display above.
        sellerAdapter = new SellerShowAdapter(activity, screenWidth);
        sellerList.setAdapter(sellerAdapter);
        loadSellers();
    }

    final void loadSellers() {
        // The task gets page, page size 14 and category as strings, e.g. {"2", "14", "1"} for the
        // third page of the second tab.
        new SellerShowLoadTask(this).execute(new String[] {"" + page, "" + 14, "" + category});
    }

    final void loadNextPage() {
        // page is raised before loading so the request asks for the next page, and refreshing is
        // not set here, so the result is appended.
        page++;
        loadSellers();
    }

    /**
     * During a refresh the adapter is cleared first, so the result replaces the list. An empty
     * result shows a toast only past the first page; with nothing at all, the empty view replaces
     * the list. refreshing is cleared here and, after a failed load, by the task.
     */
    final void onSellersLoaded(PagableData data) {
        ArrayList sellers = data.getData();
        if (refreshing) {
            sellerAdapter.clearSellers();
        }
        if (sellers != null && sellers.size() > 0) {
            sellerAdapter.addSellers(sellers);
        } else if (page > 0) {
            showToast(getString(R.string.no_more_items));
        }
        if (sellerAdapter.getCount() > 0) {
            refreshList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        refreshing = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // An id that matches none of the four tabs leaves category unchanged, but the list still
        // reloads.
        if (id == tabFirst.getId()) {
            category = 0;
        } else if (id == tabSecond.getId()) {
            category = 1;
        } else if (id == tabThird.getId()) {
            category = 2;
        } else if (id == tabFourth.getId()) {
            category = 3;
        }

        // reload from the top for the chosen category
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // setRefreshing runs while only pull-from-start is allowed, so the top refresh indicator
        // is the one shown; BOTH is restored right after so bottom pulls still work.
        refreshList.setRefreshing();
        sellerList.setSelection(0);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // page and refreshing are reset before loadSellers so the first page of the new category
        // replaces the old rows.
        page = 0;
        refreshing = true;
        loadSellers();
    }

    @Override
    public final void onSellerClick(String sellerId) {
        // An empty or null seller id does nothing, not even the tracking record.
        if (TextUtils.isEmpty(sellerId)) {
            return;
        }
        Intent intent = new Intent(this, TsbUserActivity.class);
        intent.putExtra("user_id", sellerId);
        intent.putExtra("isFromSellerShow", true);
        startActivity(intent);
        UbRecorder.getInstance().newRecord("SellerShow", "EnterSellerDetail").submit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("SellerShow", "Show").submit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("SellerShow", "Hidden").submit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("SellerShow", "Back").submit();
    }
}
