/*
 * Click listener for NicknameActivity: code 0 forwards to the back handler and any other code to
 * the save handler, each receiving the activity and the clicked view.
 */
package com.tornerex.diantu.ui.personal.account;

public final class NicknameActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final NicknameActivity activity;

    public NicknameActivityClickListener(NicknameActivity nicknameActivity, int i) {
        this.type = i;
        this.activity = nicknameActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                NicknameActivity.onBackClick$lambda$0(this.activity, view);
                return;
            // Because this is the default branch, a mistyped code such as 5 triggers a save
            // instead of doing nothing.
            default:
                NicknameActivity.onSaveClick$lambda$1(this.activity, view);
                return;
        }
    }
}
