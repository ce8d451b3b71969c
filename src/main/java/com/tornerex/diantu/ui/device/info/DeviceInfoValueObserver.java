/*
 * Feeds integer LiveData updates to one of four static activity handlers, chosen by a fixed action
 * number.
 */
package com.tornerex.diantu.ui.device.info;

import androidx.lifecycle.Observer;

public final class DeviceInfoValueObserver implements Observer {
    // Selects which activity handler receives the value.
    public final int action;
    public final DeviceInfoActivity activity;

    public DeviceInfoValueObserver(DeviceInfoActivity deviceInfoActivity, int n) {
        this.action = n;
        this.activity = deviceInfoActivity;
    }

    @Override
    public final void onChanged(Object object) {
        // Every branch casts to Integer, so a non-null value of another type throws
        // ClassCastException. Actions 0 to 2 are explicit and any other value uses the default.
        // Handler suffixes do not follow action order; for example, action 1 reaches the handler
        // ending in $0.
        switch (action) {
            case 0: DeviceInfoActivity.lambda$setupLiveDataObservers$5(activity, (Integer) object); return;
            case 1: DeviceInfoActivity.lambda$setupLiveDataObservers$0(activity, (Integer) object); return;
            case 2: DeviceInfoActivity.lambda$setupLiveDataObservers$7(activity, (Integer) object); return;
            default: DeviceInfoActivity.lambda$setupLiveDataObservers$3(activity, (Integer) object); return;
        }
    }
}
