/*
 * Runnable that holds only a ConnectActivity and runs one of six no-argument handlers later,
 * selected by the stored code. Three of the handlers live in the connectGatt callback class, two
 * in the network callback class and one in the password dialog class.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectActivityTaskRunnable implements Runnable {
    public final int type;
    public final ConnectActivity activity;

    public ConnectActivityTaskRunnable(ConnectActivity connectActivity, int i) {
        this.type = i;
        this.activity = connectActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 2 run connectGatt steps with descending suffixes: 0 calls lambda$8, 1 calls
        // lambda$7 and 2 calls lambda$1.
        switch (this.type) {
            case 0:
                ConnectActivity$connectGatt$1.connectGatt$lambda$9$lambda$8(this.activity);
                return;
            case 1:
                ConnectActivity$connectGatt$1.connectGatt$lambda$9$lambda$7(this.activity);
                return;
            case 2:
                ConnectActivity$connectGatt$1.connectGatt$lambda$9$lambda$1(this.activity);
                return;
            // Codes 3 and 4 run the two network callback handlers.
            case 3:
                ConnectActivity$networkCallback$1.networkCallback$lambda$11$lambda$10(this.activity);
                return;
            case 4:
                ConnectActivity$networkCallback$1.networkCallback$lambda$12$lambda$11(this.activity);
                return;
            // Code 5 and every unmatched code run the password dialog step.
            default:
                ConnectActivity$showConnectOnlyPwdDialog$1$1$1.showConnectOnlyPwdDialog$lambda$10$lambda$9$lambda$8$lambda$7$lambda$6(this.activity);
                return;
        }
    }
}
