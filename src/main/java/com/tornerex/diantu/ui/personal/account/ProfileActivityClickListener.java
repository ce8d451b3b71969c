/*
 * Click listener for ProfileActivity: code 0 forwards to the back handler and any other code to
 * the save handler, passing the activity and clicked view.
 */
package com.tornerex.diantu.ui.personal.account;

public final class ProfileActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final ProfileActivity activity;

    public ProfileActivityClickListener(ProfileActivity profileActivity, int i) {
        this.type = i;
        this.activity = profileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                ProfileActivity.onBackClick$lambda$0(this.activity, view);
                return;
            // As the default branch, any code that is not 0, such as 7, saves instead of being
            // ignored.
            default:
                ProfileActivity.onSaveClick$lambda$1(this.activity, view);
                return;
        }
    }
}
