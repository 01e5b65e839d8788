/*
 * Opens an item's page and its share sheet, then follows each target to the screen or intent it
 * produces. The mention flow passes results back through two screens in the reverse order of
 * opening. The other targets are checked through the intents the page starts.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.wxapi.WXEntryActivity;

/** The share sheet of an item's page: Sina Weibo with @friends, WeChat, plain text. */
public class ShareTest extends ServerTestBase {

    /**
     * Taps the share button and picks the grid cell at position in the sheet dialog; the tests use
     * 0, 3 and 5.
     */
    static void share(Activity page, int position) {
        page.findViewById(R.id.share_button).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.action_grid)).performItemClick(null, position, position);
    }

    @Test
    public void shareToWeiboWithFriends() throws Exception {
        TreasureDetailTest.login(TreasureDetailTest.XIAOYU);
        TreasureDetailContainerActivity page = TreasureDetailTest.open("4", false);
        share(page, 0);
        final WeiboShareActivity post = (WeiboShareActivity) Host.follow(page);
        final EditText content = (EditText) post.findViewById(R.id.content);
        // The post screen fills its text asynchronously, so the test waits for the default
        // message.
        waitFor(() -> "同城见面交易，有需要的朋友联系我。".equals(content.getText().toString()));
        post.findViewById(R.id.at_friend).performClick();
        final WeiboUserListActivity friends = (WeiboUserListActivity) Host.follow(post);
        waitFor(() -> friends.contactList.size() == 3);
        ((EditText) friends.findViewById(R.id.edit_content)).setText("阿杰");
        friends.findViewById(R.id.search_button).performClick();
        final WeiboUserSearchActivity found = (WeiboUserSearchActivity) Host.follow(friends);
        final ListView results = (ListView) found.findViewById(R.id.listview);
        waitFor(() -> results.getCount() == 1);
        results.performItemClick(null, 0, 0);
        // Results return innermost first: the search hands the chosen friend to the list, then the
        // list hands it to the post. The post appends the mention followed by a space.
        Host.returnResult(friends, found);
        Host.returnResult(post, friends);
        assertEquals("同城见面交易，有需要的朋友联系我。@阿杰的数码生活 ", content.getText().toString());
        post.getNavigationBar().getRightPanelView().performClick();
        waitFor(() -> post.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToWeChatOrAsText() throws Exception {
        final TreasureDetailContainerActivity page = TreasureDetailTest.open("4", false);
        // WeChat gets a thumbnail from the image cache only
        waitFor(() -> new File(ImageLoaderHelper.getCachedFilePath(System.getProperty("tsb.server") + "media/it_laptop")).exists());
        share(page, 3);
        Intent answer = TreasureDetailTest.next(page);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Launching the entry activity with the page's intent plays the answer coming back; the
        // activity toasts success and finishes itself.
        WXEntryActivity wx = Host.launch(WXEntryActivity.class, answer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        share(page, 5);
        Intent chooser = TreasureDetailTest.next(page);
        // Plain text goes through a chooser whose wrapped EXTRA_INTENT carries the message with
        // the item link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("推荐一个宝贝：http://www.shop.example/tsb_item.php?tsb_id=4",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
