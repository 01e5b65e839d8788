/*
 * Opens FieldItemSelectActivity for a field's condition, passing the field keyword and two
 * parallel arrays, one of display names and one of values, with request code 1043 for the result.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.FieldItem;

final class FieldSelectListener implements View.OnClickListener {
    final PublishActivity publishActivity;
    final FieldItem fieldItem;

    FieldSelectListener(PublishActivity pa, FieldItem fi) {
        this.publishActivity = pa;
        this.fieldItem = fi;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(publishActivity, FieldItemSelectActivity.class);
        intent.putExtra("tsb_keyword", fieldItem.getKeyword());
        intent.putExtra("tsb_name_list", new String[]{
                publishActivity.getString(R.string.stuff_new),
                publishActivity.getString(R.string.stuff_90),
                publishActivity.getString(R.string.stuff_80),
                publishActivity.getString(R.string.stuff_70)
            });
        // Values line up with the names above by index: stuff_new maps to "10", stuff_90 to "9",
        // stuff_80 to "8" and stuff_70 to "7".
        intent.putExtra("tsb_value_list", new String[]{
                "10", "9", "8", "7"
            });
        publishActivity.startActivityForResult(intent, 1043);
    }

}
