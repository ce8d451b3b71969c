/*
 * Routes a click on one of the account cancellation screen's views to a static handler on
 * AccountCancellationActivity, passing along the activity given at construction and the clicked
 * view; the stored integer picks which handler runs.
 */
package com.tornerex.diantu.ui.personal.safety.cancellation;

import android.view.View;

public final class AccountCancellationClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and final afterwards; only 0 is matched exactly, so any other
     * value, such as 1 or -1, reaches the next-step handler.
     */
    public final int index;
    public final AccountCancellationActivity activity;

    public AccountCancellationClickListener(AccountCancellationActivity accountCancellationActivity, int i) {
        this.index = i;
        this.activity = accountCancellationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        AccountCancellationActivity accountCancellationActivity = this.activity;
        switch (i) {
            case 0:
                AccountCancellationActivity.onBackClick(accountCancellationActivity, view);
                break;
            default:
                AccountCancellationActivity.onNextClick(accountCancellationActivity, view);
                break;
        }
    }
}
