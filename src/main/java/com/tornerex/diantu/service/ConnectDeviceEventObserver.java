/*
 * Forwards each value this Observer receives to one static handler of ConnectDeviceService, which
 * lets one class stand in for ten separate observers. The handler is picked by the selector given
 * at construction. The service reference and the selector are both final, so an instance stays
 * tied to one service and one handler. Values are cast to that handler's parameter type at
 * dispatch time.
 */
package com.tornerex.diantu.service;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.DeletePlaylistEntity;
import com.tornerex.diantu.data.bean.PlayByNumEntity;
import com.tornerex.diantu.data.bean.Send2DeviceEntity;
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity;
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity;
import com.tornerex.diantu.data.bean.request.UpgradeRequest;
import com.tornerex.diantu.ui.personal.connect.changepwd.DeviceChangepwdEntity;

public final class ConnectDeviceEventObserver implements Observer {
    /**
     * Values 0 to 8 pick the cases below, and anything else goes to the change-password handler.
     * The numbering differs from BleDeviceEventObserver, so the same number does not mean the same
     * event there.
     */
    public final int selector;

    public ConnectDeviceEventObserver(ConnectDeviceService connectDeviceService, int i) {
        this.selector = i;
        this.connectDeviceService = connectDeviceService;
    }

    public final ConnectDeviceService connectDeviceService;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Cases 3, 4 and 6 share Send2DeviceEntity, so a wrong selector among them runs the wrong
        // handler without any exception. A null value passes any cast unchanged.
        switch (this.selector) {
            case 0:
                ConnectDeviceService.onSingleDeviceOrder(this.connectDeviceService, (SingleDeviceOrderEntity) value);
                return;
            case 1:
                ConnectDeviceService.onIntegerEvent(this.connectDeviceService, (Integer) value);
                return;
            case 2:
                ConnectDeviceService.onPlayByNum(this.connectDeviceService, (PlayByNumEntity) value);
                return;
            case 3:
                ConnectDeviceService.onFirstSend2Device(this.connectDeviceService, (Send2DeviceEntity) value);
                return;
            case 4:
                ConnectDeviceService.onSecondSend2Device(this.connectDeviceService, (Send2DeviceEntity) value);
                return;
            case 5:
                ConnectDeviceService.onDeletePlaylist(this.connectDeviceService, (DeletePlaylistEntity) value);
                return;
            case 6:
                ConnectDeviceService.onThirdSend2Device(this.connectDeviceService, (Send2DeviceEntity) value);
                return;
            case 7:
                ConnectDeviceService.onSend2DevicePaint(this.connectDeviceService, (Send2DevicePaintEntity) value);
                return;
            case 8:
                ConnectDeviceService.onUpgradeRequest(this.connectDeviceService, (UpgradeRequest) value);
                return;
            // Any selector outside 0 to 8, such as 9 or -1, is treated as a password change.
            default:
                ConnectDeviceService.onChangePassword(this.connectDeviceService, (DeviceChangepwdEntity) value);
                return;
        }
    }
}
