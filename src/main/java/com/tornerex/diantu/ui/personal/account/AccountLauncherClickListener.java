/*
 * Click listener that hands a stored ActivityResultLauncher, the owning AccountActivity and the
 * clicked view to one of two static AccountActivity methods, chosen by an integer code.
 */
package com.tornerex.diantu.ui.personal.account;

import androidx.activity.result.ActivityResultLauncher;

public final class AccountLauncherClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final AccountActivity activity;
    /**
     * Captured once at construction, so the handler launches through this launcher and its result
     * arrives at whatever callback the launcher was registered with.
     */
    public final ActivityResultLauncher launcher;

    public AccountLauncherClickListener(ActivityResultLauncher activityResultLauncher, AccountActivity accountActivity, int i) {
        this.type = i;
        this.activity = accountActivity;
        this.launcher = activityResultLauncher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                AccountActivity.openProfileEditor$lambda$12(this.launcher, this.activity, view);
                return;
            // Code 0 takes the profile path; any other value, not only 1, falls through to
            // openNicknameEditor$lambda$14.
            default:
                AccountActivity.openNicknameEditor$lambda$14(this.launcher, this.activity, view);
                return;
        }
    }
}
