/*
 * Bridges lifecycle Observer callbacks to twelve static handlers on DeviceConnectActivity. The raw
 * Observer interface delivers an untyped Object, so onChanged casts it to the type the chosen
 * handler takes: String, Integer, DeviceResultEntity or DeviceEntity. The selector set in the
 * constructor must match the type that the observed source emits.
 */
package com.tornerex.diantu.ui.device.connect;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.DeviceResultEntity;
import com.tornerex.diantu.data.bean.database.DeviceEntity;

public final class DeviceConnectObserver implements Observer {
    // selects the activity handler that receives the observed value
    public final int $kind;
    public final DeviceConnectActivity activity;

    public DeviceConnectObserver(DeviceConnectActivity deviceConnectActivity, int i) {
        this.$kind = i;
        this.activity = deviceConnectActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A selector paired with the wrong source throws ClassCastException here; for example kind
        // 2 casts to Integer, so a String value fails. A null value passes every cast and reaches
        // the handler as null.
        switch (this.$kind) {
            case 0:
                DeviceConnectActivity.dispatchInitObservers102(this.activity, (String) obj);
                return;
            case 1:
                DeviceConnectActivity.dispatchInitObservers103(this.activity, (String) obj);
                return;
            case 2:
                DeviceConnectActivity.dispatchInitObservers104(this.activity, (Integer) obj);
                return;
            case 3:
                DeviceConnectActivity.dispatchInitObservers105(this.activity, (String) obj);
                return;
            case 4:
                DeviceConnectActivity.dispatchInitObservers92(this.activity, (DeviceResultEntity) obj);
                return;
            case 5:
                DeviceConnectActivity.dispatchInitObservers93(this.activity, (DeviceEntity) obj);
                return;
            case 6:
                DeviceConnectActivity.dispatchInitObservers94(this.activity, (String) obj);
                return;
            case 7:
                DeviceConnectActivity.dispatchInitObservers95(this.activity, (String) obj);
                return;
            case 8:
                DeviceConnectActivity.dispatchInitObservers96(this.activity, (Integer) obj);
                return;
            case 9:
                DeviceConnectActivity.dispatchInitObservers97(this.activity, (Integer) obj);
                return;
            case 10:
                DeviceConnectActivity.dispatchInitObservers98(this.activity, (Integer) obj);
                return;
            // 11, any higher value and any negative one all arrive here and are cast to String.
            default:
                DeviceConnectActivity.dispatchInitObservers106(this.activity, (String) obj);
                return;
        }
    }
}
