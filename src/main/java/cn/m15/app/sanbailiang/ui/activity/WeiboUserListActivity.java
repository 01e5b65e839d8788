/*
 * Lets the user pick Weibo users from two lists: saved friends read from preferences (listMode 0)
 * and followed users loaded page by page through WeiboUserListTask (listMode 1), with search
 * handed off to WeiboUserSearchActivity. The two tab buttons switch the adapter between friendList
 * and contactList, and onContactsLoaded appends a loaded page and decides whether the loader row
 * and empty view show. nextCursor is the paging state shared with the load: it is sent with each
 * request and 0 hides the loader. Any result from the search screen closes this one, passing a
 * RESULT_OK result back to its own caller.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.adapter.CheckableFriendAdapter;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboUserListActivity extends BaseActivity implements View.OnClickListener {
    
    private Button searchButton;
    
    private Button friendsButton;
    private Button contactsButton;
    
    ImageView emptyView;
    ListView userListView;
    CheckableFriendAdapter userAdapter;
    
    /**
     * friendList holds the saved friends from preferences; contactList grows with each loaded page
     * of followed users.
     */
    ArrayList friendList = new ArrayList();
    ArrayList contactList = new ArrayList();
    HashMap cache = new HashMap();
    
    int listMode;
    /**
     * Paging cursor sent with each load; it starts at -1 for the first request, and 0 is read as
     * no further page.
     */
    int nextCursor = -1;

    private EditText searchInput;

    /**
     * 追加加载到的用户，并切换列表与空视图的显示
     */
    static void onContactsLoaded(WeiboUserListActivity activity, ArrayList list) {
        // A cursor of 0 hides the loader row; any other value keeps it so more can be loaded.
        if (activity.nextCursor == 0) {
            activity.userAdapter.setShowLoader(false);
        } else {
            activity.userAdapter.setShowLoader(true);
        }
        // A null page leaves the list as is but still updates the empty view from the users
        // already held.
        if (list != null) {
            activity.contactList.addAll(list);
            activity.userAdapter.setFriends(activity.contactList);
        }
        if (activity.contactList.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.userListView.setVisibility(View.GONE);
        } else {
            activity.userListView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weibo_user_list);
        setupNavigationBar(R.id.navigation_bar_ex);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        setTitle(R.string.title_weibo_friends);
        
        NavigationBarEx navigationBarEx = getNavigationBar();
        LayoutInflater inflater = LayoutInflater.from(activity);
        Button rightView = (Button) inflater.inflate(R.layout.nav_button_text, null);
        rightView.setOnClickListener(new WeiboUserDoneClickListener(this));
        rightView.setText(R.string.btn_done);
        navigationBarEx.setRightPanelView(rightView);
        
        emptyView = (ImageView) findViewById(R.id.empty_text);
        searchInput = (EditText) findViewById(R.id.edit_content);
        searchButton = (Button) findViewById(R.id.search_button);
        friendsButton = (Button) findViewById(R.id.often_follow_button);
        contactsButton = (Button) findViewById(R.id.follow_button);
        userListView = (ListView) findViewById(R.id.listview);
        
        searchButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        
        userAdapter = new CheckableFriendAdapter(this);
        userListView.setAdapter(userAdapter);
        
        userListView.setOnItemClickListener(new WeiboUserItemClickListener(this));
        userListView.setOnItemLongClickListener(new WeiboUserItemLongClickListener(this));
        
        // A saved count above 0 starts on the friends tab with entries read from preferences;
        // otherwise the followed tab loads its first page. The count is parsed with
        // Integer.valueOf, so it must be a decimal integer string.
        String count = AppUtils.getWeiboFriendsCount(activity);
        if (!TextUtils.isEmpty(count) && Integer.valueOf(count) > 0) {
            this.listMode = 0;
            contactsButton.setBackgroundResource(R.drawable.weibo_follow_selector);
            friendsButton.setBackgroundResource(R.drawable.weibo_often_follow_btn_pressed);
            for (int i = 0; i < Integer.valueOf(count); i++) {
                // Each entry is "screenName|avatar" or just "screenName"; the pipe is escaped
                // because split takes a regex. For example "a|b" gives screen name "a" and avatar
                // "b", while "a" alone gives only a screen name. Parts beyond two fall to the else
                // branch, which keeps only the first.
                String[] screenNameWithAvatar = AppUtils.getPref(activity, "pref_key_weibo_friends" + i).split("\\|");
                WeiboFriend friend = new WeiboFriend();
                if (screenNameWithAvatar.length == 2) {
                    friend.setScreenName(screenNameWithAvatar[0]);
                    friend.setAvatar(screenNameWithAvatar[1]);
                } else {
                    friend.setScreenName(screenNameWithAvatar[0]);
                }
                friendList.add(friend);
            }
            userListView.setVisibility(View.VISIBLE);
            this.userAdapter.setShowLoader(false);
            this.userAdapter.setFriends(friendList);
        } else {
            this.listMode = 1;
            contactsButton.setBackgroundResource(R.drawable.weibo_follow_btn_pressed);
            friendsButton.setBackgroundResource(R.drawable.weibo_often_follow_selector);
            loadWeiboUsers();
        }
        
        UbRecorder.getInstance().newRecord("WeiboFriends", "Enter").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "WeiboFriends").put("LabelName", "Enter").send();
    }
    
    final void loadWeiboUsers() {
        // Starts a WeiboUserListTask with the current cursor and a page size of 40, both passed as
        // strings.
        new WeiboUserListTask(this, (byte) 0).execute(new String[]{String.valueOf(nextCursor), "40"});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.search_button:
            String keyword = searchInput.getText().toString();
            // An empty keyword only shows a toast; otherwise the search screen opens with request
            // code 0 and its result arrives in onActivityResult.
            if (!TextUtils.isEmpty(keyword)) {
                Intent intent = new Intent(this.activity, WeiboUserSearchActivity.class);
                intent.putExtra("search_keyword", keyword);
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(this.activity, R.string.keyword_empty, Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.often_follow_button:
            // The friends tab always hides the loader row, as its list is fully read from
            // preferences in onCreate.
            this.listMode = 0;
            contactsButton.setBackgroundResource(R.drawable.weibo_follow_selector);
            friendsButton.setBackgroundResource(R.drawable.weibo_often_follow_btn_pressed);
            this.userAdapter.setShowLoader(false);
            this.userAdapter.setFriends(friendList);
            emptyView.setImageResource(R.drawable.empty_at_friend);
            emptyView.setVisibility(View.GONE);
            if (friendList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                userListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            break;
        case R.id.follow_button:
            this.listMode = 1;
            contactsButton.setBackgroundResource(R.drawable.weibo_follow_btn_pressed);
            friendsButton.setBackgroundResource(R.drawable.weibo_often_follow_selector);
            emptyView.setImageResource(R.drawable.empty_weibo_friend);
            emptyView.setVisibility(View.GONE);
            // The followed list loads only on the first switch while it is empty; later switches
            // reuse contactList and set the loader by nextCursor.
            if (contactList.size() == 0) {
                loadWeiboUsers();
            } else {
                this.userAdapter.setFriends(contactList);
                if (nextCursor == 0) {
                    this.userAdapter.setShowLoader(false);
                } else {
                    this.userAdapter.setShowLoader(true);
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each screen event is logged twice, to UbRecorder and to the event builder, under the
        // same "WeiboFriends" name and label.
        UbRecorder.getInstance().newRecord("WeiboFriends", "Show").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "WeiboFriends").put("LabelName", "Show").send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("WeiboFriends", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "WeiboFriends").put("LabelName", "Hidden").send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("WeiboFriends", "Back").commit();
        EventBuilderFactory.createEventBuilder(this.activity, "WeiboFriends").put("LabelName", "Back").send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK passes the search result on; a canceled search still finishes this
        // screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
