package cn.m15.app.sanbailiang.ui.task;

import cn.m15.app.sanbailiang.api.AccountApi;

/**
 * Simple async task to invoke simple remote APIs, without showing a progress
 * dialog.
 * 
 * @see ProgressTask
 *
 */
public class SimpleQueryTask extends ContextTask {
    @Override
    protected Object doInBackground(Object[] params) {
		// Callers must pass a String[] with at least two elements.
		String[] para = (String[]) params;
		return AccountApi.changeProfile(context, para[0], para[1]);
    }
}
