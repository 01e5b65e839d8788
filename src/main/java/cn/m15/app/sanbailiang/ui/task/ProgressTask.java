/*
 * Base for tasks whose background step returns a HashMap response. onPreExecute can show a "please
 * wait" dialog whose cancellation cancels the task through ProgressCancelListener. onPostExecute
 * closes that dialog and reads the response, and each path through it ends in one
 * ResultCallback.onResult call. Success requires the "return" entry to equal 0.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.errors.ErrorCodeMap;

import java.util.HashMap;

public abstract class ProgressTask extends AsyncTask {

    private static android.widget.Toast lastToast;
    protected Activity activity;
    protected ResultCallback callback;
    protected boolean showProgress;
    protected ProgressDialog progressDialog;

    @Override
	@SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
		HashMap results = (HashMap) result;
        // Starts at -200 so a response without a "return" entry counts as failure.
        int status = -200;

		try {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		} catch (IllegalArgumentException e) {
		}
        if (results != null && !results.isEmpty()) {
            if (results.get("return") != null) {
                status = (Integer) results.get("return");
            }

            if (results.containsKey("taobao_return") && results.get("taobao_return") != null) {
                String errorCode = (String) results.get("taobao_return");
                if (ProgressTask.lastToast == null) {
                    ProgressTask.lastToast = Toast.makeText(this.activity, "", Toast.LENGTH_LONG);
                }
                // Only codes that ErrorCodeMap maps to a nonzero resource id produce a toast.
                if (ErrorCodeMap.getErrorResourceId(errorCode) != 0) {
                    Toast.makeText(this.activity, ErrorCodeMap.getErrorResourceId(errorCode), Toast.LENGTH_LONG).show();
                }
            }

            callback.onResult(status == 0, results);
        } else {
            this.callback.onResult(false, null);
        }
	}
	
    public ProgressTask(Activity activity, ResultCallback callback, boolean showProgress) {
        this.activity = activity;
        this.callback = callback;
        this.showProgress = showProgress;
    }

    protected void onPreExecute() {
        if (showProgress) {
			// When the activity is nested in a parent activity, the dialog is built on the parent.
			if (activity.getParent() == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog
						.setMessage(activity.getString(R.string.please_wait));
			} else {
				progressDialog = new ProgressDialog(activity.getParent());
				progressDialog.setMessage(activity.getParent().getString(
						R.string.please_wait));
			}

			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new ProgressCancelListener(this));

            // The dialog is created and wired even when the activity is finishing, but it is shown
            // only otherwise.
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }
}
