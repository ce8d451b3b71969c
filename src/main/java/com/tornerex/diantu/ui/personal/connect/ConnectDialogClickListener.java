/*
 * Click listener for ConnectDialog buttons: code 0 calls setupButtons$lambda$5 and any other code
 * calls setupButtons$lambda$6, each with the dialog and clicked view.
 */
package com.tornerex.diantu.ui.personal.connect;

public final class ConnectDialogClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final ConnectDialog dialog;

    public ConnectDialogClickListener(ConnectDialog connectDialog, int i) {
        this.type = i;
        this.dialog = connectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                ConnectDialog.setupButtons$lambda$5(this.dialog, view);
                return;
            // As the default branch, a code such as 2 also reaches setupButtons$lambda$6.
            default:
                ConnectDialog.setupButtons$lambda$6(this.dialog, view);
                return;
        }
    }
}
