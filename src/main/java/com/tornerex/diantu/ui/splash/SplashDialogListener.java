/*
 * Dialog action listener for SplashActivity: the variant chosen at construction decides which
 * static step runs when a dialog button is pressed, so a button in one dialog can open another
 * dialog, show the banner or exit the app.
 */
package com.tornerex.diantu.ui.splash;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class SplashDialogListener implements HisignDialogAction.ActionListener {
    public final int variant;
    public final SplashActivity activity;

    public SplashDialogListener(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int which) {
        // Variant 0 opens the experience dialog, 1 shows the banner, 2 exits, and any other value
        // opens the experience page; all receive the dialog and action index.
        switch (this.variant) {
            case 0:
                SplashActivity.showExperienceDialog(this.activity, hisignDialog, which);
                return;
            case 1:
                SplashActivity.showBanner(this.activity, hisignDialog, which);
                return;
            case 2:
                SplashActivity.exitApp(this.activity, hisignDialog, which);
                return;
            default:
                SplashActivity.openExperience(this.activity, hisignDialog, which);
                return;
        }
    }
}
