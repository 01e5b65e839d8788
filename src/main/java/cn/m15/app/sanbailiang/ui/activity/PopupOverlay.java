/*
 * Map overlay with at most one item, a popup bubble drawn above a marker. showTreasure and
 * showHint fill the shared popup view, and showPopup renders that view into a bitmap that becomes
 * the item's marker. For a treasure, rendering waits for the thumbnail load, whose listener calls
 * showPopup. hidePopup removes the item.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

final class PopupOverlay extends ItemizedOverlay {
    
    final NearbyItemListActivity activity;
    private View popupView;
    private TextView titleView;
    private ImageView pictureView;
    private ImageView closeView ;
    private Paint paint;
    /**
     * The only item: null means no popup, and size reports 0 or 1 from it.
     */
    private OverlayItem item;
    /**
     * Set by showTreasure and cleared by showHint; onTap uses it to tell a treasure popup from a
     * hint.
     */
    private Treasure treasure;
    /**
     * Height of the base marker icon, used to lift the bubble so it sits on top of that marker
     * instead of covering it.
     */
    private int markerHeight;

    public PopupOverlay(NearbyItemListActivity activity, Context context, Drawable icon) {
        super(boundCenterBottom(icon));
        
        this.activity = activity;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.map_overlay_popup, null);
        titleView = (TextView) popupView.findViewById(R.id.ltitlezi);
        pictureView = (ImageView) popupView.findViewById(R.id.overlay_imageView);
        closeView = (ImageView) popupView.findViewById(R.id.overlay_imageView1);
        paint = new Paint();
        paint.setAntiAlias(true);
        
        markerHeight = icon.getIntrinsicHeight();
        populate();
    }
    
    @Override
    protected final OverlayItem createItem(int i) {
        return item;
    }
    
    @Override
    public final int size() {
        return item == null ? 0 : 1;
    }
    
    public final void showTreasure(GeoPoint point, final Treasure treasure) {
        // A null point returns before any state changes, so the previous treasure and popup stay
        // as they were.
        if (point == null) {
            return;
        }
        
        this.treasure = treasure;
        
        pictureView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        
        String text = treasure.getTitle();
        titleView.setText(text);
        
        String pictureUrl = treasure.getPictureUrl();
        // Nothing is shown here; the listener calls showPopup after the thumbnail finishes or
        // fails.
        ImageLoaderHelper.displayThumbnail(pictureView, pictureUrl, null, new ImageLoadListener(this, point));
    }
    
    public final void showHint(GeoPoint point) {
        treasure = null;
        pictureView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        
        titleView.setText(R.string.view_hint_title);
        
        showPopup(point);
    }
    
    final void showPopup(GeoPoint point) {
        // Measuring with UNSPECIFIED lets the detached view take its natural size, and the layout
        // at the origin gives it bounds before its drawing cache is built.
        popupView.setDrawingCacheEnabled(true);
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        
        popupView.layout(0, 0, width, height);
        popupView.buildDrawingCache();
        
        Bitmap bitmap = popupView.getDrawingCache();
        
        // Render the popup view to a bitmap marker placed above the item's own marker
        Drawable icon = new BitmapDrawable(bitmap);
        // Bounds are relative to the item's point: for a 200 by 80 bitmap and a 40 pixel marker,
        // left is -100, right 100, top -120 and bottom -40.
        int left = -bitmap.getWidth() / 2;
        int right = bitmap.getWidth() / 2;
        int top = -bitmap.getHeight() - markerHeight;
        int bottom = -markerHeight;
        icon.setBounds(left, top, right, bottom);
        
        item = new OverlayItem(point, "", "");
        item.setMarker(icon);
        // populate makes the base overlay re-read size and createItem for the new item, and
        // invalidate redraws the map.
        populate();
        activity.mapView.invalidate();
    }
    
    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (item != null) {
            Point point = mapView.getProjection().toPixels(item.getPoint(), null);
            // Draws only the popup marker at the item's projected pixel position, and never the
            // shadow, whatever the flag.
            drawAt(canvas, item.getMarker(0), point.x, point.y, false);
        }
    }
    
    public final void hidePopup() {
        item = null;
        popupView.setDrawingCacheEnabled(false);
        // Resets the last focused index to none before populate re-reads the now empty overlay.
        setLastFocusedIndex(-1);
        populate();
    }
    
    @Override
    protected final boolean onTap(int i) {
        // Opens the treasure from the last showTreasure call; a hint searches around its point.
        // The tap is consumed either way.
        if (treasure != null) {
            NearbyItemListActivity.openTreasureDetail(activity, treasure);
        } else if (item != null) {
            NearbyItemListActivity.searchAtPoint(activity, item.getPoint());
        }
        
        return true;
    }

}
