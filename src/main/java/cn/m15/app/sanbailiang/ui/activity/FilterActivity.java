/*
 * Lets the user edit a search condition passed in the "search" intent extra: a keyword, a minimum
 * and maximum price, and category and area rows in a two-row list. onCreate copies the incoming
 * condition into originalCondition before any edits, so isConditionUnchanged can compare the
 * current values against that copy. Category and area choices come back from other screens through
 * onActivityResult, using request codes 1 and 2, and are written straight into searchCondition.
 * The navigation bar's confirm button is wired to FilterConfirmListener and list taps to
 * FilterMenuItemListener, each given this activity. Each lifecycle step logs a "FilterSelection"
 * event to two trackers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.TextItem;
import cn.m15.app.sanbailiang.ui.adapter.TextItemAdapter;
import cn.m15.app.sanbailiang.ui.widget.LinearLayoutForListView;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity {
    /**
     * Rows shown in the list and shared with onActivityResult: index 0 is the category row and
     * index 1 is the area row.
     */
    private ArrayList items;
    private TextItemAdapter adapter;
    private LinearLayoutForListView listView;
    EditText keywordEdit;
    EditText minPriceEdit;
    EditText maxPriceEdit;
    /**
     * The condition object taken from the intent; it is changed in place as the user edits.
     */
    SearchTreasure searchCondition;
    /**
     * Field-by-field copy of the incoming condition, made in onCreate and never changed
     * afterwards.
     */
    SearchTreasure originalCondition;
    /**
     * The order of these titles fixes the row indices that setupList and onActivityResult depend
     * on.
     */
    private static int[] itemTitleIds = {R.string.cate, R.string.area};

    /**
     * Copies the edited keyword and prices into the search condition and tells whether
     * the condition is still the same as when the screen was opened.
     */
    boolean isConditionUnchanged() {
        boolean unchanged = true;
        // Category ids are compared exactly. The category itself is already written into
        // searchCondition by onActivityResult.
        if (!searchCondition.getCid().equals(originalCondition.getCid())) {
            unchanged = false;
        }
        // Null and empty areas are both mapped to "" so that a missing area counts as equal to an
        // empty one.
        String area = TextUtils.isEmpty(searchCondition.getArea()) ? "" : searchCondition.getArea();
        String originalArea = TextUtils.isEmpty(originalCondition.getArea()) ? ""
                : originalCondition.getArea();
        if (!area.equals(originalArea)) {
            unchanged = false;
        }
        // The method does not return early, so every differing text field gets copied into
        // searchCondition before the result is returned.
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        String originalKeyword = TextUtils.isEmpty(originalCondition.getKeyword()) ? ""
                : originalCondition.getKeyword();
        if (!keyword.equals(originalKeyword)) {
            searchCondition.setKeyword(keyword);
            unchanged = false;
        }
        // Example: the field holds "12.5" and the original minimum is 0. The values differ, so
        // 12.5 is stored and the method reports a change.
        float minPrice = ValueConverter.parseFloat(minPriceEdit.getText().toString().trim());
        if (minPrice != originalCondition.getMinPrice()) {
            searchCondition.setMinPrice(minPrice);
            unchanged = false;
        }
        float maxPrice = ValueConverter.parseFloat(maxPriceEdit.getText().toString().trim());
        if (maxPrice != originalCondition.getMaxPrice()) {
            searchCondition.setMaxPrice(maxPrice);
            unchanged = false;
        }
        return unchanged;
    }

    /**
     * A price of 0 means no limit; otherwise the maximum must not be below the minimum.
     */
    boolean isPriceRangeValid() {
        // This reads searchCondition, so the edited prices only count after isConditionUnchanged
        // has copied them in.
        float minPrice = searchCondition.getMinPrice();
        float maxPrice = searchCondition.getMaxPrice();
        // Example: min 50 and max 0 is valid, since 0 means no upper limit. Min 50 and max 30 is
        // invalid.
        return minPrice == 0 || maxPrice == 0 || maxPrice >= minPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_condition);
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(getString(R.string.search_by_condition));
        keywordEdit = (EditText) findViewById(R.id.keyword);
        minPriceEdit = (EditText) findViewById(R.id.min_price);
        maxPriceEdit = (EditText) findViewById(R.id.max_price);
        // Requires a SearchTreasure under the "search" extra, because every later step reads from
        // it.
        searchCondition = (SearchTreasure) getIntent().getSerializableExtra("search");

        // The copy is made field by field, so later edits to searchCondition leave this snapshot
        // unchanged.
        originalCondition = new SearchTreasure();
        originalCondition.setArea(searchCondition.getArea());
        originalCondition.setCity(searchCondition.getCity());
        originalCondition.setCategoryName(searchCondition.getCategoryName());
        originalCondition.setCid(searchCondition.getCid());
        originalCondition.setMaxPrice(searchCondition.getMaxPrice());
        originalCondition.setMinPrice(searchCondition.getMinPrice());
        originalCondition.setKeyword(searchCondition.getKeyword());
        keywordEdit.setText(originalCondition.getKeyword());
        // A zero price leaves its field empty, which matches its meaning of no limit.
        if (originalCondition.getMinPrice() != 0) {
            // Concatenating a float gives text such as "12.5" or "12.0".
            minPriceEdit.setText("" + originalCondition.getMinPrice());
        }
        if (originalCondition.getMaxPrice() != 0) {
            maxPriceEdit.setText("" + originalCondition.getMaxPrice());
        }
        NavigationBarEx navigationBar = getNavigationBar();
        Button confirmView = (Button) LayoutInflater.from(activity).inflate(
                R.layout.custom_button, null);
        confirmView.setText(R.string.ok);
        confirmView.setOnClickListener(new FilterConfirmListener(this));
        navigationBar.setRightPanelView(confirmView);

        // This must run after searchCondition is loaded, because the row text and enabled state
        // come from it.
        setupList();

        UbRecorder.getInstance().newRecord("FilterSelection", "Enter").commit();
        EventBuilderFactory.createEventBuilder(activity, "FilterSelection").put("LabelName", "Enter")
                .send();
    }

    private void setupList() {
        listView = (LinearLayoutForListView) findViewById(R.id.item_lists);
        items = new ArrayList();
        adapter = new TextItemAdapter(this, items);
        for (int i = 0; i < itemTitleIds.length; i++) {
            TextItem item = new TextItem();
            item.setTextContent(getString(itemTitleIds[i]));
            if (i == 0) {// cate
                // The category row is disabled when the root category's children have a total
                // count of zero.
                if (hasNoSubCategories()) {
                    item.setEnable(false);
                } else {
                    item.setEnable(true);
                }
                item.setTextDetail(searchCondition.getCategoryName());

            } else if (i == 1) {
                // The area row stays disabled until a city is set. It shows the area if there is
                // one, and the city otherwise.
                if (TextUtils.isEmpty(searchCondition.getCity())) {
                    item.setTextDetail(getString(R.string.please_select_city_first_text));
                    item.setEnable(false);
                } else {
                    if (TextUtils.isEmpty(searchCondition.getArea())) {
                        item.setTextDetail(searchCondition.getCity());
                    } else {
                        item.setTextDetail(searchCondition.getArea());
                    }
                    item.setEnable(true);
                }
            }
            item.setHasArrow(true);
            items.add(item);
        }

        adapter.setListener(new FilterMenuItemListener(this));
        listView.setAdapter(adapter);
    }

    final boolean hasNoSubCategories() {
        // The root object, with id "0", only holds the child list whose counts are added up.
        TaobaoCategory rootCate = new TaobaoCategory();
        rootCate.setName(getString(R.string.browse_cate));
        rootCate.setId("0");
        rootCate.setSubCategory(TaobaoCategoryManager.getInstance().getChildCategories(this, "0"));
        int sum = TaobaoCategoryManager.getInstance().sumCounts(this, rootCate.getSubCategory());
        return sum == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result from the category screen. A cancelled result returns early and leaves the
            // condition as it was.
            case 1:
                if (resultCode != RESULT_OK) {
                    return;
                }
                String cateName = data.getStringExtra("filter_cateName");
                searchCondition.setCategoryName(cateName);
                searchCondition.setCid(data.getStringExtra("filter_cateId"));
                ((TextItem) items.get(0)).setTextDetail(cateName);
                break;
            // Result from the area screen. An empty area is stored as is, but the row falls back
            // to showing the city.
            case 2:
                if (resultCode != RESULT_OK) {
                    return;
                }
                String area = data.getStringExtra("filter_area");
                searchCondition.setArea(area);
                if (TextUtils.isEmpty(area)) {
                    area = searchCondition.getCity();
                }
                if (items.size() == 1) {
                    ((TextItem) items.get(0)).setTextDetail(area);
                } else {
                    ((TextItem) items.get(1)).setTextDetail(area);
                }

                break;
            default:
                return;
        }
        // Setting the adapter again redraws the rows with their new detail text. Cancelled results
        // and unknown request codes return before this point.
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every return to the screen, separately from the "Enter" event logged once in
        // onCreate.
        UbRecorder.getInstance().newRecord("FilterSelection", "Show").commit();
        EventBuilderFactory.createEventBuilder(activity, "FilterSelection").put("LabelName", "Show")
                .send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("FilterSelection", "Hidden").commit();
        EventBuilderFactory.createEventBuilder(activity, "FilterSelection").put("LabelName", "Hidden")
                .send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("FilterSelection", "Back").commit();
        EventBuilderFactory.createEventBuilder(activity, "FilterSelection").put("LabelName", "Back")
                .send();
    }
}
