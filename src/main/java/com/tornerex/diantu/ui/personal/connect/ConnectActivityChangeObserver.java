/*
 * Observes LiveData values for ConnectActivity and forwards each new value to a static handler
 * chosen by the stored code. The value arrives as Object and is cast in each case to DeviceEntity,
 * String or Integer. Each instance therefore has to observe a source of the matching type.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityChangeObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final ConnectActivity activity;

    public ConnectActivityChangeObserver(ConnectActivity connectActivity, int i) {
        this.type = i;
        this.activity = connectActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A mismatched type throws ClassCastException on the first emission, while a null value
        // passes any of these casts and reaches the handler as null.
        switch (this.type) {
            case 0:
                ConnectActivity.handleDeviceStateChange$lambda$6(this.activity, (com.tornerex.diantu.data.bean.database.DeviceEntity) obj);
                return;
            case 1:
                ConnectActivity.handleDeviceStateChange$lambda$3(this.activity, (String) obj);
                return;
            // Codes 2, 3 and 4 all take Integer values but go to three different handlers, so the
            // code alone decides which reaction runs.
            case 2:
                ConnectActivity.onIntValueChanged$lambda$3(this.activity, (Integer) obj);
                return;
            case 3:
                ConnectActivity.initMessageListener$lambda$12(this.activity, (Integer) obj);
                return;
            case 4:
                ConnectActivity.handleMessageNotification$lambda$1(this.activity, (Integer) obj);
                return;
            case 5:
                ConnectActivity.handleMessageNotification$lambda$2(this.activity, (String) obj);
                return;
            // Code 6 and any unmatched code route Integer values to onIntValueChanged$lambda$5.
            default:
                ConnectActivity.onIntValueChanged$lambda$5(this.activity, (Integer) obj);
                return;
        }
    }
}
