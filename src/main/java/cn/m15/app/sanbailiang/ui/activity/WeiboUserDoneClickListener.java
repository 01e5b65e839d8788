/*
 * Done button of WeiboUserListActivity: it hands the collected selection back to the caller and
 * closes the list.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class WeiboUserDoneClickListener implements View.OnClickListener {

    final WeiboUserListActivity activity;

    WeiboUserDoneClickListener(WeiboUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent it = new Intent();
        // Returns the cached selection under "at_user" with RESULT_OK.
        it.putExtra("at_user", activity.cache);
        this.activity.setResult(Activity.RESULT_OK, it);
        // setResult is called before finish so that the result goes back with the closing
        // activity.
        this.activity.finish();
    }
}
