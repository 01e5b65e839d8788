/*
 * Opens the treasure behind a tapped timeline row in TimelineActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.Timeline;

final class TimelineItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    TimelineItemClickListener(TimelineActivity timelineactivity)
    {
        super();
        activity = timelineactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The list position is shifted down by one before the adapter lookup, so position 1 reads
        // adapter item 0.
        Timeline timeline = (Timeline)activity.timelineAdapter.getItem(i - 1);
        TimelineActivity.openTreasure(activity, timeline);
    }

    final TimelineActivity activity;
}
