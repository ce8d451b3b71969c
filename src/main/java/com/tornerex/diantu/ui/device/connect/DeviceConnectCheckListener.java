/*
 * Routes a CompoundButton check change to one of two static DeviceConnectActivity handlers. It
 * passes along the stored activity, the button and its new checked state, and the int given at
 * construction picks the handler.
 */
package com.tornerex.diantu.ui.device.connect;

import android.widget.CompoundButton;

public final class DeviceConnectCheckListener implements CompoundButton.OnCheckedChangeListener {
    // selects the activity handler that receives the check change
    public final int $kind;
    public final DeviceConnectActivity activity;

    public DeviceConnectCheckListener(DeviceConnectActivity deviceConnectActivity, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Only 0 picks the first handler; every other value, negative ones included, falls through
        // to the second.
        switch (this.$kind) {
            case 0:
                DeviceConnectActivity.dispatchInitConnectView21(this.activity, compoundButton, z);
                return;
            default:
                DeviceConnectActivity.dispatchInitConnectView22(this.activity, compoundButton, z);
                return;
        }
    }
}
