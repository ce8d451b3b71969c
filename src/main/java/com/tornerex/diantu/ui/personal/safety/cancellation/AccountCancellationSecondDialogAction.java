package com.tornerex.diantu.ui.personal.safety.cancellation;

import com.tornerex.library.commondialog.HisignDialog;

/**
 * A dialog action of AccountCancellationActivity's initData, as AccountCancellationDialogListener
 * (index 1) calls it: it holds no activity, so it only closes the dialog.
 * The built screen has one dialog (the refusal, index 0); nothing names what this second one closed.
 */
public final class AccountCancellationSecondDialogAction {
    private AccountCancellationSecondDialogAction() {
    }

    public static void onActionClick(HisignDialog dialog, int index) {
        dialog.dismiss();
    }
}
