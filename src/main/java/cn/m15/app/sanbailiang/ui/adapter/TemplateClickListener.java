/*
 * Handles a tap on a template page. A logged-in user triggers an analytics event naming the
 * template and is taken to PublishActivity with the template attached. Anyone else sees a login
 * prompt whose buttons use LoginPromptOkListener and LoginPromptCancelListener.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.Template;
import cn.m15.app.sanbailiang.ui.activity.PublishActivity;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;

final class TemplateClickListener implements View.OnClickListener {
    final TemplatePagerAdapter pager;
    final Template template;

    TemplateClickListener(TemplatePagerAdapter templatePagerAdapter, Template template2) {
        this.pager = templatePagerAdapter;
        this.template = template2;
    }

    public final void onClick(View v) {
        if (AccountApi.isLoggedIn(this.pager.context)) {
            // The event records the tapped template's title before the pager is left.
            EventBuilderFactory.createEventBuilder(this.pager.context, "模板展示页面")
                    .addParam("进入模板名称", template.getTitle()).send();
            Intent intent = new Intent(this.pager.context, PublishActivity.class);
            // The template travels in the intent under the key tsb_template.
            intent.putExtra("tsb_template", template);
            this.pager.context.startActivity(intent);
            // Returning here keeps a logged-in user from also seeing the login prompt.
            return;
        }
        // Not logged in: ask the user to log in first
        AlertDialog.Builder builder = new AlertDialog.Builder(this.pager.context);
        builder.setTitle("亲，登录才能继续哦～");
        builder.setPositiveButton("确定", new LoginPromptOkListener(this.pager));
        builder.setNegativeButton("取消", new LoginPromptCancelListener(this.pager));
        builder.create().show();
    }
}
