/*
 * On a tap, opens CategoryListActivity under request code 1040, so the chosen category comes back
 * to PublishActivity through the standard activity-result callback.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    final PublishActivity publishActivity;

    CategoryClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(publishActivity, CategoryListActivity.class);
        publishActivity.startActivityForResult(intent, 1040);
    }

}
