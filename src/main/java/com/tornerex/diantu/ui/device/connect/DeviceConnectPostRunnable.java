/*
 * Carries an Integer and the activity into a Runnable so that either of two DeviceConnectActivity
 * observer handlers can run later with that value.
 */
package com.tornerex.diantu.ui.device.connect;

public final class DeviceConnectPostRunnable implements Runnable {
    // selects the activity handler that is run
    public final int $kind;
    public final DeviceConnectActivity activity;
    public final Integer value;

    public DeviceConnectPostRunnable(DeviceConnectActivity deviceConnectActivity, Integer num, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
        this.value = num;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        Integer num = this.value;
        DeviceConnectActivity deviceConnectActivity = this.activity;
        // 0 picks the first handler and any other value picks the second; the Integer is passed as
        // stored and may be null.
        switch (i) {
            case 0:
                DeviceConnectActivity.dispatchInitObservers(deviceConnectActivity, num);
                return;
            default:
                DeviceConnectActivity.dispatchInitObservers2(deviceConnectActivity, num);
                return;
        }
    }
}
