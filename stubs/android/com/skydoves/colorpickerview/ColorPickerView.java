// Stands in for com.skydoves.colorpickerview.ColorPickerView (library not served): a hue (x) by
// saturation (y) palette. Only the members the code calls: setInitialColor, attachAlphaSlider,
// attachBrightnessSlider, setColorListener.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import listener.ActivityClickListener;

public class ColorPickerView extends View {
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private ActivityClickListener listener;
    private final Paint paint = new Paint();

    public ColorPickerView(Context context) { this(context, null); }

    public ColorPickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        notifyColor(false);
    }

    public void attachAlphaSlider(AlphaSlideBar slider) { slider.attach(this); }

    public void attachBrightnessSlider(BrightnessSlideBar slider) { slider.attach(this); }

    public void setColorListener(ActivityClickListener listener) { this.listener = listener; }

    public int getColor() { return Color.HSVToColor(alpha, hsv); }

    /** Called by the sliders: alpha or brightness from 0 to 1. */
    public void onSliderMoved(boolean isAlpha, float value) {
        if (isAlpha) alpha = Math.round(value * 255); else hsv[2] = value;
        notifyColor(true);
    }

    private void notifyColor(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onColorSelected(getColor(), fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) return false;
        hsv[0] = Math.max(0f, Math.min(359.9f, event.getX() / getWidth() * 360f));
        hsv[1] = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        notifyColor(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float[] c = {0f, 1f, 1f};
        for (int x = 0; x < w; x += 4) {
            c[0] = x * 360f / Math.max(1, w);
            paint.setColor(Color.HSVToColor(c));
            canvas.drawRect(x, 0, x + 4, h, paint);
        }
    }
}
