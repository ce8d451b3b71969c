/*
 * Dialog action listener for the device detail screen whose handlers need no activity; they
 * receive only the dialog and the int from the click. The selector chosen at construction maps to
 * one of seven static DeviceDetailActivity handlers.
 */
package com.tornerex.diantu.ui.device.detail;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class DeviceDetailDialogListener implements HisignDialogAction.ActionListener {
    // selects the static handler that receives the dialog action
    public final int $kind;

    public DeviceDetailDialogListener(int i) {
        this.$kind = i;
    }

    @Override
    public final void onClick(HisignDialog hisignDialog, int i) {
        // 0 to 5 have dedicated handlers, and 6 or any other value falls to the default. The int
        // argument is passed on as received.
        switch (this.$kind) {
            case 0:
                DeviceDetailActivity.dispatchShowEquipmentDialog95(hisignDialog, i);
                return;
            case 1:
                DeviceDetailActivity.dispatchShowEquipmentDialog99(hisignDialog, i);
                return;
            case 2:
                DeviceDetailActivity.dispatchInitView17(hisignDialog, i);
                return;
            case 3:
                DeviceDetailActivity.dispatchInitView20(hisignDialog, i);
                return;
            case 4:
                DeviceDetailActivity.dispatchCheckAudioPermission125(hisignDialog, i);
                return;
            case 5:
                DeviceDetailActivity.dispatchOnClick7(hisignDialog, i);
                return;
            default:
                DeviceDetailActivity.dispatchInitView35(hisignDialog, i);
                return;
        }
    }
}
