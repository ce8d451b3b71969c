/*
 * Routes a view click to one of five static handlers, chosen by an integer fixed at construction.
 * It holds no activity, so each handler receives only the clicked view.
 */
package com.tornerex.diantu.ui.device.detail;

import android.view.View;

/** @noinspection all*/
public final class DeviceDetailClickListener2 implements View.OnClickListener {
    // Selects which static click handler is invoked.
    public final int action;

    public DeviceDetailClickListener2(int n) {
        this.action = n;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 3 pick a named handler. Any other value, including a negative one, falls
        // through to the default back-press handler.
        switch (action) {
            case 0: DeviceDetailActivity$initData$9.onNameSaveClick(view); return;
            case 1: DeviceDetailActivity.onSaveButtonClick(view); return;
            case 2: DeviceDetailActivity.onBackClick(view); return;
            case 3: DeviceDetailActivity.onBackButtonClick(view); return;
            default: DeviceDetailActivity.onActivityBackPressed(view); return;
        }
    }
}
