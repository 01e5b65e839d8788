/*
 * When a search result is tapped, returns it to the caller under "at_user" as a one-entry map
 * keyed by screen name, then closes the search screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.WeiboFriend;

import java.util.HashMap;
import java.util.Map;

final class WeiboUserSearchClickListener implements AdapterView.OnItemClickListener {
    final WeiboUserSearchActivity activity;

    WeiboUserSearchClickListener(WeiboUserSearchActivity weiboUserSearchActivity) {
        activity = weiboUserSearchActivity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        Map<String,WeiboFriend> user = new HashMap<String,WeiboFriend>();
        // Position i indexes results directly, so the shown list must match results one to one.
        user.put(((WeiboFriend) activity.results.get(i)).getScreenName(),(WeiboFriend) activity.results.get(i));
        intent.putExtra("at_user",(HashMap<String,WeiboFriend>) user);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
