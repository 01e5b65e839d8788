/*
 * Fills WeiboShareActivity's contentInput with the share template that matches the checked radio
 * button, the five buttons mapping to templates 0 to 4 in order.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.RadioGroup;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.ShareTemplate;

final class ShareTemplateCheckListener implements RadioGroup.OnCheckedChangeListener {

    final WeiboShareActivity activity;

    ShareTemplateCheckListener(WeiboShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // With templates null or empty, any check leaves the text unchanged. Past that test each
        // case indexes the list directly, so the list must hold at least as many templates as the
        // checked button's place, which is five for the last button.
        if (this.activity.templates != null && this.activity.templates.size() != 0) {
            switch (checkedId) {
                case R.id.rb_share_label_one:
                    this.activity.contentInput.setText(((ShareTemplate) this.activity.templates.get(0)).getContent());
                    break;
                case R.id.rb_share_label_two:
                    this.activity.contentInput.setText(((ShareTemplate) this.activity.templates.get(1)).getContent());
                    break;
                case R.id.rb_share_label_three:
                    this.activity.contentInput.setText(((ShareTemplate) this.activity.templates.get(2)).getContent());
                    break;
                case R.id.rb_share_label_four:
                    this.activity.contentInput.setText(((ShareTemplate) this.activity.templates.get(3)).getContent());
                    break;
                case R.id.rb_share_label_five:
                    this.activity.contentInput.setText(((ShareTemplate) this.activity.templates.get(4)).getContent());
                    break;
                // Any other id, such as the -1 that RadioGroup reports when the check is cleared,
                // changes nothing.
                default:
                    break;
            }
        }
    }
}
