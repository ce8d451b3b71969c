package com.tornerex.diantu.ui.personal.safety.cancellation;

import com.tornerex.library.commondialog.HisignDialog;

/**
 * A dialog action of AccountCancellationActivity's initData, as AccountCancellationDialogListener
 * (index 0) calls it: it holds no activity, so it only closes the dialog.
 */
public final class AccountCancellationRefusalAction {
    private AccountCancellationRefusalAction() {
    }

    public static void onActionClick(HisignDialog dialog, int index) {
        dialog.dismiss();
    }
}
