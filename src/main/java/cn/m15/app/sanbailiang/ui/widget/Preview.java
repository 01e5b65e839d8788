/*
 * A FrameLayout holding one SurfaceView for a camera preview. The constructor registers this view
 * as the surface's callback. setCamera stores the camera and reads its preview size, which
 * onLayout uses to size the surface. surfaceCreated binds the camera to the surface and
 * surfaceDestroyed stops the preview, while starting the preview is left to the caller.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public class Preview  extends FrameLayout implements
SurfaceHolder.Callback {
    private final String TAG = "Preview";

    private SurfaceView surfaceView;
    private SurfaceHolder holder;

    private Camera camera;
    private Camera.Size previewSize;

    public Preview(Context context) {
        this(context, null);
    }

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfaceView = new SurfaceView(context);
        addView(surfaceView);

        // 获取 SurfaceHolder 对象，并添加 Callback 接口方法
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Push buffers are needed for camera preview on older Android versions; newer ones ignore
        // the setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public final void setCamera(Camera camera) {
        this.camera = camera;

        // A null camera leaves the previous preview size in place.
        if (null != this.camera) {
            previewSize = this.camera.getParameters().getPreviewSize();

            // onLayout acts only when its changed flag is true, which means this view's own bounds
            // moved.
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && 0 < getChildCount()) {
            final View child = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            if (null != previewSize) {
                // The camera's size is read turned a quarter turn: its height serves as the width
                // and its width as the height.
                previewWidth = previewSize.height;
                previewHeight = previewSize.width;
            }

            // 按预览比例缩放高度，底部对齐
            final int scaledChildHeight = previewHeight * width / previewWidth;
            child.layout(0, b - scaledChildHeight, width, b);

            Log.d(TAG,
                    String.format("l=%d, t=%d, r=%d, b=%d", 0, b
                            - scaledChildHeight, width, b));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If setCamera has not run before the surface is created, the surface is left unbound,
            // and nothing in this class binds it later.
            if (null != camera) {
                // 将相机预览输出到该 surface
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            // The failure is only logged, and the preview then has no display.
            Log.e(TAG, "IOException caused by setPreviewDisplay()", exception);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

        // 在surface的大小发生改变时激发
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // 在surface销毁时激发
        if (camera != null) {
            // The camera is not released or cleared here; its owner must do that.
            camera.stopPreview();
        }
    }

}
