// Stand-in for: CJT2325 CameraView library (com.cjt2325.cameralibrary.JCameraView) - no registry serves it.
// A camera is a device: this view only lets the calling code run. It holds the preview surface, the
// switch/flash icons and the left/right buttons and forwards the buttons' clicks to the listeners;
// it never captures or records anything.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import app.callback.CaptureListener;
import app.callback.ClickListener;
import app.callback.ErrorListener;

import com.cjt2325.cameralibrary.state.CameraMachine;

public class JCameraView extends FrameLayout {
    public static final int TYPE_PICTURE = 0x001;
    public static final int TYPE_DEFAULT = 0x004;

    /** Camera state machine; start() begins the preview on a surface. */
    public final CameraMachine machine = new CameraMachine();
    /** Preview surface. */
    public final VideoView videoView;
    /** Height/width ratio of the preview (0 until measured). */
    public float screenProp = 0f;
    /** Switch-camera and flash icons. */
    public final ImageView switchCamera;
    public final ImageView flashLamp;
    /** Left (back) and right buttons of the capture bar. */
    public final ImageView leftButton;
    public final ImageView rightButton;

    private String saveVideoPath;
    private int features;
    private int mediaQuality;
    private int state = TYPE_DEFAULT;
    private ErrorListener errorListener;
    private CaptureListener captureListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        switchCamera = new ImageView(context);
        flashLamp = new ImageView(context);
        leftButton = new ImageView(context);
        rightButton = new ImageView(context);
        addView(videoView);
        addView(switchCamera);
        addView(flashLamp);
        addView(leftButton);
        addView(rightButton);
        leftButton.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        rightButton.setOnClickListener(v -> {
            if (rightClickListener != null) rightClickListener.onClick();
        });
    }

    public void setSaveVideoPath(String path) { saveVideoPath = path; }

    public void setFeatures(int state) { features = state; }

    public void setMediaQuality(int quality) { mediaQuality = quality; }

    public void setErrorLisenter(ErrorListener listener) { errorListener = listener; }

    public void setJCameraLisenter(CaptureListener listener) { captureListener = listener; }

    public void setLeftClickListener(ClickListener listener) { leftClickListener = listener; }

    public void setRightClickListener(ClickListener listener) { rightClickListener = listener; }

    /** Stops playing back a recorded video (none is ever played here). */
    public void stopVideo() { }

    /** Back to the given capture state (TYPE_PICTURE, TYPE_DEFAULT ...). */
    public void resetState(int type) { state = type; }

    /** What a real camera would call back with a shot or a recording. */
    public CaptureListener getCaptureListener() { return captureListener; }
}
