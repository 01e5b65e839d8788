/*
 * Sends a tapped row of TsbUserActivity's list to the timeline opener or the treasure opener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.entity.Treasure;

final class TsbUserItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    TsbUserItemClickListener(TsbUserActivity tsbuseractivity)
    {
        super();
        activity = tsbuseractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // A sortType of -1 reads from timelineAdapter; any other value reads from treasureAdapter.
        // Both lookups subtract one, so position 1 is item 0.
        if(activity.sortType == -1)
        {
            Timeline timeline = (Timeline)activity.timelineAdapter.getItem(i - 1);
            activity.openTimeline(timeline);
            return;
        } else
        {
            Treasure treasure = (Treasure)activity.treasureAdapter.getItem(i - 1);
            activity.openTreasure(treasure);
            return;
        }
    }

    final TsbUserActivity activity;
}
