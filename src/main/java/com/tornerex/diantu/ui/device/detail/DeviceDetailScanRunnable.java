/*
 * Runnable carrying an owner and a Parcelable, so one class can defer either a device entity
 * update or a BLE scan result. Both fields are loosely typed and are cast in run according to the
 * selector.
 */
package com.tornerex.diantu.ui.device.detail;

import android.bluetooth.le.ScanResult;
import android.os.Parcelable;

import com.tornerex.diantu.data.bean.database.DeviceEntity;

public final class DeviceDetailScanRunnable implements Runnable {
    // selects the handler that is run
    public final int $kind;
    public final Object activity;
    public final Parcelable result;

    /**
     * The third argument is the selector, and the first two must match the types that the chosen
     * case casts to.
     */
    public DeviceDetailScanRunnable(Object obj, Parcelable parcelable, int i) {
        this.$kind = i;
        this.activity = obj;
        this.result = parcelable;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        Parcelable parcelable = this.result;
        Object obj = this.activity;
        // 0 and 1 expect a DeviceDetailActivity and a DeviceEntity; any other value expects a
        // LeScanCallbackClass and a ScanResult, and a mismatch throws ClassCastException.
        switch (i) {
            case 0:
                DeviceDetailActivity$initData$21$1.dispatchOnChanged((DeviceDetailActivity) obj, (DeviceEntity) parcelable);
                return;
            case 1:
                DeviceDetailActivity$initData$22$1.dispatchOnChanged((DeviceDetailActivity) obj, (DeviceEntity) parcelable);
                return;
            default:
                DeviceDetailActivity.Companion.LeScanCallbackClass.dispatchOnScanResult(
                        (DeviceDetailActivity.Companion.LeScanCallbackClass) obj, (ScanResult) parcelable);
                return;
        }
    }
}
