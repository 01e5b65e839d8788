/*
 * Sends one message through MessageApi in the background, then records the outcome on the detail
 * activity. It sets status 2 when there is no response or the response carries an error, which
 * also goes to handleError. On success it sets status 0 and takes the date from the response.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Message;

final class SendMessageTask extends AsyncTask {

	protected final Object doInBackground(Object params[]) {
		Message messages[] = (Message[]) params;
		// Only the first message is sent, and it is kept in a field so onPostExecute can update
		// it.
		message = messages[0];
		return MessageApi.sendMessage(activity, messages[0]);
	}

	protected final void onPostExecute(Object taskResult) {
		ApiData response = (ApiData) taskResult;
		super.onPostExecute(response);
		if (response == null)
			MessageDetailListActivity.updateMessageStatus(activity, message, 2);
		else if (response.getE() != null) {
			MessageDetailListActivity.updateMessageStatus(activity, message, 2);
			activity.handleError(response.getE());
		} else {
			message.setDate((Integer) response.getData());
			MessageDetailListActivity.updateMessageStatus(activity, message, 0);
		}
	}

	private SendMessageTask(MessageDetailListActivity detailActivity) {
		super();
		activity = detailActivity;
	}

	SendMessageTask(MessageDetailListActivity detailActivity, byte unused) {
		this(detailActivity);
	}

	private Message message;
	final MessageDetailListActivity activity;

}
