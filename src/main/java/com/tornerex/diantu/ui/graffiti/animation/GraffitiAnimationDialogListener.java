/*
 * Dialog-button callback bound to a GraffitiAnimationActivity. Each action passes the activity,
 * the HisignDialog and the int from onClick to one of four static handlers chosen by the selector
 * set at construction. Unlike GraffitiAnimationConfirmListener, these handlers also receive the
 * activity.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class GraffitiAnimationDialogListener implements HisignDialogAction.ActionListener {

    public final int switch_field;

    public final GraffitiAnimationActivity activity;

    public GraffitiAnimationDialogListener(GraffitiAnimationActivity graffitiAnimationActivity, int i) {
        this.switch_field = i;
        this.activity = graffitiAnimationActivity;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Selectors 0 to 2 have cases; 3 and every other value, such as -1, run
        // showScreenParamDialog$lambda$79.
        switch (this.switch_field) {
            case 0:
                GraffitiAnimationActivity.initAudioPermission$lambda$21(this.activity, hisignDialog, i);
                return;
            case 1:
                GraffitiAnimationActivity.showNetErrorDialog$lambda$82(this.activity, hisignDialog, i);
                return;
            case 2:
                GraffitiAnimationActivity.showAudioPermissionDialog$lambda$22(this.activity, hisignDialog, i);
                return;
            default:
                GraffitiAnimationActivity.showScreenParamDialog$lambda$79(this.activity, hisignDialog, i);
                return;
        }
    }
}
