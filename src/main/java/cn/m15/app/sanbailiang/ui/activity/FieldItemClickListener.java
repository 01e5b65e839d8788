/*
 * Returns the tapped field choice to the caller: its value, its name and the activity's keyword,
 * under tsb_value, tsb_name and tsb_keyword. Then it closes FieldItemSelectActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 项选中事件
 * 
 */
final class FieldItemClickListener implements AdapterView.OnItemClickListener {
    final FieldItemSelectActivity activity;

    FieldItemClickListener(FieldItemSelectActivity fieldItemSelectActivity) {
        activity = fieldItemSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // 把值存放在Intent中

        // 储存数据名称
        data.putExtra("tsb_value", activity.valueList[position]);

        data.putExtra("tsb_name", activity.nameList[position]);

        data.putExtra("tsb_keyword", activity.keyword);

        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
