/*
 * Shows one conversation with a contact and sends new text messages. The contact comes from the
 * "message" extra; LoadMessagesTask fills the MessageAdapter using the contact's fromId. Sending
 * first shows the message in the list, then stores it in SQLite to get a row id, then passes it to
 * SendMessageTask. updateMessageStatus later writes the status to both the database and the
 * adapter. On back, the adapter's last message is saved as the contact's latest entry. A receiver
 * for "cn.m15.refresh_conversation" lives from onCreate to onDestroy.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.db.MessageDao;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.ui.adapter.MessageAdapter;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.lib.tracking.UbRecorder;

public class MessageDetailListActivity extends BaseActivity implements
		View.OnClickListener {
	ListView messageList;
	MessageAdapter messageAdapter;
	private EditText messageInput;
	private Button sendButton;
	/**
	 * Required: the title, recipient id and conversation key all come from this message, so a
	 * missing extra fails in onCreate.
	 */
	Message contactMessage;
	Message draftMessage;
	/**
	 * Holds the last trimmed text sent, which a retry click sends again.
	 */
	private String draftText;
	/**
	 * Set true before the initial load and cleared by stopLoading.
	 */
	boolean loading;
	Treasure treasure;
	private BroadcastReceiver refreshReceiver = new MessageDetailReceiver(this);

	// 更新消息状态并刷新列表
	static void updateMessageStatus(MessageDetailListActivity activity, Message message, int status) {
		// The database is opened and closed on each call. The stored row is updated before the
		// adapter, and the message date is passed with the status.
		SQLiteDatabase db = new DbHelper(activity).getWritableDatabase();
		MessageDao.updateStatus(db, message.getId(), status, message.getDate());
		db.close();
		activity.messageAdapter.updateStatus(message.getId(), status);
	}

	// 生成附带宝贝的消息
	static Message createTreasureMessage(MessageDetailListActivity activity) {
		Message message = new Message();
		// Type 4 with empty content. The conversation key is "own uid|contact uid"; for example,
		// own uid 12 and contact "34" give "12|34". Both uids must be numeric, or parseInt throws.
		message.setType(4);
		message.setTreasure(activity.treasure);
		message.setFromId(Integer.parseInt(AccountApi.getTsbUid(activity)));
		message.setToId(Integer.parseInt(activity.contactMessage.getContactUId()));
		message.setContactUId(Integer.parseInt(AccountApi.getTsbUid(activity)) + "|"
				+ activity.contactMessage.getContactUId());
		message.setContactUserName(activity.contactMessage.getContactUserName());
		message.setAvatar(AccountApi.getAvatar(activity.activity));
		message.setContent("");
		return message;
	}

	static boolean stopLoading(MessageDetailListActivity activity) {
		activity.loading = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_detail_list);

		setupNavigationBar(R.id.navigation_bar_ex);

		UbRecorder.getInstance().newRecord("ConversationView", "Enter").commit();
		EventBuilderFactory.createEventBuilder(activity, "ConversationView").addParam("LabelName", "Enter").send();
		loading = true;
		contactMessage = (Message) getIntent().getSerializableExtra("message");
		// Stores the contact message's fromId under "conversation_user_id".
		putStringPref("conversation_user_id", contactMessage.getFromId() + "");
		messageInput = (EditText) findViewById(R.id.edit_message);
		
		if (!TextUtils.isEmpty(draftText)) {
			messageInput.setText(draftText);
		}
		sendButton = (Button) findViewById(R.id.btn_send);
		messageList = (ListView) findViewById(R.id.list_message);
		
		// May be absent; whatever is read here is attached to every outgoing message.
		treasure = (Treasure) getIntent().getSerializableExtra("treasure");
		messageAdapter = new MessageAdapter(this);
		messageList.setAdapter(messageAdapter);
		
		sendButton.setOnClickListener(this);
		messageInput.addTextChangedListener(new MaxLengthWatcher(this));

		this.registerReceiver(refreshReceiver, new IntentFilter(
				"cn.m15.refresh_conversation"));

		setTitle(contactMessage.getContactUserName());

		// The load is keyed by the contact message's fromId as a string.
		new LoadMessagesTask(this)
				.execute(contactMessage.getFromId() + "");
	}

	@Override
	protected void onResume() {
		super.onResume();

		new ClearCacheTask(this).execute();
		UbRecorder.getInstance().newRecord("ConversationView", "Show").commit();
		EventBuilderFactory.createEventBuilder(activity, "ConversationView").addParam("LabelName", "Show").send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UbRecorder.getInstance().newRecord("ConversationView", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "ConversationView").addParam("LabelName", "Hidden").send();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onBackPressed() {
		// The last message shown becomes the contact's latest entry. It is saved with the current
		// uid (falling back to 0) and the contact's avatar and name. super.onBackPressed is called
		// last, so the save finishes before the screen closes.
		draftMessage = messageAdapter.getLastMessage();
		if (draftMessage != null) {
			DbHelper dbHelper = new DbHelper(this);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			UserInfo user = new UserInfo();
			user.setAvatar(contactMessage.getAvatar());
			user.setUsername(contactMessage.getContactUserName());
			MessageApi.saveContact(db, draftMessage, 0, ValueConverter.parseInt(AccountApi
					.getTsbUid(this), 0), user);
			db.close();
		}
		UbRecorder.getInstance().newRecord("ConversationView", "Back").commit();
		EventBuilderFactory.createEventBuilder(activity, "ConversationView").addParam("LabelName", "Back").send();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		Message message = new Message();
		// Dates are stored in whole seconds; for example, 90500 ms becomes 90.
		message.setDate((int) (System.currentTimeMillis() / 1000));
		message.setTreasure(treasure);
		message.setFromId(Integer.parseInt(AccountApi
				.getTsbUid(this)));
		message.setToId(Integer.parseInt(contactMessage
				.getContactUId()));
		message.setContactUId(Integer.parseInt(AccountApi.getTsbUid(this))
				+ "|" + contactMessage.getContactUId());
		message.setContactUserName(contactMessage.getContactUserName());
		message.setAvatar(AccountApi.getAvatar(this));
		// Every new outgoing message starts with status 1; updateMessageStatus changes it later.
		message.setStatus(1);
		// Retry resends the saved draftText as type 1. Send trims the input, returns early when it
		// is empty so no blank message is stored, and sends as type 0.
		if (view.getId() == R.id.btn_retry) {
			message.setContent(draftText);
			message.setType(1);
		} else if (view.getId() == R.id.btn_send) {
			draftText = messageInput.getText().toString().trim();
			if (TextUtils.isEmpty(draftText)) {
				return;
			}
			message.setContent(draftText);
			message.setType(0);
		}

		// The message appears in the list before it is stored or sent.
		messageAdapter.addMessage(message);
		messageInput.setText("");

		draftMessage = message;

		DbHelper dbHelper = new DbHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Inserting first gives the message its row id, which the send task needs for later status
		// updates.
		int id = MessageDao.insertMessage(db, message);
		db.close();

		message.setId(id);
		new SendMessageTask(this, (byte) 0).execute(new Message[] {message});
	}
}
