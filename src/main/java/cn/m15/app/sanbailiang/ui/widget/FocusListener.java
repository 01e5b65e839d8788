package cn.m15.app.sanbailiang.ui.widget;

/**
 * Gets the JPEG bytes of the picture taken after a focus run.
 */
public interface FocusListener {
    void onPhotoReady(byte[] data);
}
