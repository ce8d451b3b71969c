/*
 * Click listener for BindPhoneActivity that picks the back, submit or phone-check handler by the
 * integer code fixed at construction. It passes the activity and clicked view through.
 */
package com.tornerex.diantu.ui.personal.bind;

public final class BindPhoneActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final BindPhoneActivity activity;

    public BindPhoneActivityClickListener(BindPhoneActivity bindPhoneActivity, int i) {
        this.type = i;
        this.activity = bindPhoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                BindPhoneActivity.onBackClick$lambda$0(this.activity, view);
                return;
            case 1:
                BindPhoneActivity.onSubmitClick$lambda$1(this.activity, view);
                return;
            // Codes 0 and 1 are matched explicitly, and 2 or any other value reaches
            // onCheckPhoneClick$lambda$2.
            default:
                BindPhoneActivity.onCheckPhoneClick$lambda$2(this.activity, view);
                return;
        }
    }
}
