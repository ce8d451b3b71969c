/*
 * Forwards a button press in a HisignDialog to MeFragment. It passes along the dialog and the
 * action index it was given, and chooses between two handlers by the code fixed at construction.
 */
package com.tornerex.diantu.ui.personal.me;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class MeDialogActionListener implements HisignDialogAction.ActionListener {
    public final int switching_field;
    public final MeFragment fragment;
    @Override
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Only 0 goes to the permission-dialog confirm handler; any other code opens the
        // app-settings handler.
        switch (switching_field) {
            case 0:
                MeFragment.onPermissionDialogConfirm(fragment, hisignDialog, i);
                break;
            default:
                MeFragment.onOpenAppSettingsClick(fragment, hisignDialog, i);
                break;
        }
    }

    public MeDialogActionListener(MeFragment meFragment, int i) {
        this.switching_field = i;
        this.fragment = meFragment;
    }
}
