/*
 * Handles clicks on the phone-password binding screen: index 0 calls the static back handler on
 * WxBindPhonePwdActivity and every other index calls the bind handler, each receiving the stored
 * activity and the clicked view.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone;

import android.view.View;

public final class WxBindPhonePwdClickListener implements View.OnClickListener {
    public final int index;
    public final WxBindPhonePwdActivity activity;

    public WxBindPhonePwdClickListener(WxBindPhonePwdActivity wxBindPhonePwdActivity, int i) {
        this.index = i;
        this.activity = wxBindPhonePwdActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                WxBindPhonePwdActivity.onBackClick(this.activity, view);
                return;
            default:
                WxBindPhonePwdActivity.onBindClick(this.activity, view);
                return;
        }
    }
}
