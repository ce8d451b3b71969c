/*
 * Routes clicks from AccountActivity views to one of its static handlers, chosen by an integer
 * code fixed at construction. One class serves several buttons: each view gets its own instance
 * with the same activity and a different code. onClick passes the activity and the clicked view
 * straight through.
 */
package com.tornerex.diantu.ui.personal.account;

public final class AccountActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final AccountActivity activity;

    public AccountActivityClickListener(AccountActivity accountActivity, int i) {
        this.type = i;
        this.activity = accountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        // Codes 0 to 5 map one-to-one to handlers, and each branch returns after its call, so only
        // one handler runs per click.
        switch (this.type) {
            case 0:
                AccountActivity.onAvatarClick$lambda$0(this.activity, view);
                return;
            case 1:
                AccountActivity.onAvatarClick$lambda$1(this.activity, view);
                return;
            case 2:
                AccountActivity.onBackClick$lambda$2(this.activity, view);
                return;
            case 3:
                AccountActivity.showBackgroundPhotoDialog$lambda$3(this.activity, view);
                return;
            case 4:
                AccountActivity.showOverlay$lambda$4(this.activity, view);
                return;
            case 5:
                AccountActivity.hideOverlay$lambda$5(this.activity, view);
                return;
            // Any code other than 0 to 5, such as 6 or -1, lands here, so an unknown code still
            // triggers setSexFemale$lambda$7 instead of being ignored.
            default:
                AccountActivity.setSexFemale$lambda$7(this.activity, view);
                return;
        }
    }
}
