/*
 * Routes a dialog action to one of three static handlers by a fixed selector. It holds no fragment
 * or other state, so the handlers see only the dialog and the index it reports.
 */
package com.tornerex.diantu.ui.device.animations;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class AnimationsDialogListener implements HisignDialogAction.ActionListener {
    public final int selector;

    public AnimationsDialogListener(int i) {
        this.selector = i;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        // Selector 0 goes to the handler on AddAnimationsFragment$initData$7$1$1, 1 to the first
        // fragment handler, and any other value to the second.
        switch (this.selector) {
            case 0:
                AddAnimationsFragment$initData$7$1$1.onDialogAction(hisignDialog, i);
                return;
            case 1:
                AddAnimationsFragment.onFirstDialogAction(hisignDialog, i);
                return;
            default:
                AddAnimationsFragment.onSecondDialogAction(hisignDialog, i);
                return;
        }
    }
}
