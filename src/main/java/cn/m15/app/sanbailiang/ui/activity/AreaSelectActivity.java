/*
 * Lists the areas of the city passed in the intent, using one of two adapter and click-listener
 * pairs depending on whether the intent has a "publish" extra. The area names come from a
 * CityResolver cursor and go into areaNames, and filterArea falls back to the city. These fields
 * are package-visible, and each adapter and listener is built with this activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.city.CityResolver;

public class AreaSelectActivity extends BaseActivity {
    String[] areaNames;
    String   filterArea;
    String   city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select_activity);
        setupNavigationBar(R.id.navigation_bar_ex);

        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        filterArea = intent.getStringExtra("filter_area");
        // A missing or empty filter_area extra is replaced by the city itself.
        if (TextUtils.isEmpty(filterArea)) {
            filterArea = city;
        }
        Cursor areaCursor = CityResolver.queryAreas(this, city);
        if (areaCursor != null) {
            // For an empty cursor areaNames stays null, but the cursor is still closed below.
            if (areaCursor.moveToFirst()) {
                areaNames = new String[areaCursor.getCount()];
                for (int i = 0; i < areaCursor.getCount(); i++) {
                    // Rows are read in cursor order, so areaNames[i] holds row i, and moveToNext
                    // advances only after each read.
                    areaNames[i] = areaCursor.getString(areaCursor.getColumnIndex("area"));
                    areaCursor.moveToNext();
                }
            }
            areaCursor.close();
        }

        ListView listView = (ListView) findViewById(R.id.searchListView);
        // Only whether the "publish" extra is present matters, not its value.
        if (!intent.hasExtra("publish")) {
            AreaAdapter adapter = new AreaAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AreaItemClickListener(this));
        } else {
            AreaAdapter2 adapter = new AreaAdapter2(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AreaSelectItemClickListener(this));
        }
    }
}
