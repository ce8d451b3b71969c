/*
 * Posts a String together with the activity as a deferred task. run sends it to a countdown-timer
 * finish handler or to one of three observer handlers of DeviceConnectActivity.
 */
package com.tornerex.diantu.ui.device.connect;

public final class DeviceConnectStringRunnable implements Runnable {
    // selects the handler that is run
    public final int $kind;
    public final DeviceConnectActivity activity;
    public final String address;

    /**
     * The string is stored as given, so a null reaches whichever handler runs.
     */
    public DeviceConnectStringRunnable(DeviceConnectActivity deviceConnectActivity, String str, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
        this.address = str;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        String str = this.address;
        DeviceConnectActivity deviceConnectActivity = this.activity;
        // 0 goes to the countdown-timer handler, 1 and 2 to their own observer handlers, and every
        // other value to the last one.
        switch (i) {
            case 0:
                DeviceConnectActivity$countDownTimer$1$onFinish$1$1.dispatchOnFinish(deviceConnectActivity, str);
                return;
            case 1:
                DeviceConnectActivity.dispatchInitObservers7(deviceConnectActivity, str);
                return;
            case 2:
                DeviceConnectActivity.dispatchInitObservers8(deviceConnectActivity, str);
                return;
            default:
                DeviceConnectActivity.dispatchInitObservers9(deviceConnectActivity, str);
                return;
        }
    }
}
