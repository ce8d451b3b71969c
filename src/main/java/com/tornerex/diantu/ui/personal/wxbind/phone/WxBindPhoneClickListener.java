/*
 * Routes clicks on the phone binding screen to static WxBindPhoneActivity handlers; the index
 * fixed at construction picks the back, send-code or bind action, and the clicked view is
 * forwarded as is.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone;

import android.view.View;

public final class WxBindPhoneClickListener implements View.OnClickListener {
    public final int index;
    public final WxBindPhoneActivity activity;

    public WxBindPhoneClickListener(WxBindPhoneActivity wxBindPhoneActivity, int i) {
        this.index = i;
        this.activity = wxBindPhoneActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        WxBindPhoneActivity wxBindPhoneActivity = this.activity;
        // Only 0 and 1 are matched; every other value, such as 2 or -1, triggers the bind handler.
        switch (i) {
            case 0:
                WxBindPhoneActivity.onBackClick(wxBindPhoneActivity, view);
                return;
            case 1:
                WxBindPhoneActivity.onSendCodeClick(wxBindPhoneActivity, view);
                return;
            default:
                WxBindPhoneActivity.onBindButtonClick(wxBindPhoneActivity, view);
                return;
        }
    }
}
