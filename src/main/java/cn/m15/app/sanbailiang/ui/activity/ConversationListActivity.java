package cn.m15.app.sanbailiang.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.analytics.StatisticsAgent;
import cn.m15.app.sanbailiang.util.AppPreferences;
import cn.m15.app.sanbailiang.util.EventTrackerBuilder;
import cn.m15.app.sanbailiang.ui.adapter.ConversationListAdapter;
import cn.m15.app.sanbailiang.ui.task.LoadConversationsTask;
import cn.m15.app.sanbailiang.ui.task.TaskCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ConversationListActivity extends BaseActivity {
	
	PullToRefreshListView pullToRefreshList;
	private ListView conversationListView;
	TextView emptyView;
	ConversationListAdapter conversationAdapter;
	ArrayList conversations = new ArrayList();
	
	int pageOffset;
	/**
	 * Value loaded from preferences. It is written back only by decreaseUnreadCount.
	 */
	int unreadCount; // 未读消息数量
	
	boolean loadingMore;
	
	static void resetPageOffset(ConversationListActivity activity) {
		activity.pageOffset = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsb_activity_conversation_list);
		initNavigationBar(R.id.tsb_navigation_bar);
		setTitle(R.string.title_activity_conversation);
		
		// 移除消息通知
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels the new-message notification by id. The value must match the id used when it was
		// posted.
		mgr.cancel(881024);
		StatisticsAgent.onEvent(context, "MessageView", "Enter");
    	EventTrackerBuilder.create(context, "MessageView").put("LabelName", "Enter").commit();
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_list);
		emptyView = (TextView) findViewById(R.id.empty);
		// Both pull directions are enabled, one at each end of the list.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(new ConversationRefreshListener(this));
		
		conversationListView = pullToRefreshList.getRefreshableView();
		conversationAdapter = new ConversationListAdapter(this);
		conversationListView.setAdapter(conversationAdapter);
		conversationListView.setOnItemClickListener(new ConversationItemClickListener(this));
		
		// 加载会话
		loadConversations(true);
	}
	
	// 从保存的未读消息数量中减去已读的数量
	static void decreaseUnreadCount(ConversationListActivity activity, int count) {
		// The stored string must parse as a decimal integer; otherwise Integer.valueOf throws. The
		// in-memory count is refreshed from storage first.
		activity.unreadCount = Integer.valueOf(AppPreferences.getUnreadCount(activity.context));
		// Subtraction happens only when the stored count is above zero. Zero or negative values
		// are left unchanged and not saved again.
		if (activity.unreadCount > 0) {
			activity.unreadCount -= count;
			AppPreferences.setUnreadCount(activity.context, activity.unreadCount + "");
		}
	}
	
	static void refreshConversations(ConversationListActivity activity) {
		activity.loadConversations(false);
	}
	
	// 刷新会话列表回调
	TaskCallback loadCallback = new ConversationLoadCallback(this);

    /**
     * 加载会话列表
     */
	private void loadConversations(boolean reset) {
        // Arguments are page size "10" and page offset, both as strings.
        new LoadConversationsTask(context, loadCallback, reset).execute("10", pageOffset+"");
    }
	
	// 加载下一页会话
	static void loadMoreConversations(ConversationListActivity activity) {
		// The offset is advanced before loading, so the task asks for the next page.
		activity.pageOffset++;
		activity.loadConversations(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatisticsAgent.onEvent(context, "MessageView", "Show");
    	EventTrackerBuilder.create(context, "MessageView").put("LabelName", "Show").commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticsAgent.onEvent(context, "MessageView", "Hidden");
    	EventTrackerBuilder.create(context, "MessageView").put("LabelName", "Hidden").commit();
	}
	
	@Override
	public void onBackPressed() {
		StatisticsAgent.onEvent(context, "MessageView", "Back");
    	EventTrackerBuilder.create(context, "MessageView").put("LabelName", "Back").commit();
		// Starts the main screen before this one finishes, so backing out does not leave the app
		// with no main screen.
		if (! ((TsbApp) getApplication()).isMainActivityStarted()) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (conversationAdapter != null) {
			// Redraws rows after returning from another screen, for example to show conversations
			// that are now read.
			conversationAdapter.notifyDataSetChanged();
		}
	}
}
