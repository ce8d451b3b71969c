/*
 * Dispatches clicks on the settings screen to eleven static SettingsActivity methods, so a single
 * listener class serves every action and instances differ only in the index they hold.
 */
package com.tornerex.diantu.ui.personal.settings;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Given in the constructor and never reassigned, since it is final; it is read on each click
     * to choose the handler.
     */
    public final int index;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.index = i;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 9 are matched one by one, and 10 or any unmatched value, including
        // negatives, goes to the custom service handler. A new action therefore needs its own case
        // placed before default, or it would fall into that catch-all. Each case returns at once,
        // so exactly one handler runs.
        switch (this.index) {
            case 0:
                SettingsActivity.closeActivity(this.activity, view);
                return;
            case 1:
                SettingsActivity.openDevice(this.activity, view);
                return;
            case 2:
                SettingsActivity.showLogoutDialog(this.activity, view);
                return;
            case 3:
                SettingsActivity.showClearCacheDialog(this.activity, view);
                return;
            case 4:
                SettingsActivity.openAbout(this.activity, view);
                return;
            case 5:
                SettingsActivity.openAdvice(this.activity, view);
                return;
            case 6:
                SettingsActivity.openNotifications(this.activity, view);
                return;
            case 7:
                SettingsActivity.openLanguage(this.activity, view);
                return;
            case 8:
                SettingsActivity.openAccount(this.activity, view);
                return;
            case 9:
                SettingsActivity.openAddressList(this.activity, view);
                return;
            default:
                SettingsActivity.openCustomService(this.activity, view);
                return;
        }
    }
}
