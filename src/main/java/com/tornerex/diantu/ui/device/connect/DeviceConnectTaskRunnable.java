/*
 * Runnable that needs only the activity, used to schedule steps of the device connect flow that
 * take no arguments. These cover password dialog steps, GATT connection steps, connection-state
 * reactions, network availability changes and a dialog click. Eleven targets exist across four
 * classes, chosen by the selector. Because each target receives just the activity, any extra data
 * must already be held by it when run executes.
 */
package com.tornerex.diantu.ui.device.connect;

public final class DeviceConnectTaskRunnable implements Runnable {
    // selects the handler that is run
    public final int $kind;
    public final DeviceConnectActivity activity;

    public DeviceConnectTaskRunnable(DeviceConnectActivity deviceConnectActivity, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        DeviceConnectActivity deviceConnectActivity = this.activity;
        // Selectors 0 to 9 each map to one target; 10 and any out-of-range value run the password
        // dialog click handler.
        switch (i) {
            case 0:
                DeviceConnectActivity.dispatchShowConnectOnlyPwdDialog3(deviceConnectActivity);
                return;
            case 1:
                DeviceConnectActivity.dispatchShowConnectOnlyPwdDialog4(deviceConnectActivity);
                return;
            case 2:
                DeviceConnectActivity.dispatchConnectGatt(deviceConnectActivity);
                return;
            case 3:
                DeviceConnectActivity.dispatchConnectGatt2(deviceConnectActivity);
                return;
            case 4:
                // Cases 4 to 7 call handlers in the connectGatt callback class, and 8 and 9 call
                // the network callback's available and lost handlers.
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange(deviceConnectActivity);
                return;
            case 5:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange2(deviceConnectActivity);
                return;
            case 6:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange3(deviceConnectActivity);
                return;
            case 7:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange4(deviceConnectActivity);
                return;
            case 8:
                DeviceConnectActivity$networkCallback$1.dispatchOnAvailable(deviceConnectActivity);
                return;
            case 9:
                DeviceConnectActivity$networkCallback$1.dispatchOnLost(deviceConnectActivity);
                return;
            default:
                DeviceConnectActivity$showConnectOnlyPwdDialog$1$1$1.dispatchOnClick(deviceConnectActivity);
                return;
        }
    }
}
