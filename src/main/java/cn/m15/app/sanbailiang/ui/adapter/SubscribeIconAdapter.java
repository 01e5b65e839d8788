/*
 * Shows subscription pairs as check boxes labelled with icon titles cached on disk, and lets the
 * user flip each pair's flag in place. setIcons stores the list, reads the cache into a
 * pid-to-title map and refreshes the view. getView then writes each check change back into its
 * Pair, so getIcons returns the same edited objects.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One check box per icon, Pair(Integer pid, Integer subscribed 1/0); checking it changes the
 * pair's flag. The titles come from the cached icons (icon.bin).
 */
public final class SubscribeIconAdapter extends BaseAdapter {
    private Context context;
    private ArrayList icons = new ArrayList();
    /**
     * Keyed by pid and never cleared, so titles from an earlier setIcons call stay; a later read
     * overwrites titles for the same pid.
     */
    private HashMap titles = new HashMap();

    public SubscribeIconAdapter(Context context) {
        this.context = context;
    }

    public final void setIcons(ArrayList icons) {
        // The list is held, not copied, so check changes also reach the caller's list.
        this.icons = icons;
        ApiData cached = (ApiData) FileStorage.read(context, "icon.bin");
        if (cached != null && cached.getData() != null) {
            for (PushIcon icon : (ArrayList<PushIcon>) cached.getData()) {
                titles.put(Integer.valueOf(icon.getPid()), icon.getTitle());
            }
        }
        notifyDataSetChanged();
    }

    public final ArrayList getIcons() {
        return icons;
    }

    public final int getCount() {
        return icons.size();
    }

    public final Object getItem(int position) {
        return icons.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        final Pair icon = (Pair) icons.get(position);
        // convertView is ignored, so each call builds a new box and a new listener.
        CheckBox box = new CheckBox(context);
        // A pid with no cached title shows its number instead, e.g. pid 7 shows "7".
        box.setText(titles.containsKey(icon.first) ? (String) titles.get(icon.first) : "" + icon.first);
        box.setChecked(((Integer) icon.second).intValue() == 1);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                icon.second = Integer.valueOf(checked ? 1 : 0);
            }
        });
        return box;
    }
}
