/*
 * Feeds FieldItemSelectActivity.nameList to the list, one item_popup_menu row per name, showing
 * the name in popupMenuItem. getItem returns null and getItemId returns 0, so click handling such
 * as FieldItemClickListener reads the activity's arrays by position instead of going through the
 * adapter.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

/**
 * 列表项适配器
 * 
 */
final class FieldItemAdapter extends BaseAdapter {
    final FieldItemSelectActivity activity;

    private LayoutInflater inflater;

    public FieldItemAdapter(FieldItemSelectActivity fieldItemSelectActivity) {
        activity = fieldItemSelectActivity;
        inflater = LayoutInflater.from(fieldItemSelectActivity);
    }

    @Override
    public int getCount() {
        // The row count follows nameList, which must be non-null before the list draws.
        return activity.nameList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_menu, null);
        }

        TextView text = (TextView) convertView.findViewById(R.id.popupMenuItem);

        text.setText(activity.nameList[position]);

        return convertView;
    }
}
