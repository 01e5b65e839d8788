/*
 * Map overlay of treasure markers, with the treasures kept in a parallel list at matching indices.
 * addItem picks each marker's icon from the treasure's discount value, and clear followed by
 * refresh rebuilds the set. Tapping a marker shows its treasure in the popup overlay and centres
 * the map on it. Repeated taps cycle through later items at exactly the same coordinates.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

final class TreasureOverlay extends ItemizedOverlay {
    
    final NearbyItemListActivity activity;
    /**
     * overlayItems and treasures must stay the same length with matching indices; addItem and
     * clear are the only places that change them.
     */
    private ArrayList overlayItems;
    private ArrayList treasures;
    /**
     * Index of the previously tapped item, -1 before any tap.
     */
    private int lastIndex = -1;
    /**
     * Index whose treasure is shown while cycling through items at one point.
     */
    private int focusIndex = -1;

    public TreasureOverlay(NearbyItemListActivity activity, Drawable icon) {
        super(boundCenterBottom(icon));
        this.activity = activity;
        this.overlayItems = new ArrayList();
        this.treasures = new ArrayList();
        populate();
    }
    
    public final void addItem(OverlayItem item, Treasure treasure) {
        if (item != null) {
            Drawable imageIcon = null;
            // Discount values 1 to 9 each get their own marker drawable; any other value, such as
            // 0 or 12, gets the default one.
            switch (treasure.getDiscount()) {
            case 1:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_jingdian);
                break;
            case 2:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_zhusu);
                break;
            case 3:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_yinshi);
                break;
            case 4:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_xuexi);
                break;
            case 5:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_xiuxian);
                break;
            case 6:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_tiyu);
                break;
            case 7:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_shuijiao);
                break;
            case 8:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_naocang);
                break;
            case 9:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_xiaoyuanwang);
                break;
            default:
                imageIcon = activity.getResources().getDrawable(R.drawable.biaoji_daojv);
                break;
            }

            item.setMarker(imageIcon);
            this.overlayItems.add(item);
            this.treasures.add(treasure);
            // boundCenterBottom puts the icon's bottom centre on the point, and populate makes the
            // base overlay re-read size and createItem.
            boundCenterBottom(imageIcon);
            populate();
        }
    }
    
    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, false);
    }

    @Override
    protected final OverlayItem createItem(int i) {
        // An empty list gives null for any index; otherwise the index must be in range.
        return this.overlayItems.size() == 0 ? null : (OverlayItem) this.overlayItems.get(i);
    }

    @Override
    public final int size() {
        return this.overlayItems.size();
    }
    
    @Override
    protected final boolean onTap(int index) {
        // The popup is hidden first; each branch below that finds an item shows it again for the
        // chosen treasure.
        activity.nearbyOverlay.hidePopup();
        try {
            // Example with items 0, 1 and 2, where only 0 and 1 share a point, and three taps
            // reported with index 0: the first shows 0, the second moves focusIndex to 1, a match,
            // and shows 1, and the third moves to 2, a different point, so focus falls back to 0.
            if (lastIndex != index) {
                lastIndex = index;
                focusIndex = index;
                if (index < overlayItems.size()) {
                    OverlayItem overlayItem = (OverlayItem) overlayItems.get(index);
                    if (overlayItem != null) {
                        setFocus(overlayItem);
                        activity.nearbyOverlay.showTreasure(overlayItem.getPoint(), (Treasure) treasures.get(index));
                        activity.mapController.animateTo(overlayItem.getPoint());
                    }
                }
            } else {
                // Repeated tap on the same item: step to the next item sharing its position
                focusIndex += 1;
                // Past the end of the list, focus returns to lastIndex rather than to index 0.
                if (focusIndex >= overlayItems.size()) {
                    focusIndex = lastIndex;
                    OverlayItem overlayItem = (OverlayItem) overlayItems.get(lastIndex);
                    if (overlayItem != null) {
                        setFocus(overlayItem);
                        // In this branch index equals lastIndex, so the treasure matches the item
                        // shown.
                        activity.nearbyOverlay.showTreasure(overlayItem.getPoint(), (Treasure) treasures.get(index));
                        activity.mapController.animateTo(overlayItem.getPoint());
                    }
                } else {
                    OverlayItem overlayItem1 = (OverlayItem) overlayItems.get(lastIndex);
                    OverlayItem overlayItem2 = (OverlayItem) overlayItems.get(focusIndex);
                    if (overlayItem1 == null || overlayItem2 == null) {
                        return true;
                    }
                    
                    // Coordinates are compared as integer microdegrees, so only markers at exactly
                    // the same point are cycled through.
                    if (overlayItem1.getPoint().getLatitudeE6() == overlayItem2.getPoint().getLatitudeE6()
                        && overlayItem1.getPoint().getLongitudeE6() == overlayItem2.getPoint().getLongitudeE6()) {
                        setFocus(overlayItem2);
                        activity.nearbyOverlay.showTreasure(overlayItem2.getPoint(), (Treasure) treasures.get(focusIndex));
                        activity.mapController.animateTo(overlayItem2.getPoint());
                    } else {
                        focusIndex = lastIndex;
                        OverlayItem overlayItem = (OverlayItem) overlayItems.get(lastIndex);
                        if (overlayItem != null) {
                            setFocus(overlayItem);
                            activity.nearbyOverlay.showTreasure(overlayItem.getPoint(), (Treasure) treasures.get(index));
                            activity.mapController.animateTo(overlayItem.getPoint());
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // An index outside the lists is logged, and the tap is still reported as handled.
            e.printStackTrace();
        }
        return true;
    }
    
    @Override
    public final boolean onTap(GeoPoint p, MapView mapView) {
        // A map tap that hits no treasure marker hides the popup and is reported as unhandled.
        if(!super.onTap(p, mapView)) {
            activity.nearbyOverlay.hidePopup();
            return false;
        }
        
        return true;
    }
    
    /**
     * Clearing does not populate; refresh must follow so the base overlay re-reads the emptied
     * lists.
     */
    public final void clear() {
        overlayItems.clear();
        treasures.clear();
    }
    
    public final void refresh() {
        populate();
    }
    
}
