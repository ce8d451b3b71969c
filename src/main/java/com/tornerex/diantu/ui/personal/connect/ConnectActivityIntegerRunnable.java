/*
 * Runnable that delivers a stored Integer to one of two ConnectActivity handlers when run: code 0
 * shows a toast and any other code handles a send failure.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityIntegerRunnable implements Runnable {
    public final int type;
    public final ConnectActivity activity;
    /**
     * Kept boxed, so it can be null, and it is handed to the handler as is without unboxing here.
     */
    public final Integer value;

    public ConnectActivityIntegerRunnable(ConnectActivity connectActivity, Integer num, int i) {
        this.type = i;
        this.activity = connectActivity;
        this.value = num;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ConnectActivity.showToast$lambda$1(this.activity, this.value);
                return;
            default:
                ConnectActivity.b2HandleSendFail$lambda$4(this.activity, this.value);
                return;
        }
    }
}
