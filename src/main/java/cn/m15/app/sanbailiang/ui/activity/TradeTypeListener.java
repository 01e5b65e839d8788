/*
 * Opens FieldItemSelectActivity to pick a field's trade type under request code 1043, passing the
 * field keyword with three fixed labels and their values.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.entity.FieldItem;

final class TradeTypeListener implements View.OnClickListener {
    final PublishActivity publishActivity;
    final FieldItem fieldItem;

    TradeTypeListener(PublishActivity pa, FieldItem fi) {
        this.publishActivity = pa;
        this.fieldItem = fi;
     }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(publishActivity, FieldItemSelectActivity.class);
        intent.putExtra("tsb_keyword", fieldItem.getKeyword());
        intent.putExtra("tsb_name_list", new String[]{
                "线上交易", "见面交易", "两种交易方式均可"
            });
        // Values match the labels by position: online trade is "0", face-to-face trade is "1", and
        // either method is "2".
        intent.putExtra("tsb_value_list", new String[]{
                "0", "1", "2"
            });
        publishActivity.startActivityForResult(intent, 1043);
    }

}
