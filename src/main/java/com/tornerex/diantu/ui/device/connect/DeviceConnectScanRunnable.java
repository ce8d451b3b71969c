/*
 * Runnable whose two stored objects are typed only as Object, so one class can carry either a scan
 * callback with a BLE ScanResult or an activity with a RecyclerView. run casts both fields
 * according to the selector.
 */
package com.tornerex.diantu.ui.device.connect;

import android.bluetooth.le.ScanResult;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceConnectScanRunnable implements Runnable {
    // selects the handler that is run
    public final int $kind;
    public final Object activity;
    public final Object result;

    public DeviceConnectScanRunnable(Object obj, Object obj2, int i) {
        this.$kind = i;
        this.activity = obj;
        this.result = obj2;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        Object obj = this.result;
        Object obj2 = this.activity;
        // The casts depend on the selector: 0 expects a LeScanCallbackClass and a ScanResult,
        // anything else a DeviceConnectActivity and a RecyclerView, and a mismatch throws
        // ClassCastException.
        switch (i) {
            case 0:
                DeviceConnectActivity.Companion.LeScanCallbackClass.dispatchOnScanResult(
                        (DeviceConnectActivity.Companion.LeScanCallbackClass) obj2, (ScanResult) obj);
                return;
            default:
                DeviceConnectActivity$initAdapter$1$1$1$2.dispatchApplyData(((DeviceConnectActivity) obj2), (RecyclerView) obj);
                return;
        }
    }
}
