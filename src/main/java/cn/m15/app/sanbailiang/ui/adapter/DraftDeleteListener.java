/*
 * Click handler for a draft row's delete button; it reports the id of the draft bound to the row
 * at that time to the adapter's listener.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

import cn.m15.app.sanbailiang.entity.Draft;

final class DraftDeleteListener implements View.OnClickListener {
    final DraftAdapter adapter;
    final Draft draft;

    DraftDeleteListener(DraftAdapter draftAdapter, Draft draft2) {
        this.adapter = draftAdapter;
        this.draft = draft2;
    }

    public final void onClick(View v) {
        this.adapter.listener.onDelete(this.draft.getId());
    }
}
