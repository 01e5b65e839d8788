/*
 * Shows one conversation as a pull-to-refresh message list with a text input and a send button,
 * and reports lifecycle events to two analytics helpers. onCreate reads the other user's id, name
 * and avatar from intent extras, lets a serialized Conversation extra override them, starts the
 * first page load and registers a broadcast receiver that onDestroy unregisters. Paging state
 * lives in pageOffset and loadingMore, and static helpers let the separate listener and callback
 * classes change it. loadMoreMessages raises the offset before loading, and resetPageOffset sets
 * it back to zero.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.analytics.StatisticsAgent;
import cn.m15.app.sanbailiang.entity.Conversation;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.manager.AccountManager;
import cn.m15.app.sanbailiang.util.EventTrackerBuilder;
import cn.m15.app.sanbailiang.ui.adapter.MessageAdapter;
import cn.m15.app.sanbailiang.ui.task.LoadMessagesTask;
import cn.m15.app.sanbailiang.ui.task.TaskCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 会话详情界面
 */
public class ConversationDetailActivity extends BaseActivity {
	PullToRefreshListView pullToRefreshList;
	MessageAdapter messageAdapter;
	ListView messageListView;
	/**
	 * Raw list of loaded messages; the declaration does not fix its element type.
	 */
	ArrayList messages = new ArrayList();
	EditText inputText;
	private Conversation conversation;
	private Button sendButton;
	
	String itemId; // 商品id
	String toUserId; // 对方用户id
	String avatarUrl; // 对方用户头像
	String toUserName; // 对方用户名称（会话持有者）
	String defaultContent; // 默认输入内容
	
	/**
	 * Zero-based page index sent to LoadMessagesTask; it is 0 for the first load from onCreate.
	 */
	int pageOffset; // 消息加载页码数
	/**
	 * Set true by loadMoreMessages and cleared by finishLoadingMore, so callers can tell a
	 * next-page load from a refresh.
	 */
	boolean loadingMore = false;
	
	static void resetPageOffset(ConversationDetailActivity activity) {
		activity.pageOffset = 0;
	}
	
	static void finishLoadingMore(ConversationDetailActivity activity) {
		activity.loadingMore = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsb_activity_conversation_detail);
		initNavigationBar(R.id.tsb_navigation_bar);
		StatisticsAgent.onEvent(context, "ConversationView", "Enter");
    	EventTrackerBuilder.create(context, "ConversationView").put("LabelName", "Enter").commit();
		
		itemId = getIntent().getStringExtra("item_id"); // 商品id
		toUserId = getIntent().getStringExtra("to_user_id"); // 对方用户id
		avatarUrl = getIntent().getStringExtra("to_user_avatar"); // 对方用户头像
		toUserName = getIntent().getStringExtra("to_user_name"); // 对方用户名称（会话持有者）
		defaultContent = getIntent().getStringExtra("default_content"); // 默认输入内容
		// A non-null Conversation wins over the separate extras: its person id, name and avatar
		// replace whatever to_user_id, to_user_name and to_user_avatar supplied.
		conversation = (Conversation) getIntent().getSerializableExtra("conversation"); // 会话

		// 获取会话持久对象
		if (conversation != null) {
			toUserId = conversation.getPersonId();
    		toUserName = conversation.getPersonName();
    		avatarUrl = conversation.getAvatar();
		}
		
		// toUserName can still be null here if neither the extra nor a Conversation supplied it.
		setTitle(toUserName);
		
		//设置user ID
		setCurrentKey("conversation_user_id", toUserId);
		
		inputText = (EditText) findViewById(R.id.inputText);
		// Prefills the input only when default_content is present and non-empty.
		if (!TextUtils.isEmpty(defaultContent)) {
			inputText.setText(defaultContent);
		}
		sendButton = (Button) findViewById(R.id.btn_send);
		
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_list);
		// PULL_FROM_START allows the refresh gesture only from the top of the list.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshList.setOnRefreshListener(new MessageListRefreshListener(this));
		
		messageAdapter = new MessageAdapter(this);
		messageListView = pullToRefreshList.getRefreshableView();
		messageListView.setAdapter(messageAdapter);
		
		sendButton.setOnClickListener(new SendButtonClickListener(this));
		inputText.addTextChangedListener(new MessageInputWatcher(this));
		
		// 加载消息
		loadMessages(true);
		
		// Must stay paired with unregisterReceiver in onDestroy, or the receiver stays registered
		// after the activity is gone.
		registerReceiver(refreshReceiver, new IntentFilter("cn.m15.refresh_conversation"));
		
	}
	
	static void refreshMessages(ConversationDetailActivity activity) {
		activity.loadMessages(false);
	}
	
	/**
     * 加载消息列表
     */
	private void loadMessages(boolean reset) {
		// Sends page size "10", the current pageOffset as text and the other user's id; for
		// example, after two loadMoreMessages calls the offset sent is "2". Every load reports to
		// loadCallback, and reset is passed through to the task.
		new LoadMessagesTask(context, loadCallback, reset).execute("10", pageOffset+"", toUserId);
    }
	
	// 加载下一页消息
	static void loadMoreMessages(ConversationDetailActivity activity) {
		activity.loadingMore = true;
		// The offset is raised before the request so the task asks for the next page; it stays
		// raised until resetPageOffset is called.
		activity.pageOffset++;
		activity.loadMessages(false);
	}
	
	// 由当前输入内容构造一条待发送的消息
	static Message buildMessage(ConversationDetailActivity activity) {
		Message message = new Message();
		// Content is taken from defaultContent; inputText is not read here.
		message.setContent(activity.defaultContent);
		// Timestamp in whole seconds, e.g. 12345678 ms becomes "12345".
		message.setDate(String.valueOf(System.currentTimeMillis() / 1000L));
		message.setDateVisible(true);
		message.setFromId(AccountManager.getUserId(activity.context));
		message.setFromName(AccountManager.getAccountInfo(activity.context).getUsername());
		message.setItemId(activity.itemId);
		// The built message is always marked read with the value 1.
		message.setReaded(1);
		message.setToId(activity.toUserId);
		message.setToName(activity.toUserName);
		return message;
	}

	// 加载消息列表回调
	TaskCallback loadCallback = new MessageLoadCallback(this);
    TaskCallback refreshCallback = new MessageRefreshCallback(this);
	// 刷新会话广播接收器
	private BroadcastReceiver refreshReceiver = new ConversationRefreshReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onEvent(context, "ConversationView", "Show");
    	EventTrackerBuilder.create(context, "ConversationView").put("LabelName", "Show").commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onEvent(context, "ConversationView", "Hidden");
    	EventTrackerBuilder.create(context, "ConversationView").put("LabelName", "Hidden").commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		StatisticsAgent.onEvent(context, "ConversationView", "Back");
    	EventTrackerBuilder.create(context, "ConversationView").put("LabelName", "Back").commit();
	}
	
}
