/*
 * Click listener for ChangePwdActivity: code 0 runs the back handler and any other code runs
 * submit, each with the activity and clicked view.
 */
package com.tornerex.diantu.ui.personal.changepwd;

public final class ChangePwdActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final ChangePwdActivity activity;

    public ChangePwdActivityClickListener(ChangePwdActivity changePwdActivity, int i) {
        this.type = i;
        this.activity = changePwdActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                ChangePwdActivity.onBackClick$lambda$0(this.activity, view);
                return;
            // Being the default branch, a wrong code such as 9 submits the form instead of doing
            // nothing.
            default:
                ChangePwdActivity.onSubmitClick$lambda$1(this.activity, view);
                return;
        }
    }
}
