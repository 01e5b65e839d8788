/*
 * Shows the top-level categories, the children of id "0" taken from TaobaoCategoryManager. When
 * none are cached, it runs CategoryListTask with "30" and "0" and sets no adapter itself. Item
 * clicks go to CategoryItemClickListener, and a result on request code 1 is passed straight back
 * to this screen's caller.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;

import java.util.ArrayList;

/**
 * 分类列表
 */
public class CategoryListActivity extends BaseActivity {
    ArrayList categories;
    ListView listView;
    boolean searchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        this.setupNavigationBar(R.id.navigation_bar_ex);
        // Defaults to false when the launching intent has no "search" extra.
        searchMode = (getIntent().getBooleanExtra("search", false));

        categories = TaobaoCategoryManager.getInstance().getChildCategories(context, "0");
        listView = (ListView) this.findViewById(R.id.category_list_listView);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        // A null or empty list both trigger the task.
        if (categories == null || categories.size() == 0) {
            new CategoryListTask(this, (byte) 0).execute(new String[]{"30", "0"});
        } else {
            listView.setAdapter(new CategoryAdapter(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any non-null data is returned as RESULT_OK whatever resultCode was. Null data
                // keeps this screen open.
                if (null != data) {
                    setResult(RESULT_OK, data);
                    finish();
                }

                break;

            default:
                break;
        }
    }
}
