/*
 * Opens FieldItemSelectActivity for the FieldItem stored as the clicked view's tag and offers its
 * comma-separated options under request code 1043.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.entity.FieldItem;

final class FieldTagClickListener implements View.OnClickListener {
    final PublishActivity publishActivity;

    FieldTagClickListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(View view) {
        FieldItem fi = (FieldItem)view.getTag();
        Intent intent = new Intent(publishActivity, FieldItemSelectActivity.class);
        // Splitting "A,B,C" gives three entries. The same array is sent as both names and values,
        // so the chosen value equals its label.
        String[] nameAndValue = fi.getValuesForSelect().split(",");
        intent.putExtra("tsb_keyword", fi.getKeyword());
        intent.putExtra("tsb_name_list", nameAndValue);
        intent.putExtra("tsb_value_list", nameAndValue);
        publishActivity.startActivityForResult(intent, 1043);
    }

}
