/*
 * Forwards IME editor actions from the new-password and repeat-password fields of
 * ChangePwdActivity to static handlers and returns their boolean unchanged. Under the Android
 * contract, true marks the action as consumed, so the handler's result decides whether default
 * handling still runs.
 */
package com.tornerex.diantu.ui.personal.changepwd;

public final class ChangePwdEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final int type;
    public final ChangePwdActivity activity;

    public ChangePwdEditorActionListener(ChangePwdActivity changePwdActivity, int i) {
        this.type = i;
        this.activity = changePwdActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                return ChangePwdActivity.onNewPwdEditorAction$lambda$6(this.activity, textView, i, keyEvent);
            // Any code other than 0 goes to the repeat-field handler.
            default:
                return ChangePwdActivity.onPasswordAgainEditorAction$lambda$7(this.activity, textView, i, keyEvent);
        }
    }
}
