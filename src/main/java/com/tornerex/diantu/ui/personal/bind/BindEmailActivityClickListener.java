/*
 * Click listener for BindEmailActivity that picks the back, submit or send-code handler by the
 * integer code fixed at construction. It passes the activity and clicked view through.
 */
package com.tornerex.diantu.ui.personal.bind;

public final class BindEmailActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final BindEmailActivity activity;

    public BindEmailActivityClickListener(BindEmailActivity bindEmailActivity, int i) {
        this.type = i;
        this.activity = bindEmailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                BindEmailActivity.onBackClick$lambda$0(this.activity, view);
                return;
            case 1:
                BindEmailActivity.onSubmitClick$lambda$1(this.activity, view);
                return;
            // Codes 0 and 1 are matched explicitly, and 2 or any other value sends a verification
            // code request through onSendCodeClick$lambda$3.
            default:
                BindEmailActivity.onSendCodeClick$lambda$3(this.activity, view);
                return;
        }
    }
}
