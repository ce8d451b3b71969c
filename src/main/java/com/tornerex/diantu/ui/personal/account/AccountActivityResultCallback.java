/*
 * Forwards activity results to AccountActivity, picking the handler by the code given at
 * construction. The untyped result is cast to ActivityResult before the call, so this callback has
 * to be registered with a launcher whose contract yields ActivityResult.
 */
package com.tornerex.diantu.ui.personal.account;

public final class AccountActivityResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int type;
    public final AccountActivity activity;

    public AccountActivityResultCallback(AccountActivity accountActivity, int i) {
        this.type = i;
        this.activity = accountActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            case 0:
                AccountActivity.nicknameLauncher$lambda$13(this.activity, (androidx.activity.result.ActivityResult) obj);
                return;
            // Every code except 0 goes to profileLauncher$lambda$9, and a result of another type
            // would throw ClassCastException at the cast.
            default:
                AccountActivity.profileLauncher$lambda$9(this.activity, (androidx.activity.result.ActivityResult) obj);
                return;
        }
    }
}
