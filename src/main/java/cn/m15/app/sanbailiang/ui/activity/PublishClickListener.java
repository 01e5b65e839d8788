/*
 * Handles the publish tap: it hides the keyboard, disables submit, starts the handler chain with
 * message -1 and schedules the button to be re-enabled.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class PublishClickListener implements View.OnClickListener {
    final PublishActivity publishActivity;

    PublishClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(View view) {
        publishActivity.hideKeyboard();
        publishActivity.submitButton.setEnabled(false);
        publishActivity.handler.sendEmptyMessage(-1);
        // For 300 ms the disabled button ignores further taps, so a quick double tap starts the
        // chain only once.
        publishActivity.handler.postDelayed(new ButtonReenableRunnable(this), 300L);
    }

}
