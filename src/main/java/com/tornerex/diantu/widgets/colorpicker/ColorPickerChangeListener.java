package com.tornerex.diantu.widgets.colorpicker;

/** Reports the colour picked on a {@link ColorPickerView} and the start and end of a drag. */
public interface ColorPickerChangeListener {
    void onColorChanged(ColorPickerView picker, int color);

    void onStartTrackingTouch(ColorPickerView picker);

    void onStopTrackingTouch(ColorPickerView picker);
}
