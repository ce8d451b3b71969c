/*
 * Observes String values for ConnectTestActivity and passes each one to a static handler: code 0
 * goes to the TCP server handler and any other code to initList$lambda$1. The value is cast to
 * String, so an emission of another type throws ClassCastException.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectTestActivityObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final ConnectTestActivity activity;

    public ConnectTestActivityObserver(ConnectTestActivity connectTestActivity, int i) {
        this.type = i;
        this.activity = connectTestActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ConnectTestActivity.startTcpServer$lambda$7(this.activity, (String) obj);
                return;
            // A null value passes the cast and reaches initList$lambda$1 unchanged.
            default:
                ConnectTestActivity.initList$lambda$1(this.activity, (String) obj);
                return;
        }
    }
}
