/*
 * Sends a click on the account safety screen to the activity's back handler or its cancel-account
 * handler, calling instance methods directly.
 */
package com.tornerex.diantu.ui.personal.safety;

import android.view.View;

public final class AccountSafetyClickListener implements View.OnClickListener {
    public final int switching_field;
    public final AccountSafetyActivity activity;
    @Override
    public final void onClick(View view) {
        // Only 0 goes back; any other code, such as 1, runs the cancel-account handler.
        if (this.switching_field != 0) {
            this.activity.onCancelAccountClick(view);
        } else {
            this.activity.onBackClick(view);
        }
    }

    public AccountSafetyClickListener(AccountSafetyActivity accountSafetyActivity, int i) {
        this.switching_field = i;
        this.activity = accountSafetyActivity;
    }
}
