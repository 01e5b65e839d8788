/*
 * A SurfaceView that owns the camera for its own preview. surfaceChanged records the surface and
 * its size and marks it ready. startPreview then opens the camera if needed, binds it to that
 * surface, registers one-shot preview and error callbacks, posts the picture size to the handler's
 * thread, and starts the preview with automatic flash. stopCamera releases the camera and runs
 * when the surface is destroyed. The shutter, raw and JPEG callbacks write their arrival times
 * into the timing fields here.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewForMeizu extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	int previewWidth;
	int previewHeight;
	int surfaceWidth;
	int surfaceHeight;
	/**
	 * Boxed, so it can hold null until setPreviewSize runs.
	 */
	Double ratio;
	public boolean surfaceReady;
	FocusListener focusListener;

	/**
	 * These callback objects are created once per view and reused by every camera that
	 * startPreview opens.
	 */
	final PreviewFrameCallback previewFrameCallback = new PreviewFrameCallback(this);
	private final FocusResultCallback autoFocusCallback = new FocusResultCallback(this);
	private final OneShotPreviewCallback previewCallback = new OneShotPreviewCallback(this);

	public boolean previewing = false;

    public long shutterLag;
    public long lastCaptureTime;
    public long focusTime;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so posted
     * runnables run on that thread.
     */
    private Handler mainHandler = new Handler();

    public PreviewForMeizu(Context context) {
		super(context);
		SurfaceHolder holder = getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
	}

	public PreviewForMeizu(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(this);
	}
	/**
	 * ShutterTimeCallback computes shutterLag as shutterTime minus startTime, so startTime must be
	 * set before the shutter fires.
	 */
	long startTime;
	long frameTime;
	public long captureDuration;
	long shutterTime, rawTime, jpegTime;

	public final void setPreviewSize(int width, int height, Double ratio) {
		previewWidth = width;
		previewHeight = height;
		this.ratio = ratio;
		// A width of exactly 800 overrides the ratio passed in: setPreviewSize(800, 480, 1.5)
		// stores 0.9.
		if (width == 800) {
			this.ratio = 0.9;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		surfaceHeight = h;
		surfaceWidth = w;
		this.surfaceHolder = holder;
		// surfaceReady is set here and is never cleared by this class, even after surfaceDestroyed
		// sets surfaceHolder to null.
		surfaceReady = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is stopped and released while the surface still exists, and only then is the
		// holder dropped.
		stopCamera();
		surfaceHolder = null;
	}

	public final void startPreview() {
		// An open camera is reused. A new one is opened only when stopCamera or an earlier failure
		// has left the field null.
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure to open the camera or to bind it to the surface ends the whole process
				// with System.exit(0).
				System.exit(0);
			}
		}

		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (Exception e) {
			camera.release();
			camera = null;
			System.exit(0);
		}
		// This callback fires on the next preview frame only.
		camera.setOneShotPreviewCallback(previewCallback);
		camera.setErrorCallback(new PreviewErrorCallback(this));
		Camera.Parameters params = camera.getParameters();

		final Camera.Size pictureSize = params.getPictureSize();
		// PreviewSizeRunnable runs on the handler's thread. When startPreview runs on that same
		// thread, this happens after startPreview returns.
		mainHandler.post(new PreviewSizeRunnable(this, pictureSize));

		// Changes to params take effect only through setParameters.
		params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
		camera.setParameters(params);
		Log.d("start", "startpreview");
		try {
			camera.startPreview();
		} catch (Exception e) {
			// A failed start releases the camera. previewing is set only after a successful start,
			// and nothing in this class sets it back to false.
			stopCamera();
			e.printStackTrace();
			return;
		}
		previewing = true;
	}

	/**
	 * Does nothing when no camera is open. Afterwards camera is null, and startPreview opens a new one.
	 */
	public final void stopCamera() {
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	public final void autoFocus() {
		if (camera != null) {
			// With a null callback, focusing starts without reporting a result. setFocusListener
			// uses autoFocusCallback instead.
			camera.autoFocus(null);
		}
	}

	/**
	 * These three match the arguments of Camera.takePicture, and each records its arrival time in
	 * this view.
	 */
	final ShutterTimeCallback shutterCallback = new ShutterTimeCallback(this);
	final RawPictureCallback rawCallback = new RawPictureCallback(this);
	final JpegPictureCallback jpegCallback = new JpegPictureCallback(this);

	public final void setFocusListener(FocusListener listener) {
		// The listener is stored before focusing starts, so the focus result callback can reach
		// it.
		focusListener = listener;
		if (this.camera != null) {
			camera.autoFocus(autoFocusCallback);
		}
	}
}
