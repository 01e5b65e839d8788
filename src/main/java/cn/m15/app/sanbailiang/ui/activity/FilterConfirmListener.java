package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import cn.m15.app.sanbailiang.R;

/**
 * 确定按钮
 * 
 */
final class FilterConfirmListener implements View.OnClickListener {
    final FilterActivity activity;

    FilterConfirmListener(FilterActivity filterActivity) {
        activity = filterActivity;
    }

    /**
     * 方法功能：实现OnClickListener，确认事件
     */
    @Override
    public void onClick(View v) {

        // With the condition unchanged, the activity finishes without setting a result here.
        if(!activity.isConditionUnchanged()) {

            // An invalid price range shows a toast and keeps the screen open.
            if(!activity.isPriceRangeValid()) {
                Toast.makeText(activity, activity.getString(R.string.filter_invalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            data.putExtra("search", activity.searchCondition);
            // 设置返回值
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
