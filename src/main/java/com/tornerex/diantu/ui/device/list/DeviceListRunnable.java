/*
 * Runs one of two static callbacks on the captured device list activity, chosen by an integer
 * fixed at construction.
 */
package com.tornerex.diantu.ui.device.list;

/** @noinspection all*/
public final class DeviceListRunnable implements Runnable {
    // Selects which activity callback this runnable invokes.
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListRunnable(DeviceListActivity deviceListActivity, int n) {
        this.action = n;
        this.activity = deviceListActivity;
    }

    @Override
    public final void run() {
        // Action 0 calls the loading-dialog handler. Every other value calls the hide-progress
        // handler.
        switch (action) {
            case 0: DeviceListActivity.dispatchLoadingDialog37(activity); return;
            default: DeviceListActivity.dispatchHideProgress9(activity); return;
        }
    }
}
