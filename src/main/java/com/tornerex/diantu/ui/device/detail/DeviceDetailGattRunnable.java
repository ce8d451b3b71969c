/*
 * Stateless Runnable that, when run, calls the connect handler of
 * DeviceDetailActivity$connectGatt$1.
 */
package com.tornerex.diantu.ui.device.detail;

public final class DeviceDetailGattRunnable implements Runnable {
    @Override
    public final void run() {
        DeviceDetailActivity$connectGatt$1.dispatchConnect();
    }
}
