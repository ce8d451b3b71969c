/*
 * Routes clicks in LocalDialog to one of fifteen static handlers on the dialog, chosen by an
 * integer fixed at construction. The dialog and the clicked view are passed to the handler. This
 * lets one listener class serve many views that differ only in their type value.
 */
package com.tornerex.diantu.ui.personal.gallery;

import android.view.View;

public final class LocalDialogClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Passed unchanged to the handler, with no null check here.
     */
    public final LocalDialog dialog;

    public LocalDialogClickListener(LocalDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        LocalDialog dialog = this.dialog;
        // Values 0 to 13 each map to one handler. Type 14 and anything else, negatives included,
        // reach f. For example, type 6 calls a and type 20 calls f.
        switch (type) {
            case 0:
                LocalDialog.k(dialog, view);
                return;
            case 1:
                LocalDialog.m(dialog, view);
                return;
            case 2:
                LocalDialog.p(dialog, view);
                return;
            case 3:
                LocalDialog.j(dialog, view);
                return;
            case 4:
                LocalDialog.n(dialog, view);
                return;
            case 5:
                LocalDialog.h(dialog, view);
                return;
            case 6:
                LocalDialog.a(dialog, view);
                return;
            case 7:
                LocalDialog.c(dialog, view);
                return;
            case 8:
                LocalDialog.r(dialog, view);
                return;
            case 9:
                LocalDialog.l(dialog, view);
                return;
            case 10:
                LocalDialog.q(dialog, view);
                return;
            case 11:
                LocalDialog.e(dialog, view);
                return;
            case 12:
                LocalDialog.i(dialog, view);
                return;
            case 13:
                LocalDialog.o(dialog, view);
                return;
            default:
                LocalDialog.f(dialog, view);
                return;
        }
    }
}
