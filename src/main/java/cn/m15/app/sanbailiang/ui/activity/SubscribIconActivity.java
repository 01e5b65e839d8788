/*
 * Lets the user choose subscription icons in a grid, with a done button in the navigation bar.
 * onCreate loads the saved selection and the original list from IconManager. A non-empty selection
 * fills the adapter directly; otherwise LoadSubscribeIconsTask fetches the icons and reports to
 * loadCallback. Static helpers compare the current and original Pair lists by their first value to
 * find added and removed ids, and log both as comma-separated text.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.analytics.StatisticsAgent;
import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.manager.IconManager;
import cn.m15.app.sanbailiang.util.EventTrackerBuilder;
import cn.m15.app.sanbailiang.ui.adapter.SubscribeIconAdapter;
import cn.m15.app.sanbailiang.ui.task.LoadSubscribeIconsTask;
import cn.m15.app.sanbailiang.ui.task.TaskCallback;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscribIconActivity extends BaseActivity {
    private GridView iconGridView;
    SubscribeIconAdapter iconAdapter;
    /**
     * onCreate replaces this with IconManager's result, which may be null.
     */
    ArrayList selectedIcons = new ArrayList();
    /**
     * Baseline compared with the current list to work out which ids were added or removed.
     */
    ArrayList originalIcons;

    private NavigationBarEx navigationBar;
    private Button doneButton;

    private TaskCallback loadCallback = new IconsLoadCallback(this);
    TaskCallback saveCallback = new IconsSaveCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsb_activity_subscribe_icon);
        initNavigationBar(R.id.navigation_bar);
        setTitle(R.string.title_activity_subscribe_icon);

        navigationBar = getNavigationBar();
        doneButton = (Button) getLayoutInflater().inflate(R.layout.tsb_common_button_white, null);
        doneButton.setText(R.string.done);
        doneButton.setOnClickListener(new DoneButtonClickListener(this));
        navigationBar.setRightPanelView(doneButton);

        iconGridView = (GridView) findViewById(R.id.gv_icons);
        iconAdapter = new SubscribeIconAdapter(context);

        // 检查是否已经加载了配置信息
        selectedIcons = IconManager.loadSelectedIcons(context);
        originalIcons = IconManager.loadOriginalIcons(context);

        // A null or empty saved selection sends the load to the task instead.
        if (selectedIcons != null && selectedIcons.size() > 0) {
            iconAdapter.setIcons(selectedIcons);
        } else {
            new LoadSubscribeIconsTask(context, loadCallback).execute();
        }

        // The adapter is attached whether its icons are set now or arrive later through
        // loadCallback.
        iconGridView.setAdapter(iconAdapter);
        
        StatisticsAgent.onEvent(context, "SubsrcibePush", "Enter");
    	EventTrackerBuilder.create(context, "SubsrcibePush").put("LabelName", "Enter").commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        
        StatisticsAgent.onEvent(context, "SubsrcibePush", "Show");
    	EventTrackerBuilder.create(context, "SubsrcibePush").put("LabelName", "Show").commit();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		
		StatisticsAgent.onEvent(context, "SubsrcibePush", "Hidden");
    	EventTrackerBuilder.create(context, "SubsrcibePush").put("LabelName", "Hidden").commit();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		StatisticsAgent.onEvent(context, "SubsrcibePush", "Back");
    	EventTrackerBuilder.create(context, "SubsrcibePush").put("LabelName", "Back").commit();
	}

    // 统计订阅和取消订阅的主题，各自以逗号分隔
    static void reportSubscribeChanges(SubscribIconActivity activity, ArrayList subscribed, ArrayList unsubscribed) {
        // Joins the items with commas and no trailing comma, e.g. [3, 7] gives "3,7"; an empty
        // list gives "".
        String subscribedText = "";
        if (subscribed.size() > 0) {
            for (int i = 0; i < subscribed.size(); i++) {
                if (i == subscribed.size() - 1) {
                    subscribedText = subscribedText + subscribed.get(i);
                } else {
                    subscribedText = subscribedText + subscribed.get(i) + ",";
                }
            }
        }
        String unsubscribedText = "";
        if (unsubscribed.size() > 0) {
            for (int i = 0; i < unsubscribed.size(); i++) {
                if (i == unsubscribed.size() - 1) {
                    unsubscribedText = unsubscribedText + unsubscribed.get(i);
                } else {
                    unsubscribedText = unsubscribedText + unsubscribed.get(i) + ",";
                }
            }
        }
        // The event label joins both texts with spaces, e.g. subscribed [3, 7] and unsubscribed
        // [5] give "SubsrcibePushFinishedClick 3,7 5".
        StatisticsAgent.onEvent(activity.context, "SubsrcibePush", "SubsrcibePushFinishedClick " + subscribedText + " " + unsubscribedText);
        EventTrackerBuilder.create(activity.context, "SubsrcibePush").put("LabelName", "SubsrcibePushFinishedClick")
                .put("订阅的主题数组", subscribedText)
                .put("取消订阅的主题数组", unsubscribedText).commit();
    }

    // 返回在current中而不在original中的主题id
    static ArrayList getAddedIds(ArrayList current, ArrayList original) {
        // Ids are matched through a HashMap keyed by pair.first, so pair.second plays no part;
        // current ids 1, 2, 4 against original 1, 2, 3 give [4]. A duplicate new id in current is
        // added twice.
        ArrayList result = new ArrayList();
        // An empty original makes every current id count as added.
        if (original.size() == 0) {
            for (Pair pair : (ArrayList<Pair>) current) {
                result.add((Integer) pair.first);
            }
            return result;
        }
        HashMap map = new HashMap();
        for (Pair pair : (ArrayList<Pair>) original) {
            map.put((Integer) pair.first, (Integer) pair.second);
        }
        for (Pair pair : (ArrayList<Pair>) current) {
            if (!map.containsKey(pair.first)) {
                result.add((Integer) pair.first);
            }
        }
        return result;
    }

    // 返回在original中而不在current中的主题id
    static ArrayList getRemovedIds(ArrayList current, ArrayList original) {
        // Mirror of getAddedIds with the roles swapped: current 1, 2, 4 against original 1, 2, 3
        // give [3].
        ArrayList result = new ArrayList();
        // An empty current makes every original id count as removed.
        if (current.size() == 0) {
            for (Pair pair : (ArrayList<Pair>) original) {
                result.add((Integer) pair.first);
            }
            return result;
        }
        HashMap map = new HashMap();
        for (Pair pair : (ArrayList<Pair>) current) {
            map.put((Integer) pair.first, (Integer) pair.second);
        }
        for (Pair pair : (ArrayList<Pair>) original) {
            if (!map.containsKey(pair.first)) {
                result.add((Integer) pair.first);
            }
        }
        return result;
    }
}
