/*
 * Shows the popup at a fixed map point once a thumbnail load ends, whether it succeeded or failed,
 * so the bubble is rendered after the image view has its final content.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.mapapi.GeoPoint;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    
    final PopupOverlay popupOverlay;
    final GeoPoint point;
    
    ImageLoadListener(PopupOverlay popupOverlay, GeoPoint point) {
        this.popupOverlay = popupOverlay;
        this.point = point;
    }

    @Override
    public final void onLoadingFailed(String imageUri, android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        popupOverlay.showPopup(point);
    }
    
    @Override
    public final void onLoadingComplete(String imageUri, android.view.View view, android.graphics.Bitmap loadedImage) {
        popupOverlay.showPopup(point);
    }
    
    /**
     * A cancelled load leaves the popup unshown.
     */
    @Override
    public final void onLoadingCancelled(String imageUri, android.view.View view) {
    }
    
}
