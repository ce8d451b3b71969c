/*
 * Dialog button listener that closes the dialog it belongs to; the variant lets several call sites
 * share one class.
 */
package com.tornerex.diantu.utils;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DismissClickListener(int variant) {
        this.variant = variant;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every variant value ends in dismiss(), and the pressed button index is not read.
        switch (this.variant) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
