/*
 * Dialog-button callback that carries only a selector int and no activity. It forwards the
 * HisignDialog and the int from onClick to one of five static handlers. Case 0 goes to a handler
 * on GraffitiAnimationActivity$saveLocalOrRelease$1$1$1, and the others go to
 * GraffitiAnimationActivity.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class GraffitiAnimationConfirmListener implements HisignDialogAction.ActionListener {

    public final int switch_field;

    public GraffitiAnimationConfirmListener(int i) {
        this.switch_field = i;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Selectors 0 to 3 each have a case; 4 and any other value reach
        // showNetErrorDialog$lambda$80.
        switch (this.switch_field) {
            case 0:
                GraffitiAnimationActivity$saveLocalOrRelease$1$1$1.onCreate$lambda$0(hisignDialog, i);
                return;
            case 1:
                GraffitiAnimationActivity.initAudioPermission$lambda$25(hisignDialog, i);
                return;
            case 2:
                GraffitiAnimationActivity.handleCheckDialog$lambda$44(hisignDialog, i);
                return;
            case 3:
                GraffitiAnimationActivity.showAudioPermissionDialog$lambda$83(hisignDialog, i);
                return;
            default:
                GraffitiAnimationActivity.showNetErrorDialog$lambda$80(hisignDialog, i);
                return;
        }
    }
}
