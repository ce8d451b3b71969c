/*
 * Routes clicks on the email binding screen to one of three static WxBindEmailActivity handlers,
 * chosen by the index given at construction, with the activity and clicked view passed through.
 */
package com.tornerex.diantu.ui.personal.wxbind.email;

import android.view.View;

public final class WxBindEmailClickListener implements View.OnClickListener {
    public final int index;
    public final WxBindEmailActivity activity;

    public WxBindEmailClickListener(WxBindEmailActivity wxBindEmailActivity, int i) {
        this.index = i;
        this.activity = wxBindEmailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        WxBindEmailActivity wxBindEmailActivity = this.activity;
        // Index 0 goes back and 1 sends a code; 2 and any other value, including negatives, reach
        // the bind handler, so only the first two indices are matched exactly.
        switch (i) {
            case 0:
                WxBindEmailActivity.onBackClick(wxBindEmailActivity, view);
                return;
            case 1:
                WxBindEmailActivity.onSendCodeClick(wxBindEmailActivity, view);
                return;
            default:
                WxBindEmailActivity.onBindClick(wxBindEmailActivity, view);
                return;
        }
    }
}
