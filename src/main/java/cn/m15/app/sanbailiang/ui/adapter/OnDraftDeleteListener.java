/*
 * Callback through which the draft list reports the id of a draft whose delete button was clicked.
 */
package cn.m15.app.sanbailiang.ui.adapter;

public interface OnDraftDeleteListener {
    void onDelete(int i);
}
