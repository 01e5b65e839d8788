/*
 * Lists the current user's conversations from the local contact table in a swipeable list. On each
 * resume a non-cancelable progress dialog is shown and ClearCacheAndRefreshTask runs. loadContacts
 * queries the rows for the current uid, newest first, and either fills the ContactAdapter or shows
 * the empty view. On back, MainActivity is started first when TsbApp reports it is not the base
 * activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.Contact;
import cn.m15.app.sanbailiang.ui.adapter.ContactAdapter;
import cn.m15.lib.tracking.UbRecorder;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity {
	SwipeListView swipeListView;
	TextView emptyView;
	ContactAdapter contactAdapter;
	/**
	 * Created once in onCreate and shown, non-cancelable, on every resume.
	 */
	ProgressDialog loadingDialog;

	// 从本地数据库读取当前用户的联系人列表
	static void loadContacts(MessageListActivity activity) {
		ArrayList<Contact> list = null;
		SQLiteDatabase db = new DbHelper(activity).getReadableDatabase();
		// The uid must be numeric, or parseInt throws. Because it is an int, only digits reach the
		// concatenated WHERE clause.
		int localUid = Integer.parseInt(AccountApi.getTsbUid(activity));
		String where = " WHERE local_uid =" + localUid;
		// Sorted by timestamp descending, so the most recent conversation comes first.
		Cursor cursor = db.rawQuery("SELECT * FROM contact" + where + " ORDER BY timestamp DESC", null);
		if (cursor != null) {
			// With no rows, the cursor is closed and the list stays null, which leads to the empty
			// view below.
			if (cursor.getCount() == 0) {
				cursor.close();
			} else {
				list = new ArrayList<Contact>();
				while (cursor.moveToNext()) {
					Contact contact = new Contact();
					// Columns are read by name, so renaming a column in the table requires
					// changing these lookups.
					contact.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					contact.setContactUid(cursor.getInt(cursor.getColumnIndex("uid")));
					contact.setContactUserName(cursor.getString(cursor.getColumnIndex("username")));
					contact.setContactAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					contact.setLastMessageContent(cursor.getString(cursor.getColumnIndex("content")));
					contact.setLocalUid(localUid);
					contact.setUnReadCount(cursor.getInt(cursor.getColumnIndex("count")));
					contact.setLastTimeStamp(cursor.getInt(cursor.getColumnIndex("timestamp")));
					list.add(contact);
				}
				cursor.close();
			}
		}
		// The database is closed only after the cursor has been read and closed.
		db.close();
		// When there are no contacts, the adapter keeps whatever it held before and only the empty
		// view changes.
		if (list != null && list.size() > 0) {
			activity.contactAdapter.setContacts(list);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_list);

		setupNavigationBar(R.id.navigation_bar_ex);
		setTitle(R.string.title_messages);

		UbRecorder.getInstance().newRecord("MessageView", "Enter").commit();
		EventBuilderFactory.createEventBuilder(activity, "MessageView").addParam("LabelName", "Enter").send();
		emptyView = (TextView) findViewById(R.id.text_empty);
		loadingDialog = new ProgressDialog(this);
		swipeListView = (SwipeListView) findViewById(R.id.lv_message_list);
		contactAdapter = new ContactAdapter(this);
		swipeListView.setAdapter(contactAdapter);
		swipeListView.a(new MessageSwipeListener(this));
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		swipeListView.h();
		swipeListView.i();
		// 滑动后保留 100dp 宽度
		swipeListView.a((float) (screenWidth - (int) (getResources().getDisplayMetrics().densityDpi / 160.0F * 100.0F)));
		swipeListView.j();
		swipeListView.g();
	}
	
	public final void closeItem(int position){
		swipeListView.a(position);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();
		// Only the "refresh_message" action scrolls the list back to the top; other actions are
		// ignored.
		if ("refresh_message".equals(action)) {
			swipeListView.setSelection(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadingDialog.setMessage("加载中...");
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		new ClearCacheAndRefreshTask(this).execute();
		UbRecorder.getInstance().newRecord("MessageView", "Show").commit();
		EventBuilderFactory.createEventBuilder(activity, "MessageView").addParam("LabelName", "Show").send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UbRecorder.getInstance().newRecord("MessageView", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "MessageView").addParam("LabelName", "Hidden").send();
	}

	@Override
	public void onBackPressed() {
		UbRecorder.getInstance().newRecord("MessageView", "Back").commit();
		EventBuilderFactory.createEventBuilder(activity, "MessageView").addParam("LabelName", "Back").send();

		// When MainActivity is not the base of the task, it is started in a new task before this
		// screen finishes.
		if (!((TsbApp) getApplication()).isMainActivityBase()) {
			Intent mainIntent = new Intent(this,
					MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The adapter is redrawn after any returning activity, whatever the request or result
		// code.
		if (contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
		}
	}
}
