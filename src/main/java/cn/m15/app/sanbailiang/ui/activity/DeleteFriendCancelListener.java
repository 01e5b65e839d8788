/*
 * Negative-button handler for the delete-friend dialog built by WeiboUserItemLongClickListener; it
 * keeps that listener as its parent.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class DeleteFriendCancelListener implements DialogInterface.OnClickListener {

    final WeiboUserItemLongClickListener parent;

    DeleteFriendCancelListener(WeiboUserItemLongClickListener onItemLongClickListener) {
        this.parent = onItemLongClickListener;
    }

    /**
     * An AlertDialog closes itself when a button is clicked, so the cancel button needs no further
     * work here.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
