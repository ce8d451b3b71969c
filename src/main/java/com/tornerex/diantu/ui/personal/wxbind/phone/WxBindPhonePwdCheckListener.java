/*
 * Reacts to checked-state changes of compound buttons on the phone-password binding screen,
 * forwarding the button and its new state to one of two static WxBindPhonePwdActivity methods
 * chosen by the stored index.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone;

import android.widget.CompoundButton;

public final class WxBindPhonePwdCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final WxBindPhonePwdActivity activity;

    public WxBindPhonePwdCheckListener(WxBindPhonePwdActivity wxBindPhonePwdActivity, int i) {
        this.index = i;
        this.activity = wxBindPhonePwdActivity;
    }

    /**
     * isChecked is the button's new state as Android reports it; it is forwarded without change,
     * so the handler decides what checked means.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.index;
        WxBindPhonePwdActivity wxBindPhonePwdActivity = this.activity;
        // Index 0 reaches the password handler; any other value reaches the confirm-password
        // handler.
        switch (i) {
            case 0:
                WxBindPhonePwdActivity.onPasswordVisibleChanged(wxBindPhonePwdActivity, compoundButton, isChecked);
                return;
            default:
                WxBindPhonePwdActivity.onConfirmPasswordVisibleChanged(wxBindPhonePwdActivity, compoundButton, isChecked);
                return;
        }
    }
}
