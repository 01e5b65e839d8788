/*
 * Shows saved drafts as rows, each with a thumbnail from the draft's first image, a title taken
 * from its field groups, the time since it was saved and a delete button. The delete button is
 * visible only while showDelete is set. Its click passes the draft's id to the
 * OnDraftDeleteListener registered with setOnDeleteListener, which must be set before any click.
 * setDrafts and setShowDelete both notify the list so the rows rebind.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Draft;
import cn.m15.app.sanbailiang.entity.FieldItem;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.BitmapUtils;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.util.ArrayList;
import java.util.Iterator;

public final class DraftAdapter extends BaseAdapter {
    private Context context;
    private ArrayList drafts;
    private LayoutInflater inflater;
    /**
     * Package-visible so DraftDeleteListener can call it; it stays null until setOnDeleteListener
     * is called.
     */
    OnDraftDeleteListener listener;
    private boolean showDelete = false;

    public DraftAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.drafts = new ArrayList();
    }

    public final int getCount() {
        return this.drafts.size();
    }

    public final Object getItem(int position) {
        return this.drafts.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        DraftViewHolder holder;
        // Only a null convertView gets a fresh layout; any other view is assumed to carry a
        // DraftViewHolder tag.
        if (convertView == null) {
            holder = new DraftViewHolder();
            convertView = this.inflater.inflate(R.layout.layout_draft_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.draft_image);
            holder.timeView = (TextView) convertView.findViewById(R.id.draft_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.draft_title);
            holder.deleteButton = (Button) convertView.findViewById(R.id.draft_delete_button);
            convertView.setTag(holder);
        } else {
            holder = (DraftViewHolder) convertView.getTag();
        }
        Draft draft = (Draft) this.drafts.get(position);
        // Drafts without images, and drafts whose first image cannot be decoded, show the no_image
        // drawable.
        if (draft.getImages() == null || draft.getImages().size() <= 0) {
            holder.imageView.setImageResource(R.drawable.no_image);
        } else {
            String path = (String) draft.getImages().get(0);
            // The thumbnail is decoded from the file on every bind, on the calling thread.
            Bitmap thumbnailBitmap = BitmapUtils.loadScaledBitmap(90.0f, path);
            if (thumbnailBitmap != null) {
                holder.imageView.setImageBitmap(thumbnailBitmap);
            } else {
                holder.imageView.setImageResource(R.drawable.no_image);
            }
        }
        // The title is the default value of the first field with keyword "title";
        // an empty group or a null field ends the search without a title
        ArrayList fields = draft.getFields();
        // Example: the groups [[a, b], [title]] give the title field's default value, while [[],
        // [title]] stop at the empty first group and give no title.
        String title = null;
        if (fields != null && fields.size() != 0) {
            Iterator it = fields.iterator();
            search:
            while (it.hasNext()) {
                ArrayList tmpFields = (ArrayList) it.next();
                if (tmpFields == null || tmpFields.size() == 0) {
                    title = null;
                    break;
                }
                Iterator it2 = tmpFields.iterator();
                while (it2.hasNext()) {
                    FieldItem tmpField = (FieldItem) it2.next();
                    if (tmpField == null) {
                        title = null;
                        break search;
                    } else if ("title".equals(tmpField.getKeyword())) {
                        title = tmpField.getDefaultValue();
                        break search;
                    }
                }
            }
        }
        // A null or empty title falls back to the draft_title_notfound string.
        if (!TextUtils.isEmpty(title)) {
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText(R.string.draft_title_notfound);
        }
        // The stored timestamp is a string and is parsed to a long before formatting.
        holder.timeView.setText(AppUtils.formatTimeAgo(this.context, ValueConverter.parseLong(draft.getTimestamp())));
        if (this.showDelete) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Each bind installs a listener that holds this row's draft, so a recycled button deletes
        // the draft it now shows.
        holder.deleteButton.setOnClickListener(new DraftDeleteListener(this, draft));
        return convertView;
    }

    public final void setDrafts(ArrayList drafts2) {
        // Stores the caller's list itself, so the rows show that list's later contents after the
        // next notify.
        this.drafts = drafts2;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the delete buttons on every row at once by rebinding all rows.
     */
    public final void setShowDelete(boolean showDelete2) {
        this.showDelete = showDelete2;
        notifyDataSetChanged();
    }

    public final boolean isShowDelete() {
        return this.showDelete;
    }

    public final void setOnDeleteListener(OnDraftDeleteListener onDeleteListener) {
        this.listener = onDeleteListener;
    }
}
