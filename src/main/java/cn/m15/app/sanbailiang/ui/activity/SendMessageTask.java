package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Message;

final class SendMessageTask extends AsyncTask {

	protected final Object doInBackground(Object aobj[]) {
		// Only the first Message passed to execute is sent. It is kept so that onPostExecute can
		// update its status.
		Message amessage[] = (Message[]) aobj;
		message = amessage[0];
		return MessageApi.sendMessage(activity, amessage[0]);
	}

	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// A null result and an error result both set status 2. Only success sets 0.
		if (apidata == null)
			MessageDetailListActivity.updateMessageStatus(activity, message, 2);
		else if (apidata.getE() != null) {
			MessageDetailListActivity.updateMessageStatus(activity, message, 2);
			activity.handleError(apidata.getE());
		} else {
			// On success the returned Integer replaces the message date. Any other data type
			// throws ClassCastException.
			message.setDate((Integer) apidata.getData());
			MessageDetailListActivity.updateMessageStatus(activity, message, 0);
		}
	}

	private SendMessageTask(MessageDetailListActivity messagedetaillistactivity) {
		super();
		activity = messagedetaillistactivity;
	}

	/**
	 * The byte argument is ignored and only leads to the private constructor.
	 */
	SendMessageTask(MessageDetailListActivity messagedetaillistactivity, byte byte0) {
		this(messagedetaillistactivity);
	}

	private Message message;
	final MessageDetailListActivity activity;

}
