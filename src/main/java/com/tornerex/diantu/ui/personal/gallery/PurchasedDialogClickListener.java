/*
 * Dispatches clicks for PurchasedDialog to one of five static handlers, picked by the integer
 * stored at construction, with the dialog and clicked view passed along.
 */
package com.tornerex.diantu.ui.personal.gallery;

import android.view.View;

public final class PurchasedDialogClickListener implements View.OnClickListener {
    public final int type;
    public final PurchasedDialog dialog;

    public PurchasedDialogClickListener(PurchasedDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        PurchasedDialog dialog = this.dialog;
        // Types 0 to 3 call e, a, b and c. Any other value calls d, so every type reaches some
        // handler.
        switch (type) {
            case 0:
                PurchasedDialog.e(dialog, view);
                return;
            case 1:
                PurchasedDialog.a(dialog, view);
                return;
            case 2:
                PurchasedDialog.b(dialog, view);
                return;
            case 3:
                PurchasedDialog.c(dialog, view);
                return;
            default:
                PurchasedDialog.d(dialog, view);
                return;
        }
    }
}
