/*
 * Passes a click, along with the captured device info activity, to one of two static handlers
 * chosen by the action given at construction.
 */
package com.tornerex.diantu.ui.device.info;

import android.view.View;

public final class DeviceInfoClickListener implements View.OnClickListener {
    // Selects which activity click handler is invoked.
    public final int action;
    public final DeviceInfoActivity activity;

    public DeviceInfoClickListener(DeviceInfoActivity deviceInfoActivity, int n) {
        this.action = n;
        this.activity = deviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the first handler. 1 and every other value fall to the default.
        switch (action) {
            case 0: DeviceInfoActivity.lambda$onCreate$1(activity, view); return;
            default: DeviceInfoActivity.lambda$onCreate$2(activity, view); return;
        }
    }
}
