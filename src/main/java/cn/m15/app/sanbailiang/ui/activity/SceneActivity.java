/*
 * Shows the scenes of one pushed topic as swipeable pages and opens an item list when a sub-scene
 * is tapped. onCreate reads a Push from the intent, keeps its pid, title, flag and scene list in
 * fields, and hands the scenes to a SceneAdapter behind a ViewPager with a circle indicator. Every
 * lifecycle step and each sub-scene click is reported twice: to UbRecorder under "PromotionDetail"
 * and to an event builder under source, with the title and pid attached. onSubSceneClick uses the
 * pager's current page to find the parent scene of the tapped sub-scene.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Push;
import cn.m15.app.sanbailiang.entity.Scene;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SubScene;
import cn.m15.app.sanbailiang.ui.adapter.SceneAdapter;
import cn.m15.app.sanbailiang.ui.adapter.SubSceneListener;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class SceneActivity extends BaseActivity implements SubSceneListener {

    /**
     * Raw list of scenes taken from the Push; items are cast to Scene only when read in
     * onSubSceneClick.
     */
    private ArrayList scenes;
    private SceneAdapter adapter;
    private ViewPager pager;
    private CirclePageIndicator indicator;
    private String title = "";
    /**
     * Copied from the Push; the value 1 switches the event source name, and the value is passed
     * unchanged into each SearchTreasure.
     */
    private int flag;
    private String source;
    private int pid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        setupNavigationBar(R.id.navigation_bar_ex);
        pager = (ViewPager) findViewById(R.id.scene_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.scene_indicator);
        // The intent must carry a Push under "push"; if it is missing, push is null and the getPid
        // call below throws.
        Push push = (Push) getIntent().getSerializableExtra("push");
        pid = push.getPid();
        scenes = push.getScenes();
        title = push.getTitle();
        flag = push.getFlag();
        setTitle(title);
        // Only the event builder's source depends on flag; UbRecorder records use
        // "PromotionDetail" in every case.
        boolean isCommission = flag == 1;
        source = isCommission ? "TaobaoGuideScene" : "PromotionDetail";
        UbRecorder.getInstance().newRecord("PromotionDetail", "Enter")
                .append(title)
                .append("" + pid)
                .submit();
        // The event builder gets the same title and pid as the UbRecorder record, with pid turned
        // into a string.
        EventBuilderFactory.createEventBuilder(activity, source)
                .put("LabelName", "Enter")
                .put("上一级主题名称", title)
                .put("上一级主题id", "" + pid)
                .submit();
        adapter = new SceneAdapter(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Grid mode needs a screen at least 854 pixels tall: a 1280-pixel-tall screen gets grid
        // mode, an 800-pixel one does not.
        int gridModeHeight = 854;
        adapter.setGridMode(metrics.heightPixels >= gridModeHeight);
        adapter.setScenes(scenes);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setFillColor(Color.parseColor("#50a9f3"));
        indicator.setSnap(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UbRecorder.getInstance().newRecord("PromotionDetail", "Show")
                .append(title)
                .append("" + pid)
                .submit();

        EventBuilderFactory.createEventBuilder(activity, source)
                .put("LabelName", "Show")
                .put("上一级主题名称", title)
                .put("上一级主题id", "" + pid)
                .submit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("PromotionDetail", "Hidden")
                .append(title)
                .append("" + pid)
                .submit();

        EventBuilderFactory.createEventBuilder(activity, source)
                .put("LabelName", "Hidden")
                .put("上一级主题名称", title)
                .put("上一级主题id", "" + pid)
                .submit();
    }

    @Override
    public void onBackPressed() {
        // Back is recorded after super.onBackPressed, which normally finishes the activity; the
        // fields read here are still set.
        super.onBackPressed();

        UbRecorder.getInstance().newRecord("PromotionDetail", "Back")
                .append(title)
                .append("" + pid)
                .submit();

        EventBuilderFactory.createEventBuilder(activity, source)
                .put("LabelName", "Back")
                .put("上一级主题名称", title)
                .put("上一级主题id", "" + pid)
                .submit();
    }

    @Override
    public final void onSubSceneClick(SubScene sub) {
        Intent intent = new Intent(this, ItemListContainerActivity.class);
        // The current page index doubles as an index into scenes, so the adapter's pages must
        // follow the order of the list given to setScenes.
        int index = pager.getCurrentItem();
        Scene scene = (Scene) scenes.get(index);
        SearchTreasure search = new SearchTreasure();
        search.setAction("get_topic_items");
        // The sub-scene's tid is sent as the search pid, and its name becomes the default keyword.
        search.setPid(sub.getTid());
        search.setDefaultKeyword(sub.getName());
        search.setFlag(flag);
        search.setDataModel(sub.getDataModel());
        search.setShowCid(sub.getShowCid());
        // preId joins the sub-scene tid, this topic's pid and the scene tid with underscores, e.g.
        // tid 12, pid 5 and scene tid 3 give "12_5_3".
        String preId = sub.getTid() + "_" + pid + "_" + scene.getTid();
        search.setPreId(preId);
        intent.putExtra("search", search);
        startActivity(intent);

        // Click events are sent after startActivity and, unlike the lifecycle events, also carry
        // the scene and sub-scene names.
        EventBuilderFactory.createEventBuilder(activity, source)
                .put("LabelName", "ClickScene")
                .put("上一级主题名称", title)
                .put("上一级主题id", "" + pid)
                .put("情景名称", scene.getName())
                .put("子情景名称", sub.getName())
                .submit();

        UbRecorder.getInstance().newRecord("PromotionDetail", "ClickScene")
                .append(title)
                .append("" + pid)
                .append(scene.getName())
                .append(sub.getName())
                .submit();
    }
}
