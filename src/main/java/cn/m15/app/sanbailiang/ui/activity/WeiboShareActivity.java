/*
 * Composes a post sharing a treasure, taken from the "tsb_treasure" extra, to the platform chosen
 * by the "oauth_type" extra. Templates whose flag matches the treasure's come from the cached
 * "share_template.bin" file, or from a background load when nothing is cached. showTemplates puts
 * their titles on the radio buttons and the first one's text into the editor. For type 1, an @
 * button opens WeiboUserListActivity, and the friends it returns are appended as mentions and
 * saved on a separate thread. Posting is handled by the listener on the navigation bar's post
 * button, and lifecycle events are recorded under "AddWeibo".
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.ShareTemplate;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.entity.WeiboFriend;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeiboShareActivity extends BaseActivity implements View.OnClickListener {
    Treasure treasure;
    private ImageView thumbnail;
    String shareText;
    EditText contentInput;
    /**
     * Only the templates matching the treasure's flag, in the order they were loaded; index i
     * belongs to radio button i.
     */
    ArrayList templates;
    TextView countText;
    /**
     * 1 selects the share_weibo title, 4 share_qzone and 16 share_tencent. The value is 0 when the
     * extra is missing, and any unlisted value leaves the title unset.
     */
    int oauthType;
    private Button atFriendButton;

    /**
     * Weak keys let entries disappear once nothing else refers to them.
     */
    WeakHashMap atFriendCache = new WeakHashMap();
    private RadioGroup templateGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_share_post);

        setupNavigationBar(R.id.bn_user_list);
        NavigationBarEx navigationBar = getNavigationBar();

        Button postButton = (Button) LayoutInflater.from(activity)
                .inflate(R.layout.v_bar_button, null);
        postButton.setText(R.string.post);
        postButton.setOnClickListener(new WeiboShareClickListener(this));
        navigationBar.setRightPanelView(postButton);

        oauthType = getIntent().getIntExtra("oauth_type", 0);
        if (oauthType == 1) {
            setTitle(R.string.share_weibo);
        } else if (oauthType == 4) {
            setTitle(R.string.share_qzone);
        } else if (oauthType == 16) {
            setTitle(R.string.share_tencent);
        }

        treasure = (Treasure) getIntent().getSerializableExtra("tsb_treasure");

        // Returning before the views are looked up means every later method can rely on treasure
        // being set.
        if (treasure == null) {
            finish();
            return;
        }

        atFriendButton = (Button) findViewById(R.id.at_friend);
        countText = (TextView) findViewById(R.id.counts);
        templateGroup = (RadioGroup) findViewById(R.id.templates);
        contentInput = (EditText) findViewById(R.id.content);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);

        ArrayList images = (ArrayList) treasure.getImageList();

        if (images != null && images.size() > 0) {
            // Only the first image is used, with "_100x100.jpg" appended to its URL; without
            // images the thumbnail is hidden.
            String imgUrl = ((TreasureImage) images.get(0)).getImageUrl();
            ImageLoaderHelper.displayImage(thumbnail, imgUrl + "_100x100.jpg", null);
        } else {
            thumbnail.setVisibility(View.GONE);
        }

        atFriendButton.setOnClickListener(this);

        // Shows 140 characters left before any text is entered.
        countText.setText(getString(R.string.chars_left, 140));

        templateGroup.setOnCheckedChangeListener(new ShareTemplateCheckListener(this));
        contentInput.addTextChangedListener(new ShareTextWatcher(this));

        // Mentions are only offered for type 1.
        if (oauthType != 1) {
            atFriendButton.setVisibility(View.GONE);
        }

        Object cachedData = FileStorage.read(this, "share_template.bin");

        // A missing cache file leaves apiData null, which falls through to loading the templates.
        ApiData apiData = (ApiData) cachedData;
        ArrayList cachedTemplates = apiData == null ? null : (ArrayList) apiData.getData();
        if (cachedTemplates != null) {
            showTemplates(cachedTemplates);
        } else {
            // load share template
            new WeiboFriendsLoadTask(this).execute();
        }

        UbRecorder.getInstance().newRecord("AddWeibo", "Enter").commit();
        EventBuilderFactory.createEventBuilder(activity, "AddWeibo")
                .put("LabelName", "Enter")
                .send();
    }

    void showTemplates(ArrayList loadedTemplates) {
        templates = new ArrayList();
        ArrayList allTemplates = loadedTemplates;
        Iterator iterator = allTemplates.iterator();
        for (; iterator.hasNext(); ) {
            ShareTemplate t = (ShareTemplate) iterator.next();
            // E.g. with 3 of 5 loaded templates sharing the treasure's flag and 4 radio buttons,
            // buttons 0 to 2 get those titles and button 3 is hidden.
            if (t.getFlag() == treasure.getFlag()) {
                templates.add(t);
            }
        }

        int templateCount = templates.size();
        int childCount = templateGroup.getChildCount();

        RadioButton button;
        for (int i = 0; i < childCount; i++) {
            button = (RadioButton) templateGroup.getChildAt(i);

            if (i >= templateCount) {
                button.setVisibility(View.GONE);
            } else {
                ShareTemplate template = (ShareTemplate) templates.get(i);
                if (i == 0) {
                    // Setting the first template's content replaces whatever is in the editor and
                    // fires the text watcher.
                    contentInput.setText(template.getContent());
                }
                ((RadioButton) templateGroup.getChildAt(i)).setText(template
                        .getTitle());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                HashMap atUserMap = (HashMap) data
                        .getSerializableExtra("at_user");

                // Each chosen friend becomes "@name " in the map's iteration order, e.g. friends A
                // and B append "@A @B " to the end of the current text.
                Iterator iterator = atUserMap.entrySet().iterator();

                StringBuffer at = new StringBuffer();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    WeiboFriend friend = (WeiboFriend) entry.getValue();

                    at.append("@" + friend.getScreenName() + " ");
                }

                contentInput.append(at);
                // Saving the chosen friends runs off the main thread so the UI isn't held up.
                new Thread(new WeiboFriendsSaveRunnable(this, atUserMap)).start();

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 1 routes the picker's result to the mention handling in
            // onActivityResult.
            case R.id.at_friend:
                Intent intent = new Intent(this, WeiboUserListActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("AddWeibo", "Show").commit();
        EventBuilderFactory.createEventBuilder(activity, "AddWeibo")
                .put("LabelName", "Show")
                .send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("AddWeibo", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(activity, "AddWeibo")
                .put("LabelName", "Hidden")
                .send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("AddWeibo", "Back").commit();
        EventBuilderFactory.createEventBuilder(activity, "AddWeibo")
                .put("LabelName", "Back")
                .send();
    }
}
