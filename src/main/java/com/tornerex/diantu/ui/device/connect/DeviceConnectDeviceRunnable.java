/*
 * Defers work tied to a Bluetooth device and an integer status so it can be posted as a Runnable
 * and run later. All three values are fixed at construction, and run hands them to one of two
 * static handlers on DeviceConnectActivity$connectGatt$1.
 */
package com.tornerex.diantu.ui.device.connect;

import android.bluetooth.BluetoothDevice;

public final class DeviceConnectDeviceRunnable implements Runnable {
    // selects the handler that is run
    public final int $kind;
    public final DeviceConnectActivity activity;
    public final BluetoothDevice device;
    public final int newStatus;

    /**
     * Argument order differs from field order: the third parameter is the status and the fourth is
     * the selector.
     */
    public DeviceConnectDeviceRunnable(DeviceConnectActivity deviceConnectActivity, BluetoothDevice bluetoothDevice, int i, int i2) {
        this.$kind = i2;
        this.activity = deviceConnectActivity;
        this.device = bluetoothDevice;
        this.newStatus = i;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        DeviceConnectActivity deviceConnectActivity = this.activity;
        int i2 = this.newStatus;
        BluetoothDevice bluetoothDevice = this.device;
        // 0 runs the remote RSSI handler; any other selector runs the connection-state handler
        // with the same device and status.
        switch (i) {
            case 0:
                DeviceConnectActivity$connectGatt$1.dispatchOnReadRemoteRssi(deviceConnectActivity, bluetoothDevice, i2);
                return;
            default:
                DeviceConnectActivity$connectGatt$1.dispatchOnConnectionStateChange6(deviceConnectActivity, bluetoothDevice, i2);
                return;
        }
    }
}
