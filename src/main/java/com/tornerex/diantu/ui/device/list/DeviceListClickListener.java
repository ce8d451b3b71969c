/*
 * Routes clicks to one of four static device list activity handlers. The handler is selected by an
 * integer fixed at construction and receives the captured activity and the clicked view.
 */
package com.tornerex.diantu.ui.device.list;

import android.view.View;

/** @noinspection all*/
public final class DeviceListClickListener implements View.OnClickListener {
    // Selects which activity click handler is invoked.
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListClickListener(DeviceListActivity deviceListActivity, int n) {
        this.action = n;
        this.activity = deviceListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 2 map to named handlers. 3 and any other number reach the default detach
        // handler.
        switch (action) {
            case 0: DeviceListActivity.onStartDeviceSearch(activity, view); return;
            case 1: DeviceListActivity.onSearchButtonClick(activity, view); return;
            case 2: DeviceListActivity.onAdapterAttached(activity, view); return;
            default: DeviceListActivity.onChildViewDetached(activity, view); return;
        }
    }
}
