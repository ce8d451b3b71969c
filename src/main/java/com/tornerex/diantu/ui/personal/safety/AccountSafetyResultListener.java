/*
 * Receives activity results for AccountSafetyActivity and, by the code fixed at construction,
 * passes each ActivityResult to its logout handler or its user-info refresh handler.
 */
package com.tornerex.diantu.ui.personal.safety;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AccountSafetyResultListener implements ActivityResultCallback {
    public final int switching_field;
    public final AccountSafetyActivity activity;
    @Override
    public final void onActivityResult(Object obj) {
        // Only 0 routes to handleLogoutResult; any nonzero code, such as 1, routes to
        // onUserInfoRefreshResult. The cast means the launcher must deliver an ActivityResult.
        if (this.switching_field != 0) {
            this.activity.onUserInfoRefreshResult((ActivityResult) obj);
        } else {
            this.activity.handleLogoutResult((ActivityResult) obj);
        }
    }

    public AccountSafetyResultListener(AccountSafetyActivity accountSafetyActivity, int i) {
        this.switching_field = i;
        this.activity = accountSafetyActivity;
    }
}
