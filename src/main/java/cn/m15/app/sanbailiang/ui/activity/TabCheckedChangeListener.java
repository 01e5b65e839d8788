package cn.m15.app.sanbailiang.ui.activity;

import android.widget.RadioGroup;

/**
 * Tab选中事件
 * 
 */
final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ContactedOrScanedTreasureListActivity activity;

    TabCheckedChangeListener(
            ContactedOrScanedTreasureListActivity contactedOrScanedTreasureListActivity) {
        activity = contactedOrScanedTreasureListActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Position 0 pairs with jobAdapter and loadItems, and 1 with treasureAdapter and the viewed
        // jobs load. An id matching neither radio changes nothing.
        if (checkedId == activity.contactedRadio.getId()) {
            activity.position = 0;
            activity.listView.setAdapter(activity.jobAdapter);
            activity.loadItems();
        } else if (checkedId == activity.scanedRadio.getId()) {
            activity.position = 1;
            activity.listView.setAdapter(activity.treasureAdapter);
            ContactedOrScanedTreasureListActivity.loadScannedJobs(activity);
        }
    }
}
