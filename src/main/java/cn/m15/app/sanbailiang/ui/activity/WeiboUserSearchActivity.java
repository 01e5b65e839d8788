/*
 * Shows Weibo users matching the keyword passed in the "search_keyword" extra. onCreate starts a
 * WeiboUserSearchTask with the keyword and "50" as its two arguments, and onSearchResults appends
 * returned users to results, refreshes the adapter and toggles the empty text.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.adapter.FriendAdapter;

import java.util.ArrayList;

public class WeiboUserSearchActivity extends BaseActivity {
    
    TextView emptyView;
    private ListView resultListView;
    FriendAdapter resultAdapter;
    
    ArrayList results = new ArrayList();
    private String keyword;
    Activity searchActivity = this;

    /**
     * 追加搜索结果，并切换空视图的显示
     */
    static void onSearchResults(WeiboUserSearchActivity activity, ArrayList list) {
        // A null or empty page adds nothing, but the adapter is still reset and the empty text
        // shown if no results exist yet.
        if (list != null && list.size() > 0) {
            activity.results.addAll(list);
        }
        activity.resultAdapter.setFriends(activity.results);
        if (activity.results.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weibo_user_search);
        setupNavigationBar(R.id.navigation_bar);
        
        setTitle(getString(R.string.title_weibo_search));
        
        resultListView = (ListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.text_empty);
        
        keyword = getIntent().getStringExtra("search_keyword");
        
        resultListView.setOnItemClickListener(new WeiboUserSearchClickListener(this));
        resultAdapter = new FriendAdapter(this);
        resultListView.setAdapter(resultAdapter);
        // The search starts once, on creation; nothing here clears results, so each delivered page
        // adds to earlier ones.
        new WeiboUserSearchTask(this, (byte) 0).execute(new String[]{keyword, "50"});
    }
}
