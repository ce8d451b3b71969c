/*
 * Passes LiveData values to one of four static setup handlers on the device list activity, chosen
 * by a fixed action number.
 */
package com.tornerex.diantu.ui.device.list;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.database.DeviceEntity;

/** @noinspection all*/
public final class DeviceListDataObserver implements Observer {
    // Selects which activity handler receives the value.
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListDataObserver(DeviceListActivity deviceListActivity, int n) {
        this.action = n;
        this.activity = deviceListActivity;
    }

    @Override
    public final void onChanged(Object object) {
        // The expected value type depends on the action: 0 and 1 cast to DeviceEntity, while 2 and
        // every other value cast to String. Observing a source that emits the other type throws
        // ClassCastException on the first non-null change.
        switch (action) {
            case 0: DeviceListActivity.dispatchSetup263(activity, (DeviceEntity) object); return;
            case 1: DeviceListActivity.dispatchSetup201(activity, (DeviceEntity) object); return;
            case 2: DeviceListActivity.dispatchSetup277(activity, (String) object); return;
            default: DeviceListActivity.dispatchSetup409(activity, (String) object); return;
        }
    }
}
