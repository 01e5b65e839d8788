/*
 * Shows a non-cancelable progress dialog on the root activity of the one passed in and runs
 * ImageLoaderHelper.clearDiskCache with the application instance on a background thread. It then
 * closes the dialog and toasts the returned number as a size. The result is read as bytes and
 * shown in KB or MB.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.util.ActivityHelper;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.ValueConverter;

/**
 * Task to calculate cache size
 *
 */
public final class CacheSizeTask extends AsyncTask {

    private Activity activity;
    private ProgressDialog progressDialog;

    public CacheSizeTask(Activity content) {
        activity = ActivityHelper.getRootActivity(content);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        // Turning off cancel keeps the back key from closing the dialog while the task runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.app_cache_calculating));
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] content) {
        return ImageLoaderHelper.clearDiskCache(TsbApp.getInstance());
    }

    @Override
    protected void onPostExecute(Object result) {
        Integer size = (Integer) result;

        super.onPostExecute(size);

        if (progressDialog != null) {
            progressDialog.cancel();
        }

        // Below 1024 KB the size is shown in KB, otherwise in MB
        int sizeInKb = ValueConverter.parseInt(size, 0) / 1024;
        String formatedSize = sizeInKb < 1024 ? String.format("%dKB", Integer.valueOf(sizeInKb))
                : String.format("%.2fMB", Double.valueOf(sizeInKb / 1024.0));
        Toast.makeText(activity, activity.getString(R.string.app_cache_size, formatedSize), Toast.LENGTH_SHORT).show();
    }
}
