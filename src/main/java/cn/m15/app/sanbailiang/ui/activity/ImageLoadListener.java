package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.mapapi.GeoPoint;

final class ImageLoadListener implements com.b.a.b.a.c {
    
    final PopupOverlay popupOverlay;
    final GeoPoint point;
    
    ImageLoadListener(PopupOverlay popupOverlay, GeoPoint point) {
        this.popupOverlay = popupOverlay;
        this.point = point;
    }

    /**
     * Two of the callbacks show the popup at the stored point. The third does nothing, so the
     * popup is not shown.
     */
    @Override
    public final void a() {
        popupOverlay.showPopup(point);
    }
    
    @Override
    public final void b() {
        popupOverlay.showPopup(point);
    }
    
    @Override
    public final void c() {
    }
    
}
