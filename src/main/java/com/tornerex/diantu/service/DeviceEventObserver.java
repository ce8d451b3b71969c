/*
 * Dispatches each value this Observer receives to one of thirteen static handlers of
 * DeviceService, chosen by a selector fixed at construction. The service and the selector are
 * final, so one instance always feeds one handler of one service. The value is cast to that
 * handler's parameter type on each call, so a stream of the wrong type fails inside onChanged
 * rather than when the observer is built.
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

public final class DeviceEventObserver implements Observer {
    /**
     * Values 0 to 11 select the cases below, and any other number, such as 12, reaches the third
     * send handler. Selectors 0 and 5 both expect a String, and 9, 10 and the default all expect
     * Send2DeviceEntity. Confusing selectors within those groups gives no exception, only a call
     * to the other handler.
     */
    public final int selector;

    public DeviceEventObserver(DeviceService deviceService, int i) {
        this.selector = i;
        this.deviceService = deviceService;
    }

    public final DeviceService deviceService;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A value whose type does not match the selected handler throws ClassCastException here. A
        // null value passes through to the handler unchanged.
        switch (this.selector) {
            case 0:
                DeviceService.onFirstStringEvent(this.deviceService, (String) value);
                return;
            case 1:
                DeviceService.onSend2DevicePaint(this.deviceService, (Send2DevicePaintEntity) value);
                return;
            case 2:
                DeviceService.onUpgradeRequest(this.deviceService, (UpgradeRequest) value);
                return;
            case 3:
                DeviceService.onChangePassword(this.deviceService, (DeviceChangepwdEntity) value);
                return;
            case 4:
                DeviceService.onBluetoothDevice(this.deviceService, (BluetoothDevice) value);
                return;
            case 5:
                DeviceService.onSecondStringEvent(this.deviceService, (String) value);
                return;
            case 6:
                DeviceService.onSingleDeviceOrder(this.deviceService, (SingleDeviceOrderEntity) value);
                return;
            case 7:
                DeviceService.onIntegerEvent(this.deviceService, (Integer) value);
                return;
            case 8:
                DeviceService.onPlayByNum(this.deviceService, (PlayByNumEntity) value);
                return;
            case 9:
                DeviceService.onFirstSend2Device(this.deviceService, (Send2DeviceEntity) value);
                return;
            case 10:
                DeviceService.onSecondSend2Device(this.deviceService, (Send2DeviceEntity) value);
                return;
            case 11:
                DeviceService.onDeletePlaylist(this.deviceService, (DeletePlaylistEntity) value);
                return;
            // Reached by every selector not listed above, including negatives.
            default:
                DeviceService.onThirdSend2Device(this.deviceService, (Send2DeviceEntity) value);
                return;
        }
    }
}
