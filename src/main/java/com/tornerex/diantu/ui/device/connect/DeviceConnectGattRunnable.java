/*
 * Packages a DeviceConnectActivity and a BluetoothDevice into a Runnable that, when run, calls one
 * of three connection-state handlers on DeviceConnectActivity$connectGatt$1. The selector and both
 * references are final, so each instance always calls the same handler with the same device,
 * however often it is run.
 */
package com.tornerex.diantu.ui.device.connect;

import android.bluetooth.BluetoothDevice;

public final class DeviceConnectGattRunnable implements Runnable {
    // selects the handler that is run
    public final int $kind;
    public final DeviceConnectActivity activity;
    public final BluetoothDevice device;

    public DeviceConnectGattRunnable(DeviceConnectActivity deviceConnectActivity, BluetoothDevice bluetoothDevice, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
        this.device = bluetoothDevice;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        BluetoothDevice bluetoothDevice = this.device;
        DeviceConnectActivity deviceConnectActivity = this.activity;
        // Selectors 0 and 1 map to their own handlers; every other value goes to the third.
        switch (i) {
            case 0:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange7(deviceConnectActivity, bluetoothDevice);
                return;
            case 1:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange8(deviceConnectActivity, bluetoothDevice);
                return;
            default:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange9(deviceConnectActivity, bluetoothDevice);
                return;
        }
    }
}
