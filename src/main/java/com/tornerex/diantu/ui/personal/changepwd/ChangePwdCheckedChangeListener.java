/*
 * Relays checked-state changes of ChangePwdActivity toggle buttons to the visibility handlers for
 * the old, new and repeated password fields. The handler is selected by a code fixed at
 * construction, and the button and its checked flag are passed on unchanged.
 */
package com.tornerex.diantu.ui.personal.changepwd;

public final class ChangePwdCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final ChangePwdActivity activity;

    public ChangePwdCheckedChangeListener(ChangePwdActivity changePwdActivity, int i) {
        this.type = i;
        this.activity = changePwdActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        // Code 0 is the old password and 1 the new one; z is the state after the change, as the
        // Android listener reports it.
        switch (this.type) {
            case 0:
                ChangePwdActivity.toggleOldPwdVisibility$lambda$3(this.activity, compoundButton, z);
                return;
            case 1:
                ChangePwdActivity.toggleNewPwdVisibility$lambda$4(this.activity, compoundButton, z);
                return;
            // Every other code, not only 2, toggles the repeat field.
            default:
                ChangePwdActivity.toggleAgainPwdVisibility$lambda$5(this.activity, compoundButton, z);
                return;
        }
    }
}
