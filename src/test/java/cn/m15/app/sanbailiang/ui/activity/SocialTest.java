/*
 * Exercises the social screens behind the Me tab against the test server. The tests cover search
 * and follow, binding a second account, followers and friends, a user profile, the friends
 * timeline, and a follow refused after the session ended. A Peer signed in as another account acts
 * on the server from outside the app. The helpers at the end open the search, tap follow buttons
 * on rows built from the adapter and wait on the User objects the adapter holds, whose isFriend
 * flag the screens update in place.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.User;
import cn.m15.app.sanbailiang.service.TsbService;
import cn.m15.app.sanbailiang.util.AppUtils;

public class SocialTest extends MeScreens {

    /** Find friends (a Taobao account): search, follow from the row; bind Sina (oauth_update), Weibo friends. */
    @Test
    public void findFriends() throws Exception {
        MainActivity main = Host.startApp(null);
        // Signs in as a new account on the in-app login web page reached from the main screen.
        signInOnTaobaoPage((TaobaoLoginWebviewActivity) open(Host.follow(main), R.id.btn_taobao_login), "find-tb");
        FindUserActivity find = open(meTab(main), R.id.activity_me_btn_find_friend);
        final UserListForFindActivity search = search(find, "小雨");
        follow(search.listView, (User) search.users.get(0));

        // Set before the tap so the sign-in started by the login button uses this account.
        System.setProperty("tsb.signin.account", "find-dora");
        final LoginEntryActivity bind = open(find, R.id.bind_sina);
        bind.findViewById(R.id.btn_sina_login).performClick();
        waitFor(() -> bind.isFinishing());
        // Returning the login result makes the find screen start the friend list for the newly
        // bound account, which Host.follow picks up below.
        Host.returnResult(find, bind);
        assertEquals(1, AccountApi.loadAccountInfo(main).getBindSina());
        final UserListForFindActivity weibo = (UserListForFindActivity) Host.follow(find);
        waitFor(() -> weibo.users.size() == 2);
        // With flags of 0 or 1, a sum of 1 means exactly one of the two listed users is already
        // followed.
        assertEquals(1, ((User) weibo.users.get(0)).getIsFriend() + ((User) weibo.users.get(1)).getIsFriend());
    }

    /** Followers and friends from the Me tab: follow back a follower, unfollow a friend. */
    @Test
    public void friendsAndFollowers() throws Exception {
        MainActivity main = startSignedIn("fr-mike");
        // The other account follows the new user on the server, giving it one follower.
        xiaoyu().call("follow", new JSONObject().put("uid", AccountApi.getTsbUid(main)));
        TabMeActivity tab = meTab(main);
        final UserListActivity followers = open(tab, R.id.activity_me_btn_followers);
        waitFor(() -> followers.users.size() == 1);
        follow(followers.refreshListView.getRefreshableView(), (User) followers.users.get(0));
        // Resumed so the tab rereads its counts, which should now show one follower.
        resume(tab);
        assertEquals("粉丝 1", ((TextView) tab.findViewById(R.id.activity_me_btn_followers)).getText().toString());

        final UserListActivity friends = open(tab, R.id.activity_me_btn_friends);
        waitFor(() -> friends.users.size() == 1);
        final User friend = (User) friends.users.get(0);
        assertEquals("小雨", friend.getUsername());
        row(friends.refreshListView.getRefreshableView(), 0).findViewById(R.id.followBtn).performClick();
        // Unfollowing changes the same User object in place, so its flag drops to 0.
        waitFor(() -> friend.getIsFriend() == 0);
    }

    /** A user's profile from the search: info, items, follow; back updates the row. A Taobao seller's items. */
    @Test
    public void userProfileAndFollow() throws Exception {
        MainActivity main = startSignedIn("pr-nina");
        UserListForFindActivity search = search(open(meTab(main), R.id.activity_me_btn_find_friend), "阿杰");
        search.listView.performItemClick(null, 1, 0);
        final TsbUserActivity user = (TsbUserActivity) Host.follow(search);
        // userInfo is filled once the profile request answers.
        waitFor(() -> user.userInfo != null);
        assertEquals("阿杰", ((TextView) user.findViewById(R.id.user_name)).getText().toString());
        user.tabTreasure.performClick();
        waitFor(() -> user.treasureAdapter.getCount() == 1);
        user.followButton.performClick();
        waitFor(() -> "粉丝 1".equals(user.followersButton.getText().toString()));
        user.onBackPressed();
        // Handing the profile's result back sets the follow flag on the search row's User.
        Host.returnResult(search, user);
        assertEquals(1, ((User) search.users.get(0)).getIsFriend());

        final TaobaoUserActivity seller = Host.launch(TaobaoUserActivity.class,
                new Intent(main, TaobaoUserActivity.class).putExtra("nick", "杭州数码小铺"));
        // The seller page loads its items by nick; the count text is expected to start with 2.
        waitFor(() -> seller.countText.getText().toString().startsWith("2"));
    }

    /** Friends' timeline from the Me tab: the badge from the background pull, the events, the badge cleared. */
    @Test
    public void friendsTimeline() throws Exception {
        final MainActivity main = startSignedIn("tl-olga");
        TabMeActivity me = meTab(main);
        FriendApi.updateFollow(main, "follow", "1001");
        xiaoyu().call("create_favorite", new JSONObject().put("tsb_id", "2"));

        SettingsTest.openSettings(me).findViewById(R.id.push_box).performClick(); // push off: the service pulls
        // Creating the service and sending one start command runs a single pull. The total is kept
        // as a string, hence the comparison with "1".
        Robolectric.buildService(TsbService.class).create().startCommand(0, 1);
        waitFor(() -> "1".equals(AppUtils.getTimelineTotal(main)));
        resume(me);
        assertEquals(View.VISIBLE, me.findViewById(R.id.activity_me_message_count_text).getVisibility());
        final TimelineActivity timeline = open(me, R.id.activity_me_btn_timeline);
        waitFor(() -> timeline.timelineAdapter.getCount() == 1);
        // Opening the timeline clears the badge, which the resumed tab then shows as GONE.
        resume(me);
        assertEquals(View.GONE, me.findViewById(R.id.activity_me_message_count_text).getVisibility());
        timeline.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(timeline).getNextStartedActivity();
        // The row's intent carries the Treasure under get_taobao_details, with the id of the item
        // the other account favorited.
        assertEquals("2", ((Treasure) detail.getSerializableExtra("get_taobao_details")).getTsbId());
    }

    /** A follow the server refuses (the session ended on another device): an error toast, the row unchanged. */
    @Test
    public void followRefused() throws Exception {
        MainActivity main = startSignedIn("rf-paul");
        UserListForFindActivity search = search(open(meTab(main), R.id.activity_me_btn_find_friend), "小雨");
        // Logging out from outside ends the session the app still holds.
        Peer.post("logout", AccountApi.getSession(main), "{}");
        row(search.listView, 0).findViewById(R.id.followBtn).performClick();
        final String refused = search.getString(R.string.server_unauthenticated_error);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A refused follow leaves the row's flag at 0.
        assertEquals(0, ((User) search.users.get(0)).getIsFriend());
    }

    static UserListForFindActivity search(FindUserActivity find, String keyword) throws Exception {
        final UserListForFindActivity search = open(find, R.id.search_friend);
        search.searchInput.setText(keyword);
        search.findViewById(R.id.search).performClick();
        // Waits for exactly one match, so the keyword must name a single user.
        waitFor(() -> search.users.size() == 1);
        return search;
    }

    /** Taps the follow button of the user's row. */
    static void follow(ListView list, final User user) throws Exception {
        // Taps row 0 and then waits on the given User, so that User must be the object the adapter
        // holds for row 0.
        row(list, 0).findViewById(R.id.followBtn).performClick();
        waitFor(() -> user.getIsFriend() == 1);
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a new view at position plus the header count, so position counts
        // data rows only. A click on that view reaches whatever listener the adapter wired into
        // it.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** 小雨 signs in on her own device. */
    static Peer xiaoyu() throws Exception {
        // A separate client signed in as another account, used to act on the server outside the
        // app.
        return new Peer("小雨", "xiaoyu2014");
    }
}
