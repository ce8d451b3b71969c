/*
 * Sends a view click to one of four static handlers on CustomServiceActvity, picked by the integer
 * given at construction. The activity and the clicked view are passed along.
 */
package com.tornerex.diantu.ui.personal.custom;

import android.view.View;

public final class CustomServiceClickListener implements View.OnClickListener {
    public final int type;
    public final CustomServiceActvity activity;

    public CustomServiceClickListener(CustomServiceActvity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        CustomServiceActvity activity = this.activity;
        // Types 0, 1 and 2 call r, m and s. Every other value, such as 3 or -1, ends in l.
        switch (type) {
            case 0:
                CustomServiceActvity.r(activity, view);
                return;
            case 1:
                CustomServiceActvity.m(activity, view);
                return;
            case 2:
                CustomServiceActvity.s(activity, view);
                return;
            default:
                CustomServiceActvity.l(activity, view);
                return;
        }
    }
}
