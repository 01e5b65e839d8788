/*
 * Recentres the treasure map on the user's known position, using the start node point stored on
 * TreasureLocationMapActivity, or reports that no position is known yet.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.Toast;
import cn.m15.app.sanbailiang.R;

final class CenterOnLocationClickListener
    implements android.view.View.OnClickListener
{

    CenterOnLocationClickListener(TreasureLocationMapActivity treasurelocationmapactivity)
    {
        super();
        activity = treasurelocationmapactivity;
    }

    public final void onClick(View view)
    {
        // A null point means no position has been assigned yet, so the toast is shown and the map
        // stays where it is.
        if(activity.startNode.pt != null)
        {
            activity.mapView.getController().animateTo(activity.startNode.pt);
            activity.mapController.setZoom(16);
        } else
        {
            Toast.makeText(activity, R.string.location_unknown, Toast.LENGTH_LONG).show();
        }
    }

    final TreasureLocationMapActivity activity;
}
