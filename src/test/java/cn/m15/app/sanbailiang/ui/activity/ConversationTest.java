/*
 * Drives a conversation through both screens and the server. The message is sent before the user
 * signs in, so the conversation list has to fetch it rather than find it already there. The test
 * checks the list's and the detail screen's backing lists directly. A reply counts as delivered
 * only when the peer's own pull from the server returns it.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.entity.Conversation;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.manager.AccountManager;

/**
 * 阿杰 writes to 小雨; she opens her conversations, reads the message and answers it.
 */
public class ConversationTest extends ServerTestBase {

    @Test
    public void messagesListedAndAnswerSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Peer ajie = new Peer("阿杰", "ajie2014");
        ajie.send(1001, "自行车还在吗？");
        assertNull(AccountManager.login(context, "小雨", "xiaoyu2014").getE());

        final ConversationListActivity list = Host.launch(ConversationListActivity.class, null);
        // The list fills asynchronously, so the single row is awaited before it is read.
        waitFor(() -> list.conversations.size() == 1);
        Conversation conversation = (Conversation) list.conversations.get(0);
        assertEquals("1003", conversation.getPersonId());
        assertEquals("阿杰", conversation.getPersonName());
        assertEquals("自行车还在吗？", conversation.getContent());
        ListView rows = (ListView) list.pullToRefreshList.getRefreshableView();
        // The list has header rows, so the first conversation sits at position
        // getHeaderViewsCount(), not at 0.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

        final ConversationDetailActivity detail = (ConversationDetailActivity) Host.follow(list);
        assertEquals("阿杰", detail.getTitle().toString());
        waitFor(() -> detail.messages.size() == 1);
        assertEquals("自行车还在吗？", ((Message) detail.messages.get(0)).getContent());
        detail.inputText.setText("在的，明天可以看车");
        detail.findViewById(R.id.btn_send).performClick();
        // The reply is appended as the last message, and the wait ends once that message's status
        // becomes 0.
        waitFor(() -> ((Message) detail.messages.get(detail.messages.size() - 1)).getStatus() == 0);

        // The peer's pull must return exactly one message, carrying the reply's text.
        JSONArray got = ajie.call("pull_messages", new JSONObject()).getJSONArray("messages");
        assertEquals(1, got.length());
        assertEquals("在的，明天可以看车", got.getJSONObject(0).getString("content"));
    }
}
