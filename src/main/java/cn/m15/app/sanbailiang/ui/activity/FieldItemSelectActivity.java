/*
 * Shows a list of names to pick from for one field. The caller supplies the field title, a keyword
 * and two parallel arrays of names and values. onCreate checks that the keyword is non-empty, that
 * both arrays are present and that they have the same length, and throws a RuntimeException
 * otherwise. The list then uses FieldItemAdapter and FieldItemClickListener, which both get this
 * activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;

public class FieldItemSelectActivity extends BaseActivity {
	private String title;
	String keyword;
	String[] nameList;
	String[] valueList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.generic_field_item_list);
		setupNavigationBar(R.id.navbar);

		title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		setTitle(title);
		keyword = getIntent().getStringExtra("tsb_keyword");
		nameList = getIntent().getStringArrayExtra("tsb_name_list");
		valueList = getIntent().getStringArrayExtra("tsb_value_list");

		if (TextUtils.isEmpty(keyword)) {
			throw new RuntimeException("keyword should not be null!");
		}

		if (nameList == null) {
			throw new RuntimeException("name list should not be null!");
		}

		if (valueList == null) {
			throw new RuntimeException("value list should not be null!");
		}
		// Names and values are matched by index. For example, names {"A","B"} with values {"1"}
		// have different lengths and throw here.
		if (valueList.length != nameList.length) {
			throw new RuntimeException(
					"the size of two lists should not be different!");
		}
		ListView listView = (ListView) findViewById(R.id.generic_listview);
		listView.setAdapter(new FieldItemAdapter(this));
		listView.setOnItemClickListener(new FieldItemClickListener(this));
	}
}
