/*
 * Click handler for a conversation row's delete control; it hands the row position captured at
 * bind time to the adapter's activity.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

final class ContactDeleteListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final int position;

    ContactDeleteListener(ContactAdapter contactAdapter, int position2) {
        this.adapter = contactAdapter;
        this.position = position2;
    }

    public final void onClick(View v) {
        this.adapter.activity.closeItem(this.position);
    }
}
