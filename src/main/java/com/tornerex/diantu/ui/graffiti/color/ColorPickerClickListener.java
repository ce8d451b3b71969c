/*
 * Click listener for ColorPickerActivity that forwards the activity and the clicked view to one of
 * three static clickListener handlers. Selectors 0 and 1 match the handler suffix, and 2 or any
 * other value, such as -1, runs clickListener$lambda$2.
 */
package com.tornerex.diantu.ui.graffiti.color;

import android.view.View;

public final class ColorPickerClickListener implements View.OnClickListener {

    public final int switch_field;

    public final ColorPickerActivity activity;

    public ColorPickerClickListener(ColorPickerActivity colorPickerActivity, int i) {
        this.switch_field = i;
        this.activity = colorPickerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switch_field) {
            case 0:
                ColorPickerActivity.clickListener$lambda$0(this.activity, view);
                return;
            case 1:
                ColorPickerActivity.clickListener$lambda$1(this.activity, view);
                return;
            default:
                ColorPickerActivity.clickListener$lambda$2(this.activity, view);
                return;
        }
    }
}
