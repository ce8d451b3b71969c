/*
 * Sends clicks on account-safety rows and buttons to AccountSafetyActivity, together with an
 * ActivityResultLauncher. The handlers can then start another screen and get its result back
 * through that launcher. The code fixed at construction picks which of five instance methods runs.
 */
package com.tornerex.diantu.ui.personal.safety;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class AccountSafetyLauncherClickListener implements View.OnClickListener {
    public final int switching_field;
    public final AccountSafetyActivity activity;
    /**
     * The same launcher goes to every branch, so the launcher given at construction decides where
     * any result is delivered.
     */
    public final ActivityResultLauncher launcher;
    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 pick change password, change phone, the phone row and change email. Any
        // other value, such as 4 or 9, runs onEmailRowClick.
        switch (switching_field) {
            case 0:
                this.activity.onChangePasswordClick(this.launcher, view);
                break;
            case 1:
                this.activity.onChangePhoneClick(this.launcher, view);
                break;
            case 2:
                this.activity.onPhoneRowClick(this.launcher, view);
                break;
            case 3:
                this.activity.onChangeEmailClick(this.launcher, view);
                break;
            default:
                this.activity.onEmailRowClick(this.launcher, view);
                break;
        }
    }

    /**
     * The two constructors differ only in the order of the activity and launcher parameters; both
     * store the same three fields.
     */
    public AccountSafetyLauncherClickListener(ActivityResultLauncher activityResultLauncher, AccountSafetyActivity accountSafetyActivity, int i) {
        this.switching_field = i;
        this.launcher = activityResultLauncher;
        this.activity = accountSafetyActivity;
    }

    public AccountSafetyLauncherClickListener(AccountSafetyActivity accountSafetyActivity, ActivityResultLauncher activityResultLauncher, int i) {
        this.switching_field = i;
        this.activity = accountSafetyActivity;
        this.launcher = activityResultLauncher;
    }
}
