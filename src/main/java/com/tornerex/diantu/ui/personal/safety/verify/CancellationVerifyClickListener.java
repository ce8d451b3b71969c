/*
 * Turns clicks on the cancellation verification screen into calls to four instance methods of
 * CancellationVerifyActivity, with the stored index picking the method and the clicked view passed
 * through unchanged.
 */
package com.tornerex.diantu.ui.personal.safety.verify;

import android.view.View;

public final class CancellationVerifyClickListener implements View.OnClickListener {
    public final int index;
    public final CancellationVerifyActivity activity;

    public CancellationVerifyClickListener(CancellationVerifyActivity cancellationVerifyActivity, int i) {
        this.index = i;
        this.activity = cancellationVerifyActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 2 each map to one handler, while 3 and any unlisted value, such as 7 or -1,
        // reach the delete-account handler, so a wrong index still triggers deletion.
        switch (this.index) {
            case 0:
                this.activity.onBackClick(view);
                return;
            case 1:
                this.activity.onVerifyToggleClick(view);
                return;
            case 2:
                this.activity.onSendCodeClick(view);
                return;
            default:
                this.activity.onDeleteAccountClick(view);
                return;
        }
    }
}
