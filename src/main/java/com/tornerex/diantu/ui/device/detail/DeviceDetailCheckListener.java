/*
 * Routes check-state changes on the device detail screen to one of four static
 * DeviceDetailActivity handlers, passing the activity, the button and its new state. The
 * constructor's int fixes which handler a given instance calls.
 */
package com.tornerex.diantu.ui.device.detail;

import android.widget.CompoundButton;

public final class DeviceDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
    // selects the activity handler that receives the check change
    public final int $kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailCheckListener(DeviceDetailActivity deviceDetailActivity, int i) {
        this.$kind = i;
        this.activity = deviceDetailActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // 0 to 2 each have their own handler, and 3 or any other value uses the fourth; a wrong
        // selector calls a different handler rather than failing.
        switch (this.$kind) {
            case 0:
                DeviceDetailActivity.dispatchInitView28(this.activity, compoundButton, z);
                return;
            case 1:
                DeviceDetailActivity.dispatchInitConnectView59(this.activity, compoundButton, z);
                return;
            case 2:
                DeviceDetailActivity.dispatchInitConnectView107(this.activity, compoundButton, z);
                return;
            default:
                DeviceDetailActivity.dispatchInitConnectView108(this.activity, compoundButton, z);
                return;
        }
    }
}
