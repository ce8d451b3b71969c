/*
 * A touch sets a fraction from 0 to 1 along the strip. onTouchEvent stores it, reports it to the
 * listener and redraws. onDraw paints the hue bands and puts the ring at that fraction. getColor
 * turns the same fraction into a colour, so the reported colour matches the ring's place.
 */
package com.tornerex.diantu.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue strip: touching or dragging along it picks a fully saturated, fully bright colour, marked
 * by a ring in the indicator colour. The strip runs along the width (HORIZONTAL) or the height
 * (VERTICAL).
 */
public class ColorPickerView extends View {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private Orientation orientation = Orientation.HORIZONTAL;
    private int indicatorColor = Color.WHITE;
    /**
     * Fraction along the strip, kept in 0..1; for example, 0.5 gives hue 180 (cyan).
     */
    private float position = 0f;
    private ColorPickerChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) { this(context, null); }

    public ColorPickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Orientation getOrientation() { return orientation; }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public int getIndicatorColor() { return indicatorColor; }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setOnColorPickerChangeListener(ColorPickerChangeListener listener) { this.listener = listener; }

    /** The colour at the indicator: hue from 0 at the start of the strip to 360 at its end. */
    public int getColor() {
        return Color.HSVToColor(new float[]{position * 360f, 1f, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float length = orientation == Orientation.HORIZONTAL ? getWidth() : getHeight();
        // Before layout the length is 0, so the touch is declined rather than divided by a zero
        // length.
        if (length <= 0) return false;
        float at = orientation == Orientation.HORIZONTAL ? event.getX() : event.getY();
        // Touches past either end are clamped. On a 200 px strip, x = 250 gives 1 (hue 360, red
        // again) and x = -10 gives 0 (red).
        position = Math.max(0f, Math.min(1f, at / length));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
            default:
                break;
        }
        // Runs for every event, including down and up, after the start or stop callback, so the
        // last colour report arrives just after onStopTrackingTouch.
        if (listener != null) listener.onColorChanged(this, getColor());
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        int length = horizontal ? getWidth() : getHeight();
        int breadth = horizontal ? getHeight() : getWidth();
        paint.setStyle(Paint.Style.FILL);
        // Paints bands 2 px wide. On a 300 px strip, the band at i = 150 gets hue 150 * 360 / 300
        // = 180.
        for (int i = 0; i < length; i += 2) {
            paint.setColor(Color.HSVToColor(new float[]{i * 360f / Math.max(1, length), 1f, 1f}));
            if (horizontal) canvas.drawRect(i, 0, i + 2, breadth, paint);
            else canvas.drawRect(0, i, breadth, i + 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(indicatorColor);
        float c = position * length;
        // The radius is half the breadth less 2 px, so the 3 px ring fits across the strip. At
        // either end half of the ring lies outside the view.
        if (horizontal) canvas.drawCircle(c, breadth / 2f, breadth / 2f - 2f, paint);
        else canvas.drawCircle(breadth / 2f, c, breadth / 2f - 2f, paint);
    }
}
