/*
 * Re-enables the publish activity's submit button when run; PublishClickListener posts it 300 ms
 * after it disables that button.
 */
package cn.m15.app.sanbailiang.ui.activity;

final class ButtonReenableRunnable implements Runnable {
    final PublishClickListener publishClickListener;

    ButtonReenableRunnable(PublishClickListener pcl) {
        this.publishClickListener = pcl;
    }

    @Override
    public final void run() {
        publishClickListener.publishActivity.submitButton.setEnabled(true);
    }

}
