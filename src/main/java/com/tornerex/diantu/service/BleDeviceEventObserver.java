/*
 * Routes each value delivered to this Observer to one static handler of BleDeviceService, so a
 * single class can serve twelve different event streams. Each instance is built with a service and
 * a selector; both are final, so every value an instance sees goes to the same handler for that
 * same service. The value is cast to the handler's parameter type only when it arrives.
 */
package com.tornerex.diantu.service;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.DeletePlaylistEntity;
import com.tornerex.diantu.data.bean.PlayByNumEntity;
import com.tornerex.diantu.data.bean.Send2DeviceEntity;
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity;
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity;
import com.tornerex.diantu.data.bean.request.UpgradeRequest;
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangepwdEntity;

public final class BleDeviceEventObserver implements Observer {
    /**
     * Picks the handler. Values 0 to 10 map to the cases below, and any other number, negative or
     * above 10, falls to the paint handler. It must match the type the observed stream emits, or
     * the cast throws ClassCastException on the first change.
     */
    public final int selector;

    public BleDeviceEventObserver(BleDeviceService bleDeviceService, int i) {
        this.selector = i;
        this.bleDeviceService = bleDeviceService;
    }

    public final BleDeviceService bleDeviceService;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value passes any of these casts and reaches the handler as null. Cases 7, 8 and
        // 10 all take Send2DeviceEntity but call three distinct handlers, so swapping those
        // selectors raises no exception and runs the wrong handler.
        switch (this.selector) {
            case 0:
                BleDeviceService.onBluetoothDevice(this.bleDeviceService, (BluetoothDevice) obj);
                return;
            case 1:
                BleDeviceService.onUpgradeRequest(this.bleDeviceService, (UpgradeRequest) obj);
                return;
            case 2:
                BleDeviceService.onChangePassword(this.bleDeviceService, (DeviceChangepwdEntity) obj);
                return;
            case 3:
                BleDeviceService.onStringEvent(this.bleDeviceService, (String) obj);
                return;
            case 4:
                BleDeviceService.onPlayByNum(this.bleDeviceService, (PlayByNumEntity) obj);
                return;
            case 5:
                BleDeviceService.onIntegerEvent(this.bleDeviceService, (Integer) obj);
                return;
            case 6:
                BleDeviceService.onSingleDeviceOrder(this.bleDeviceService, (SingleDeviceOrderEntity) obj);
                return;
            case 7:
                BleDeviceService.onFirstSend2Device(this.bleDeviceService, (Send2DeviceEntity) obj);
                return;
            case 8:
                BleDeviceService.onSecondSend2Device(this.bleDeviceService, (Send2DeviceEntity) obj);
                return;
            case 9:
                BleDeviceService.onDeletePlaylist(this.bleDeviceService, (DeletePlaylistEntity) obj);
                return;
            case 10:
                BleDeviceService.onThirdSend2Device(this.bleDeviceService, (Send2DeviceEntity) obj);
                return;
            // Catches every selector not listed, e.g. 11 or -1, so a mistyped selector reaches the
            // paint handler instead of failing.
            default:
                BleDeviceService.onSend2DevicePaint(this.bleDeviceService, (Send2DevicePaintEntity) obj);
                return;
        }
    }
}
