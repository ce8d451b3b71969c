/*
 * Forwards a dialog action tap to one of two static handlers that receive only the dialog and the
 * tapped action index; no screen reference is stored.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class CarCircleDetailSimpleDialogListener implements HisignDialogAction.ActionListener {
    public final int type;

    public CarCircleDetailSimpleDialogListener(int i) {
        this.type = i;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Code 0 goes to CarCircleDetailDialogActions, and any other value goes to
        // CarCircleDetailActivity.
        switch (this.type) {
            case 0:
                CarCircleDetailDialogActions.noOpDialogAction(hisignDialog, i);
                return;
            default:
                CarCircleDetailActivity.onPlainDialogAction(hisignDialog, i);
                return;
        }
    }
}
