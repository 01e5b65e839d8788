package cn.m15.app.sanbailiang.ui.task;

import android.content.DialogInterface;

/**
 * Task progress dialog cancel listener. Cancels the task when the progress
 * dialog is cancelled.
 *
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ProgressTask task;

    ProgressCancelListener(ProgressTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // With true, a running doInBackground is interrupted, and AsyncTask skips onPostExecute
        // after a cancel.
        task.cancel(true);
    }
}
