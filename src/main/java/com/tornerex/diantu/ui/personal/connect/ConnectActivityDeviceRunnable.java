/*
 * Runnable that holds a ConnectActivity and a BluetoothDevice so that work on that device can be
 * posted and run later. The stored code selects either the GATT connection step or the adapter
 * item step.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityDeviceRunnable implements Runnable {
    public final int type;
    public final ConnectActivity activity;
    /**
     * Captured at construction, and the same device reaches whichever handler runs; if null was
     * passed, null is what the handler gets.
     */
    public final android.bluetooth.BluetoothDevice device;

    public ConnectActivityDeviceRunnable(ConnectActivity connectActivity, android.bluetooth.BluetoothDevice bluetoothDevice, int i) {
        this.type = i;
        this.activity = connectActivity;
        this.device = bluetoothDevice;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ConnectActivity$connectGatt$1.connectGatt$lambda$9$lambda$0(this.activity, this.device);
                return;
            // Any code except 0 reaches the initAdapter handler.
            default:
                ConnectActivity$initAdapter$1$1$1$6.initAdapter$lambda$15$lambda$13$lambda$12$lambda$11(this.activity, this.device);
                return;
        }
    }
}
