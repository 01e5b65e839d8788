/*
 * Returns the tapped area name to the activity that started AreaSelectActivity, then closes it;
 * FilterMenuItemListener starts this screen with request code 2.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 地区选择事件
 * 
 */
final class AreaSelectItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSelectActivity activity;

    AreaSelectItemClickListener(AreaSelectActivity areaSelectActivity) {
        activity = areaSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // 把值存放在Intent中,利用区域的名字放到Intent中

        data.putExtra("publish_select_area", activity.areaNames[position]);

        // 只带字符串不带其他数据
        activity.setResult(Activity.RESULT_OK, data);
        // 结束AreaSelectActivity
        activity.finish();

    }
}
