/*
 * Opens PublishActivity for the tapped draft, passing it under "tsb_draft" with request code 1, so
 * the result returns to DraftListActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class DraftItemClickListener implements AdapterView.OnItemClickListener {
    final DraftListActivity activity;

    DraftItemClickListener(DraftListActivity draftListActivity) {
        activity = draftListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no drafts, taps are ignored; otherwise position indexes drafts directly, and the
        // entry must be Serializable at runtime for the cast to succeed.
        if(activity.drafts.size() > 0) {
            Intent intent = new Intent(activity.activity, PublishActivity.class);
            
            intent.putExtra("tsb_draft", (Serializable)activity.drafts.get(position));
            activity.startActivityForResult(intent, 1);
        }
    }
}
