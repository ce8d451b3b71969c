// Stands in for com.skydoves.colorpickerview.sliders.AlphaSlideBar (library not served): a bar
// whose touch position (0 to 1) sets the attached picker's alpha. Only what the code uses.
package com.skydoves.colorpickerview.sliders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.ColorPickerView;

public class AlphaSlideBar extends View {
    private ColorPickerView picker;

    public AlphaSlideBar(Context context) { this(context, null); }

    public AlphaSlideBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void attach(ColorPickerView picker) { this.picker = picker; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picker == null || getWidth() == 0) return false;
        picker.onSliderMoved(true, Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        return true;
    }
}
