/*
 * Forwards clicks on the device detail screen to one of two static DeviceDetailActivity handlers,
 * along with the activity and the clicked view.
 */
package com.tornerex.diantu.ui.device.detail;

import android.view.View;

public final class DeviceDetailClickListener implements View.OnClickListener {
    // selects the activity handler that receives the click
    public final int $kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailClickListener(DeviceDetailActivity deviceDetailActivity, int i) {
        this.$kind = i;
        this.activity = deviceDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$kind;
        DeviceDetailActivity deviceDetailActivity = this.activity;
        // Only 0 selects the first handler; all other values select the second.
        switch (i) {
            case 0:
                DeviceDetailActivity.dispatchInitConnectView40(deviceDetailActivity, view);
                return;
            default:
                DeviceDetailActivity.dispatchInitConnectView4(deviceDetailActivity, view);
                return;
        }
    }
}
