/*
 * Feedback form with a content field and a contact field. While the user is logged in, both fields
 * are stored in this activity's private preferences under keys prefixed with the account uid, and
 * are restored in onCreate, so each account keeps its own unsent text. saveCache writes that
 * cache, and the submit button in the navigation bar hands off to FeedbackSubmitListener. Screen
 * enter, show, hide and back events are recorded with both UbRecorder and EventBuilderFactory.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

public class FeedbackActivity extends BaseActivity {
	EditText contentEdit;
	EditText contactEdit;

	/**
	 * Callback object created when the activity is built; FeedbackResultCallback gets this
	 * activity as its argument.
	 */
	ResultCallback saveWatcher = new FeedbackResultCallback(this);

	/**
	 * Does nothing when logged out. Otherwise it writes both fields under "<uid>_contact" and
	 * "<uid>_content" and commits them right away.
	 */
	final void saveCache() {
		if (AccountApi.isLoggedIn(activity)) {
			String tsbUid = AccountApi.getTsbUid(this);
			SharedPreferences.Editor editor = this.getPreferences(MODE_PRIVATE).edit();
			editor.putString(tsbUid + "_contact", contactEdit.getText().toString());
			editor.putString(tsbUid + "_content", contentEdit.getText().toString());
			editor.commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);

		setupNavigationBar(R.id.navbar);
		setTitle(getString(R.string.mine_feedback));

		Button submitButton = (Button) getLayoutInflater().inflate(
				R.layout.multi_message_add_button, null);
		submitButton.setText(R.string.title_feedback_submit);
		getNavigationBar().setRightPanelView(submitButton);

		submitButton.setOnClickListener(new FeedbackSubmitListener(this));

		// event create
		UbRecorder.getInstance().newRecord("FeedbackView", "Enter").commit();
		EventBuilderFactory.createEventBuilder(activity, "FeedbackView")
				.put("LabelName", "Enter").send();

		// load cache
		if (AccountApi.isLoggedIn(activity)) {
			String tsbUid = AccountApi.getTsbUid(this);
			SharedPreferences savePre = this.getPreferences(MODE_PRIVATE);
			contactEdit.setText(savePre.getString(tsbUid + "_contact", ""));
			contentEdit.setText(savePre.getString(tsbUid + "_content", ""));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// event create
		UbRecorder.getInstance().newRecord("FeedbackView", "Show").commit();
		EventBuilderFactory.createEventBuilder(activity, "FeedbackView")
				.put("LabelName", "Show").send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// event create
		UbRecorder.getInstance().newRecord("FeedbackView", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "FeedbackView")
				.put("LabelName", "Hidden").send();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// event create
		UbRecorder.getInstance().newRecord("FeedbackView", "Back").commit();
		EventBuilderFactory.createEventBuilder(activity, "FeedbackView")
				.put("LabelName", "Back").send();
	}
}
