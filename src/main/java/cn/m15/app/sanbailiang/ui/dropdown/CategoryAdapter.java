/*
 * Supplies one text row per category name for the category grid in TreasureSearchFragment's popup,
 * and colours orange the row whose position equals the fragment's stored category id.
 * CategoryClickListener, attached to the same grid, writes the id that this adapter reads.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.util.List;

final class CategoryAdapter extends BaseAdapter {
  public CategoryAdapter(TreasureSearchFragment fragment, Context cxt, List itm) {
    this.fragment = fragment;
    inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    items = itm;
  }

  private final TreasureSearchFragment fragment;
  private LayoutInflater inflater;
  private List items;

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    // No item object or id is exposed; getView reads the name list directly by position.
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call, and convertView is never reused.
    LinearLayout itemContent = (LinearLayout) inflater.inflate(R.layout.search_category_popup_item, null);
    TextView categoryText = (TextView) itemContent.findViewById(R.id.category_item);
    categoryText.setText((CharSequence) items.get(position));

    // A stored id of "3" highlights the fourth row (position 3); the default -1 can never equal a
    // position, so it highlights nothing.
    if (position == ValueConverter.parseInt(fragment.searchParams.getTsbCid(), -1)) {
      categoryText.setTextColor(fragment.getResources().getColor(R.color.orange));
    }

    return itemContent;
  }
}
