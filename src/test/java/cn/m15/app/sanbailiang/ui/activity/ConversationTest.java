package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.entity.Conversation;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.manager.AccountManager;

/**
 * A user writes to 小雨; she opens her conversations, reads the message and answers it.
 */
public class ConversationTest extends ServerTestBase {

    @Test
    public void messagesListedAndAnswerSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the peer: a Weibo account signed in through the app's oauth login
        OauthData weibo = new OauthData();
        weibo.setType(1);
        weibo.setUid("2000000003");
        weibo.setName("阿杰的数码生活");
        weibo.setToken("t");
        assertNull(AccountApi.oauthLogin(context, weibo, "", "", "", "", "", "").getE());
        String peerId = AccountApi.getTsbUid(context);
        Message hello = new Message();
        hello.setToId(1001);
        hello.setContent("自行车还在吗？");
        assertNull(MessageApi.sendMessage(context, hello).getE());

        assertNull(AccountManager.login(context, "小雨", "xiaoyu2014").getE());
        final ConversationListActivity list = Host.launch(ConversationListActivity.class, null);
        waitFor(() -> list.conversations.size() == 1);
        Conversation conversation = (Conversation) list.conversations.get(0);
        assertEquals(peerId, conversation.getPersonId());
        assertEquals("自行车还在吗？", conversation.getContent());
        ListView rows = (ListView) list.pullToRefreshList.getRefreshableView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

        final ConversationDetailActivity detail = (ConversationDetailActivity) Host.follow(list);
        waitFor(() -> detail.messages.size() == 1);
        assertEquals("自行车还在吗？", ((Message) detail.messages.get(0)).getContent());
        detail.inputText.setText("在的，明天可以看车");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor(() -> ((Message) detail.messages.get(detail.messages.size() - 1)).getStatus() == 0);

        assertNull(AccountApi.oauthLogin(context, weibo, "", "", "", "", "", "").getE());
        ArrayList got = MessageApi.getMessagesFrom(context, 1001);
        assertEquals(1, got.size());
        assertEquals("在的，明天可以看车", ((Message) got.get(0)).getContent());
    }
}
