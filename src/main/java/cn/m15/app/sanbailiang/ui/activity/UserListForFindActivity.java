/*
 * Finds users either by keyword search or, when the "action" extra is "search_weibo_friend", as a
 * fixed list of Weibo friends. In Weibo mode the search bar is hidden, pulling is disabled and the
 * list loads at once. Otherwise nothing loads until a search is made, and pulling at the end
 * fetches further pages. loadUsers starts a FindUserPageTask; onUsersLoaded merges the returned
 * users into the shared list and toggles the empty image. Follow buttons, and follow results
 * returned with request code 0, work as in the friends list.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.User;
import cn.m15.app.sanbailiang.ui.adapter.FollowListener;
import cn.m15.app.sanbailiang.ui.adapter.UserListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;

public class UserListForFindActivity extends BaseActivity implements FollowListener {
    UserListAdapter adapter;
    PullToRefreshListView pullToRefreshList;
    ListView listView;
    private Button searchButton;
    EditText searchInput;
    /**
     * Set by loadUsers on every call; in Weibo mode it is always true.
     */
    boolean isRefresh;
    String keyword;
    private View searchLayout;
    int page;
    ArrayList users = new ArrayList();
    String action;
    int clickedPosition;
    ImageView emptyView;
    /**
     * Read and cleared by onUsersLoaded; while it is true, the next result replaces the list
     * instead of extending it.
     */
    boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_user_list_search);

        setupNavigationBar(R.id.bn_user_list);

        Intent intent = getIntent();

        action = intent.getStringExtra("action");

        searchLayout = findViewById(R.id.search_content);
        searchButton = (Button) findViewById(R.id.search);
        searchInput = (EditText) findViewById(R.id.keyword);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        emptyView = (ImageView) findViewById(R.id.empty);

        if ("search_weibo_friend".equals(action)) {
            setTitle(R.string.find_weibo_friends);
            searchLayout.setVisibility(View.GONE);
            pullToRefreshList.setMode(Mode.DISABLED);
        } else {
            setTitle(R.string.find_friends);
            pullToRefreshList.setMode(Mode.PULL_FROM_END);
        }
        pullToRefreshList.setOnRefreshListener(new FindUserListRefreshListener(this));

        listView = pullToRefreshList.getRefreshableView();
        searchButton.setOnClickListener(new FindUserSearchClickListener(this));

        adapter = new UserListAdapter(activity);
        adapter.setFollowListener(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FindUserItemClickListener(this));

        if ("search_weibo_friend".equals(action)) {
            loadUsers(false);
        }
    }

    void loadNextPage() {
        page++;
        // In Weibo mode the page number is not sent, so this requests the same list again; pulling
        // is disabled in that mode.
        loadUsers(false);
    }

    void onUsersLoaded(ArrayList list) {
        // A new search replaces the current results
        if (refreshing) {
            // The list is cleared before the empty check, so a search with no matches empties the
            // list and shows the empty image.
            users.clear();
        }

        if (list != null && list.size() > 0) {
            users.addAll(list);
            adapter.setUsers(users);
            if (refreshing) {
                // After a fresh search the list is moved to position 1.
                listView.setSelection(1);
            }
        } else if (page > 0) {
            showMessage(getString(R.string.no_more_data));
        }

        if (users.size() > 0) {
            emptyView.setVisibility(View.GONE);
            pullToRefreshList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
        }

        refreshing = false;
    }

    @Override
    public final void onFollowClick(Button bn, int position) {
        if (users.size() == 0) {
            return;
        }

        clickedPosition = position;

        // Same rule as the friends list: the remove label means unfollow, and anything else means
        // follow.
        if (getString(R.string.follow_remove).equals(bn.getText())) {
            followUser("unfollow",
                    ((User) users.get(position)).getTsbUid());
        } else {
            followUser("follow",
                    ((User) users.get(position)).getTsbUid());
        }
    }

    void loadUsers(boolean refresh) {
        if ("search_weibo_friend".equals(action)) {
            isRefresh = true;
            // Weibo mode ignores both the refresh flag and the page number, and sends empty
            // strings in their places.
            new FindUserPageTask(this).execute(new String[] {"search_weibo_friend", "", "", ""});
        } else {
            isRefresh = refresh;
            // The argument order here is kind, page, size, keyword, e.g. {"search_friend", "0",
            // "10", "tea"} for the first page of a search for "tea".
            new FindUserPageTask(this).execute(new String[] {"search_friend", page + "",
                    10 + "", keyword});
        }
    }

    private void followUser(String action, String tsbUid) {
        new FindUserSearchTask(this, action)
                .execute(new String[] {action, tsbUid});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0 :
                if (resultCode == RESULT_OK && data != null) {
                    String actionFor = data.getStringExtra("action");
                    String userIdFor = data.getStringExtra("user_id");
                    // Updates the returned user's follow state in the adapter in place.
                    adapter.updateFollowStateByUid(actionFor, userIdFor);
                }
                break;
        }
    }
}
