/*
 * Routes view clicks on CarCircleEditActivity to one of two static handlers chosen by a code fixed
 * at construction, passing the activity and the clicked view.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.edit;

import android.view.View;

public final class CarCircleEditClickListener implements View.OnClickListener {
    public final int type;
    public final CarCircleEditActivity activity;

    public CarCircleEditClickListener(CarCircleEditActivity carCircleEditActivity, int i) {
        this.type = i;
        this.activity = carCircleEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 calls finishOnClick, and every other value calls submitOnClick.
        switch (this.type) {
            case 0:
                CarCircleEditActivity.finishOnClick(this.activity, view);
                return;
            default:
                CarCircleEditActivity.submitOnClick(this.activity, view);
                return;
        }
    }
}
