/*
 * Shows a paged list of a user's friends or followers, chosen by the intent's "action" extra, for
 * the user id in its "user_id" extra. loadUsers starts a UserListPageTask for the current page.
 * onUsersLoaded appends each page to the shared users list, refreshes the adapter and switches
 * between the list and an empty-state image; on the first load it also stores the total in the
 * saved account info. Rows can be followed or unfollowed through onFollowClick, and a follow
 * result returned with request code 0 updates the matching row. Lifecycle and back events are
 * recorded under "Follows".
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.User;
import cn.m15.app.sanbailiang.ui.adapter.FollowListener;
import cn.m15.app.sanbailiang.ui.adapter.UserListAdapter;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.lib.tracking.UbRecorder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;

public class UserListActivity extends BaseActivity implements FollowListener {
    /**
     * Accumulates every loaded page in order; rows and follow clicks index into this list by
     * position.
     */
    ArrayList users = new ArrayList();
    PullToRefreshListView refreshListView;
    /**
     * Zero-based page number sent with each request; it starts at 0 and only grows.
     */
    int page;
    /**
     * True only for the load started in onCreate, so the account counts are written once per
     * screen.
     */
    boolean firstPage;
    private String userId;
    private ListView listView;
    UserListAdapter adapter;
    ImageView emptyFriendsImage;
    ImageView emptyFollowersImage;
    String action;
    /**
     * Position of the row whose follow button was pressed last.
     */
    int clickedPosition;
    private static int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_user_list);

        setupNavigationBar(R.id.bn_user_list);

        UbRecorder.getInstance().newRecord("Follows", "Enter").commit();
        EventBuilderFactory.createEventBuilder(activity, "Follows")
                .put("LabelName", "Enter")
                .send();

        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        userId = intent.getStringExtra("user_id");

        // Any action other than "friends" is treated as the followers list; the "action" extra
        // must be present because equals is called on it.
        if (action.equals("friends")) {
            setTitle(R.string.friends);
        } else {
            setTitle(R.string.followers);
        }

        emptyFriendsImage = (ImageView) findViewById(R.id.empty_friends);
        emptyFollowersImage = (ImageView) findViewById(R.id.empty_followers);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        // Only pulling at the end of the list is enabled, which serves to fetch further pages
        // rather than reload.
        refreshListView.setMode(Mode.PULL_FROM_END);
        refreshListView.setOnRefreshListener(new UserListRefreshListener(this));

        listView = refreshListView.getRefreshableView();
        adapter = new UserListAdapter(activity);
        adapter.setFollowListener(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new UserListItemClickListener(this));

        firstPage = true;
        loadUsers();
    }

    void loadNextPage() {
        // The page is advanced before the request, and firstPage is cleared so later pages don't
        // overwrite the stored counts.
        page++;
        firstPage = false;
        loadUsers();
    }

    void onUsersLoaded(PagableData data) {
        ArrayList list = data.getData();
        // The first page carries the total count, which is cached in the stored account info
        if (firstPage) {
            // E.g. a first friends page reporting a total of 37 sets the friend count to 37 and
            // rewrites "MyUserInfo.bin"; with no stored account info nothing is written.
            int total = data.getTotal();
            AccountInfo info = AccountApi.loadAccountInfo(this);
            if (info != null) {
                if ("friends".equals(action)) {
                    info.setFriendCount(total);
                } else {
                    info.setFollowerCount(total);
                }
                FileStorage.write(this, "MyUserInfo.bin", info);
            }
        }

        if (list != null && list.size() > 0) {
            users.addAll(list);
            adapter.setUsers(users);
        } else if (page > 0) {
            showMessage(getString(R.string.no_more_data));
        }

        // The empty image shown matches the list kind, and the list view itself is hidden while
        // there are no rows.
        if (users.size() > 0) {
            refreshListView.setVisibility(View.VISIBLE);
            emptyFriendsImage.setVisibility(View.GONE);
            emptyFollowersImage.setVisibility(View.GONE);
        } else if (action.equals("friends")) {
            emptyFriendsImage.setVisibility(View.VISIBLE);
            emptyFollowersImage.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
        } else {
            emptyFollowersImage.setVisibility(View.VISIBLE);
            emptyFriendsImage.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
        }
    }

    final void loadUsers() {
        // Without a user id no request is made. Page and pageSize are sent as strings, e.g.
        // {"friends", id, "2", "10"} for the third page.
        if (!TextUtils.isEmpty(userId)) {
            new UserListPageTask(this).execute(new String[] {action, userId, page + "",
                    pageSize + ""});
        }
    }

    @Override
    public final void onFollowClick(Button bn, int position) {
        if (users.size() == 0) {
            return;
        }

        clickedPosition = position;

        // The button's current label decides the direction: the remove label means unfollow, and
        // any other label means follow.
        if (getString(R.string.follow_remove).equals(bn.getText())) {
            followUser("unfollow",
                    ((User) users.get(position)).getTsbUid());
        } else {
            followUser("follow",
                    ((User) users.get(position)).getTsbUid());
        }
    }

    private void followUser(String action, String tsbUid) {
        // The action here is the parameter, which shadows the field of the same name.
        new UserListFetchTask(this, action)
                .execute(new String[] {action, tsbUid});
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("Follows", "Show").commit();
        EventBuilderFactory.createEventBuilder(activity, "Follows")
                .put("LabelName", "Show")
                .send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("Follows", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(activity, "Follows")
                .put("LabelName", "Hidden")
                .send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("Follows", "Back").commit();
        EventBuilderFactory.createEventBuilder(activity, "Follows")
                .put("LabelName", "Back")
                .send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0 : //关注返回
                if (resultCode == RESULT_OK && data != null) {
                    String userIdFor = data.getStringExtra("user_id");
                    String actionFor = data.getStringExtra("action");
                    // The returned action and user id let the adapter update that user's follow
                    // state in place without reloading the list.
                    adapter.updateFollowStateByUid(actionFor, userIdFor);
                }
                break;
        }
    }
}
