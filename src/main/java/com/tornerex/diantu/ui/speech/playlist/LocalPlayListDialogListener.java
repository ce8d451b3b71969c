/*
 * Dialog action listener that forwards a button press, together with the list index captured at
 * construction, to one of three static LocalPlayListActivity methods picked by variant.
 */
package com.tornerex.diantu.ui.speech.playlist;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class LocalPlayListDialogListener implements HisignDialogAction.ActionListener {
    public final int variant;
    public final LocalPlayListActivity activity;
    /**
     * Position of the playlist item the dialog was opened for; passed unchanged to whichever
     * handler runs.
     */
    public final int index;

    public LocalPlayListDialogListener(LocalPlayListActivity localPlayListActivity, int index, int variant) {
        this.variant = variant;
        this.activity = localPlayListActivity;
        this.index = index;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int which) {
        int variant = this.variant;
        int index = this.index;
        LocalPlayListActivity localPlayListActivity = this.activity;
        // Variant 0 syncs to the device, 1 confirms from the list, and any other value confirms
        // the selection; each receives the dialog and the pressed action index.
        switch (variant) {
            case 0:
                LocalPlayListActivity.syncItemToDevice(localPlayListActivity, index, hisignDialog, which);
                return;
            case 1:
                LocalPlayListActivity.confirmSelectionFromList(localPlayListActivity, index, hisignDialog, which);
                return;
            default:
                LocalPlayListActivity.confirmSelection(localPlayListActivity, index, hisignDialog, which);
                return;
        }
    }
}
