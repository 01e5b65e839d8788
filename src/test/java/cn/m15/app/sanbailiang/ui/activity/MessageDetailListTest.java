/*
 * Robolectric tests of the private chat screen, with a user signed in through AccountManager
 * before each test. One reaches the chat from an item's contact dialog and sends the goods card
 * and a text. A Peer signed in as the seller then pulls both messages. The other sends while the
 * server is unreachable, checks the failed mark, resends from the long-press options, and reopens
 * the chat to read the stored state. Rows are read only after forcing measure and layout, because
 * a ListView has children only once laid out.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.manager.AccountManager;

public class MessageDetailListTest extends ServerTestBase {
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // A null getE() from the login result is taken as a successful sign-in; anything else
        // stops the test here.
        assertNull(AccountManager.login(app, "小雨", "xiaoyu2014").getE());
    }

    /** From 阿杰's item: contact → private message; the goods card and a text go to 阿杰. */
    @Test
    public void chatWithTheSellerFromTheItemsContactDialog() throws Exception {
        // The item carries only its site and Taobao ids; the wait on the seller's nickname shows
        // the detail screen has loaded the rest.
        Treasure item = new Treasure();
        item.setTsbId("2");
        item.setTbId("20000000001");
        final TreasureDetailContainerActivity detail = Host.launch(TreasureDetailContainerActivity.class,
                new Intent(app, TreasureDetailContainerActivity.class).putExtra("get_taobao_details", item));
        waitFor(() -> "阿杰".contentEquals(((TextView) detail.findViewById(R.id.detail_user_nick)).getText()));
        detail.findViewById(R.id.contact_button).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int choice = 0;
        // The contact entry is found by its text, not a fixed index, so the menu's order does not
        // matter.
        while (!app.getString(R.string.contact_menu_go_taobao).equals(menu.getListView().getItemAtPosition(choice))) {
            choice++;
        }
        shadowOf(menu).clickOnItem(choice);
        final MessageDetailListActivity chat = (MessageDetailListActivity) Host.follow(detail);
        assertEquals("阿杰", chat.getTitle().toString());
        waitFor(() -> chat.messageAdapter.getCount() == 2);
        // The chat opens with two rows, and row 0 holds the resend button of the goods card.
        row(chat, 0).findViewById(R.id.good_resend).performClick();
        send(chat, "还在吗？");
        // The last message reaching status 0 with three rows present means the text was sent.
        waitFor(() -> chat.messageAdapter.getLastMessage().getStatus() == 0 && chat.messageAdapter.getCount() == 3);
        // The card is row 0 if the first message has type 1, otherwise row 1.
        int card = ((cn.m15.app.sanbailiang.entity.Message) chat.messageAdapter.getItem(0)).getType() == 1 ? 0 : 1;
        assertEquals("iPhone 6 16G 金色 国行", ((TextView) row(chat, card).findViewById(R.id.good_title)).getText().toString());

        // Pulling as the seller returns what was sent, in order: the card with its Taobao item id,
        // then the text from id 1001.
        JSONArray got = new Peer("阿杰", "ajie2014").call("pull_messages", new JSONObject()).getJSONArray("messages");
        assertEquals(2, got.length());
        assertEquals("20000000001", got.getJSONObject(0).getString("item_id"));
        assertEquals(1001, got.getJSONObject(1).getInt("from_id"));
        assertEquals("还在吗？", got.getJSONObject(1).getString("content"));
    }

    /** A send that fails is marked failed; long-press → resend delivers it once the server is back. */
    @Test
    public void aFailedSendIsMarkedAndResent() throws Exception {
        final MessageDetailListActivity chat = openChatWith(1003, "阿杰");
        String server = System.getProperty("tsb.server");
        // Port 1 on the local host makes the send fail; the property is restored right after,
        // before the resend.
        System.setProperty("tsb.server", "http://127.0.0.1:1/");
        send(chat, "在吗");
        // Status 2 is the failed mark that the status icon below reflects.
        waitFor(() -> chat.messageAdapter.getLastMessage().getStatus() == 2);
        System.setProperty("tsb.server", server);
        View failed = row(chat, 0);
        assertTrue(failed.findViewById(R.id.chat_status_image).isShown());
        // The icon must be shown and carry a drawable with a width, not merely exist.
        assertTrue(((ImageView) failed.findViewById(R.id.chat_status_image)).getDrawable().getIntrinsicWidth() > 0);

        failed.findViewById(R.id.chat_actions_layout).performLongClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) options.findViewById(R.id.chat_radio_group)).check(R.id.chat_options_resend);
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> chat.messageAdapter.getLastMessage().getStatus() == 0);
        // The seller receives exactly one message, so the failed attempt delivered nothing and the
        // resend delivered once.
        JSONArray got = new Peer("阿杰", "ajie2014").call("pull_messages", new JSONObject()).getJSONArray("messages");
        assertEquals(1, got.length());
        assertEquals("在吗", got.getJSONObject(0).getString("content"));

        // reopened, the conversation comes from the message table with the sent state
        chat.finish();
        final MessageDetailListActivity again = openChatWith(1003, "阿杰");
        waitFor(() -> again.messageAdapter.getCount() == 2);
        // After reopening, the last message still has status 0.
        assertEquals(0, again.messageAdapter.getLastMessage().getStatus());
    }

    static MessageDetailListActivity openChatWith(int userId, String name) throws Exception {
        // The peer's id goes into both fromId and, as text, the contact uid, with the name as
        // contact user name; the returned chat has finished loading.
        cn.m15.app.sanbailiang.entity.Message peer = new cn.m15.app.sanbailiang.entity.Message();
        peer.setFromId(userId);
        peer.setContactUId("" + userId);
        peer.setContactUserName(name);
        final MessageDetailListActivity chat = Host.launch(MessageDetailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageDetailListActivity.class).putExtra("message", peer));
        waitFor(() -> !chat.loading);
        return chat;
    }

    /**
     * No wait here; callers wait on the last message's status.
     */
    static void send(MessageDetailListActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    static View row(MessageDetailListActivity chat, int position) throws Exception {
        final ListView list = chat.messageList;
        // Each poll measures at exactly 480×800 and lays the list out until it has more than
        // `position` children; the child is then taken relative to the first visible position.
        // Example: position 1 with first visible 0 gives child 1.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > position;
        });
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
