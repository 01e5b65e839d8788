/*
 * Builds a single-choice list of categories. The first row is "all categories" (id "0"), and it is
 * followed by the root's child categories that carry counts. The row whose id matches the
 * "filter_cateId" extra is marked as selected. Taps go to CategorySelectListener, which is given
 * allCate, the object the rows were built from. Lifecycle steps log "TypeSelection" events to two
 * trackers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.TextItem;
import cn.m15.app.sanbailiang.ui.adapter.TextItemAdapter;
import cn.m15.app.sanbailiang.ui.widget.LinearLayoutForListView;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;

public class FilterCategoryActivity extends BaseActivity {
    private ArrayList categories;
    private LinearLayoutForListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_category);
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(R.string.select_treasure_category);
        // A missing or empty id falls back to "0", so the "all categories" row starts out
        // selected.
        String cateId = getIntent().getStringExtra("filter_cateId");
        if (TextUtils.isEmpty(cateId)) {
            cateId = "0"; // set default value
        }
        listView = (LinearLayoutForListView) findViewById(R.id.second_category);

        // 查询二级分类
        categories = new ArrayList();
        // 添加全部分类
        TaobaoCategory allCate = new TaobaoCategory();
        allCate.setName(getString(R.string.browse_cate));
        allCate.setId("0");
        allCate.setSubCategory(TaobaoCategoryManager.getInstance()
                .getChildCategories(activity, "0"));
        // The count for "all categories" is the sum of its children's counts.
        allCate.setCount(TaobaoCategoryManager.getInstance().sumCounts(activity,
                allCate.getSubCategory()));
        // When there is no list of counted children, no rows are added and the list stays empty.
        if (allCate.getSubCategoryWithCount() != null) {
            TextItem currentItem = new TextItem();
            currentItem.setTextContent(allCate.getName());
            currentItem.setHasArrow(false);
            currentItem.setEnable(true);
            if (allCate.getId().equals(cateId)) {
                currentItem.setSelected(true);
            } else {
                currentItem.setSelected(false);
            }
            categories.add(currentItem);
            // Row 0 is the "all" row, so row i+1 shows child i of getSubCategoryWithCount.
            for (int i = 0; i < allCate.getSubCategoryWithCount().size(); i++) {
                TextItem item = new TextItem();
                TaobaoCategory cate = (TaobaoCategory) allCate.getSubCategoryWithCount().get(i);
                item.setTextContent(cate.getName());
                item.setHasArrow(false);
                item.setEnable(true);
                if (cate.getId().equals(cateId)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                categories.add(item);
            }

        }

        TextItemAdapter areaAdapter = new TextItemAdapter(this, categories);
        // The adapter holds the same categories list that was filled above.
        areaAdapter.setListener(new CategorySelectListener(this, allCate));
        listView.setAdapter(areaAdapter);

        // Logged once per creation. "Show" and "Hidden" follow each resume and pause.
        UbRecorder.getInstance().newRecord("TypeSelection", "Enter").commit();
        EventBuilderFactory.createEventBuilder(activity, "TypeSelection").put("LabelName", "Enter")
                .send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("TypeSelection", "Show").commit();
        EventBuilderFactory.createEventBuilder(activity, "TypeSelection").put("LabelName", "Show")
                .send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("TypeSelection", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(activity, "TypeSelection").put("LabelName", "Hidden")
                .send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("TypeSelection", "Back").commit();
        EventBuilderFactory.createEventBuilder(activity, "TypeSelection").put("LabelName", "Back")
                .send();
    }

}
