package com.tornerex.diantu.ui.personal.safety.cancellation;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

/**
 * Unlike the view listeners here, this keeps no activity reference. The index alone picks the
 * handler, and every non-zero index reaches AccountCancellationSecondDialogAction.
 */
public final class AccountCancellationDialogListener implements HisignDialogAction.ActionListener {
    public final int index;

    public AccountCancellationDialogListener(int i) {
        this.index = i;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        switch (this.index) {
            case 0:
                AccountCancellationRefusalAction.onActionClick(hisignDialog, i);
                return;
            default:
                AccountCancellationSecondDialogAction.onActionClick(hisignDialog, i);
                return;
        }
    }
}
