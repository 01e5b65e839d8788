/*
 * Starts WeiboShareTask2 with seven strings: the treasure's tsb id, tb id and flag, the current
 * shareText, then "0", an empty string and the oauthType.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class WeiboShareClickListener implements View.OnClickListener {

    final WeiboShareActivity activity;

    WeiboShareClickListener(WeiboShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The order of this array must match the positions WeiboShareTask2 reads from fetchParams
        // before passing them to shareTreasure.
        new WeiboShareTask2(this.activity, (byte) 0).execute(
                new String[] {
                        this.activity.treasure.getTsbId(),
                        this.activity.treasure.getTbId(),
                        this.activity.treasure.getFlag() + "",
                        this.activity.shareText, "0", "",
                        this.activity.oauthType + ""
                }
                );
    }
}
