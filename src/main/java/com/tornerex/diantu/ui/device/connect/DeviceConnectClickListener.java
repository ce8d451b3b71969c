/*
 * Forwards view clicks to one of ten static handlers on DeviceConnectActivity, so a single
 * listener class serves many buttons of that screen. The constructor stores the activity and a
 * selector int, and onClick reads both and calls the matching handler with the activity and the
 * clicked view. Selector values 0 to 8 each map to their own handler.
 */
package com.tornerex.diantu.ui.device.connect;

import android.view.View;

public final class DeviceConnectClickListener implements View.OnClickListener {
    // selects the activity handler that receives the click
    public final int $kind;
    /**
     * Held as a strong reference, so the activity stays reachable for as long as any view keeps
     * this listener.
     */
    public final DeviceConnectActivity activity;

    public DeviceConnectClickListener(DeviceConnectActivity deviceConnectActivity, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$kind;
        DeviceConnectActivity deviceConnectActivity = this.activity;
        // Any value outside 0 to 8, for example 9 or -1, reaches the default branch and calls the
        // tenth handler.
        switch (i) {
            case 0:
                DeviceConnectActivity.dispatchInitConnectView10(deviceConnectActivity, view);
                return;
            case 1:
                DeviceConnectActivity.dispatchInitConnectView11(deviceConnectActivity, view);
                return;
            case 2:
                DeviceConnectActivity.dispatchInitConnectView12(deviceConnectActivity, view);
                return;
            case 3:
                DeviceConnectActivity.dispatchInitConnectView13(deviceConnectActivity, view);
                return;
            case 4:
                DeviceConnectActivity.dispatchInitConnectView14(deviceConnectActivity, view);
                return;
            case 5:
                DeviceConnectActivity.dispatchInitConnectView15(deviceConnectActivity, view);
                return;
            case 6:
                DeviceConnectActivity.dispatchInitConnectView16(deviceConnectActivity, view);
                return;
            case 7:
                DeviceConnectActivity.dispatchInitConnectView17(deviceConnectActivity, view);
                return;
            case 8:
                DeviceConnectActivity.dispatchInitConnectView18(deviceConnectActivity, view);
                return;
            default:
                DeviceConnectActivity.dispatchInitConnectView19(deviceConnectActivity, view);
                return;
        }
    }
}
