/*
 * Lists the signed-in user's treasures one page at a time, ten per page. loadTreasures starts a
 * TreasureFetchTask with the user id, sort type and page number. onTreasuresLoaded merges a
 * returned page into the adapter, and loadNextPage advances the page counter before loading. The
 * two tabs switch sortType between 0 and 2, reset to page 0 and set resetOnLoad so that the next
 * page replaces the list. Each lifecycle event is logged both to UbRecorder and through
 * EventBuilderFactory.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.TreasureListAdapter;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyTreasureListActivity
  extends BaseActivity
  implements View.OnClickListener
{
  TreasureListAdapter adapter;
  ImageView emptyView;
  private TextView tabFirst;
  private View tabSecond;
  PullToRefreshListView listView;
  private ListView innerListView;
  /**
   * The page number is zero-based. It is reset to 0 on create and on every tab click.
   */
  int page = 0;
  private int sortType = 0;
  boolean needReload;
  /**
   * When this is true, the next loaded page clears the adapter before adding items. It is set
   * false after every load.
   */
  boolean resetOnLoad;
  
  final void loadNextPage()
  {
    // The counter is incremented before loading, so the first call after the initial load requests
    // page 1.
    this.page += 1;
    loadTreasures();
  }
  
  final void onTreasuresLoaded(ApiData data)
  {
    // The response payload is expected to be a PagableData.
    ArrayList items = ((PagableData)data.getData()).getData();
    // The adapter is cleared even when the new page is empty, so switching to a sort with no items
    // shows the empty view.
    if (this.resetOnLoad) {
      this.adapter.clear();
    }
    // An empty first page stays silent, while an empty later page shows the no-more-items toast.
    if ((items != null) && (items.size() > 0)) {
      this.adapter.addTreasures(items);
    } else if (this.page > 0) {
      showToast(getString(R.string.no_more_items));
    }
    // Visibility follows the adapter's total count, not the size of this page. If page 2 comes
    // back empty while 20 items are shown, the list stays visible.
    if (this.adapter.getCount() > 0)
    {
      this.listView.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
    }
    else
    {
      this.listView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
    }
    this.resetOnLoad = false;
  }
  
  final void openTreasureDetail(Treasure treasure)
  {
    Intent intent = new Intent(this.activity, TreasureDetailContainerActivity.class);
    intent.putExtra("get_taobao_details", treasure);
    intent.putExtra("page_id", "MyPublishView");
    startActivity(intent);
    UbRecorder.getInstance().newRecord("MyTreasures", "EnterTreasureDetail").commit();
    EventBuilderFactory.createEventBuilder(this.activity, "MyTreasures").put("LabelName", "EnterTreasureDetail").send();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_treasure_list);
    setupNavigationBar(R.id.titlebar);
    setTitle(R.string.my_treasure);
    this.needReload = true;
    this.resetOnLoad = true;
    this.listView = ((PullToRefreshListView)findViewById(R.id.list_view));
    this.emptyView = ((ImageView)findViewById(R.id.empty_view));
    this.tabFirst = ((TextView)findViewById(R.id.tab_first));
    this.tabSecond = findViewById(R.id.tab_second);
    this.tabFirst.setOnClickListener(this);
    this.tabSecond.setOnClickListener(this);
    UbRecorder.getInstance().newRecord("MyTreasures", "Enter").commit();
    EventBuilderFactory.createEventBuilder(this.activity, "MyTreasures").put("LabelName", "Enter").send();
    // Pulling past the bottom of the list triggers the refresh listener, which is how further
    // pages are requested.
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    this.listView.setOnRefreshListener(new TreasureRefreshListener(this));
    this.innerListView = this.listView.getRefreshableView();
    this.adapter = new TreasureListAdapter(this.activity);
    this.innerListView.setAdapter(this.adapter);
    this.innerListView.setOnItemClickListener(new TreasureItemClickListener2(this));
    loadTreasures();
  }
  
  final void loadTreasures()
  {
    // All four task arguments are strings, in this order: user id, sort type, page and page size.
    new TreasureFetchTask(this).execute(new String[] { AccountApi.getTsbUid(this), "" + this.sortType, "" + this.page, "10" });
  }
  
  protected void onResume()
  {
    super.onResume();
    UbRecorder.getInstance().newRecord("MyTreasures", "Show").commit();
    EventBuilderFactory.createEventBuilder(this.activity, "MyTreasures").put("LabelName", "Show").send();
  }
  
  protected void onPause()
  {
    super.onPause();
    UbRecorder.getInstance().newRecord("MyTreasures", "Hidden").commit();
    EventBuilderFactory.createEventBuilder(this.activity, "MyTreasures").put("LabelName", "Hidden").send();
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
    UbRecorder.getInstance().newRecord("MyTreasures", "Back").commit();
    EventBuilderFactory.createEventBuilder(this.activity, "MyTreasures").put("LabelName", "Back").send();
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.tab_first: 
      this.sortType = 0;
      this.needReload = true;
      this.resetOnLoad = true;
      this.tabFirst.setBackgroundResource(R.drawable.account_tab_left_activated);
      this.tabSecond.setBackgroundResource(R.drawable.account_tab_right);
      break;
    case R.id.tab_second: 
      this.sortType = 2;
      this.needReload = true;
      this.resetOnLoad = true;
      this.tabFirst.setBackgroundResource(R.drawable.account_tab_left);
      this.tabSecond.setBackgroundResource(R.drawable.account_tab_right_activated);
      break;
    }
    // This runs after either tab is clicked, including the tab that is already active. It scrolls
    // to the top, restarts at page 0 and reloads.
    this.innerListView.setSelection(0);
    this.page = 0;
    loadTreasures();
  }
}
