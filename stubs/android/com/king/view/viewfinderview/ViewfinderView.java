// Stands in for com.github.jenly1314:viewfinderview 1.2.0's ViewfinderView (the scan frame drawn over
// the camera preview), which zxing-lite 3.2.0 names and no registry serves. It keeps the frame size
// and label the callers set (BarcodeCameraScanActivity's layout field, QRCodeScanActivity) and draws
// nothing.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private int frameWidth;
    private int frameHeight;
    private String labelText;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}
