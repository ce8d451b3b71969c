/*
 * Turns observed values into calls on DeviceDetailActivity instance methods, so one Observer class
 * serves many of the screen's streams. These cover BLE connection events, device info and file
 * lists, upgrade progress and results, password errors, file deletion outcomes and ad info.
 * onChanged casts the untyped value to the type the chosen method takes. For the two disconnection
 * cases it instead builds a refresh helper around the activity and the value and runs it.
 */
package com.tornerex.diantu.ui.device.detail;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.DeviceResultEntity;
import com.tornerex.diantu.data.bean.database.DeviceEntity;

public final class DeviceDetailObserver implements Observer {
    // selects the activity handler that receives the observed value
    public final int $kind;
    public final DeviceDetailActivity activity;

    public DeviceDetailObserver(DeviceDetailActivity deviceDetailActivity, int i) {
        this.$kind = i;
        this.activity = deviceDetailActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // The selector must match the stream's value type or the cast throws ClassCastException;
        // for instance kind 9 expects an Integer.
        int i = this.$kind;
        DeviceDetailActivity deviceDetailActivity = this.activity;
        switch (i) {
            case 0:
                deviceDetailActivity.onBleConnecting((String) value);
                return;
            case 1:
                deviceDetailActivity.onDeviceInfoUpdated((DeviceEntity) value);
                return;
            case 2:
                deviceDetailActivity.onDeviceFileList((DeviceResultEntity) value);
                return;
            case 3:
                deviceDetailActivity.onPlayingNum((DeviceResultEntity) value);
                return;
            case 4:
                deviceDetailActivity.onDeviceConnected((DeviceEntity) value);
                return;
            case 5:
                // A new helper is created for each event, so no refresh state carries over between
                // disconnections.
                new TcpDisconnectedRefresh(deviceDetailActivity, (String) value).refresh();
                return;
            case 6:
                new BleDisconnectedRefresh(deviceDetailActivity, (String) value).refresh();
                return;
            case 7:
                deviceDetailActivity.sendDeviceOrder((String) value);
                return;
            case 8:
                deviceDetailActivity.onCancelLoading((String) value);
                return;
            case 9:
                deviceDetailActivity.onUpgradeReceive((Integer) value);
                return;
            case 10:
                deviceDetailActivity.onUpgradeResult((Integer) value);
                return;
            case 11:
                deviceDetailActivity.onBleDisconnected((String) value);
                return;
            case 12:
                // 12 calls the same method as 10, so two streams share one upgrade-result handler.
                deviceDetailActivity.onUpgradeResult((Integer) value);
                return;
            case 13:
                deviceDetailActivity.onUpgradeProgress((Integer) value);
                return;
            case 14:
                deviceDetailActivity.onDeleteStopped((Integer) value);
                return;
            case 15:
                deviceDetailActivity.onAdInfoReceived((String) value);
                return;
            case 16:
                deviceDetailActivity.onDeviceResult((DeviceResultEntity) value);
                return;
            case 17:
                deviceDetailActivity.onPasswordError((String) value);
                return;
            case 18:
                deviceDetailActivity.onPasswordErrorReset((String) value);
                return;
            case 19:
                deviceDetailActivity.onPasswordErrorNotify((String) value);
                return;
            case 20:
                deviceDetailActivity.onDeleteFilesSuccess((String) value);
                return;
            case 21:
                deviceDetailActivity.onDeleteFilesFailed((String) value);
                return;
            // Kind 22 and any value outside 0 to 21 are treated as a delete-overtime event.
            default:
                deviceDetailActivity.onDeleteFilesOvertime((String) value);
                return;
        }
    }
}
