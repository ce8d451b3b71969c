/*
 * Forwards a dialog button press, with the dialog and the int argument, to one of two static
 * device list activity handlers picked by the action number.
 */
package com.tornerex.diantu.ui.device.list;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

/** @noinspection all*/
public final class DeviceListDialogListener implements HisignDialogAction.ActionListener {
    // Selects which activity dialog handler is invoked.
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListDialogListener(DeviceListActivity deviceListActivity, int n) {
        this.action = n;
        this.activity = deviceListActivity;
    }

    @Override
    public final void onClick(HisignDialog dialog, int n) {
        // Action 0 reaches the handler suffixed $1 and any other value reaches the one suffixed
        // $0. The int argument is passed through untouched.
        switch (action) {
            case 0: DeviceListActivity.lambda$onAttachedToWindow$1(activity, dialog, n); return;
            default: DeviceListActivity.lambda$onAttachedToWindow$0(activity, dialog, n); return;
        }
    }
}
