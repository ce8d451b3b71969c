/*
 * Forwards a dialog action to one of two static AddAnimationsFragment handlers. It passes along a
 * list position captured at construction, plus the dialog and index the dialog supplies. Selector
 * 0 picks the first handler and any other value the second.
 */
package com.tornerex.diantu.ui.device.animations;

import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class AddAnimationsDialogListener implements HisignDialogAction.ActionListener {
    public final int selector;
    public final int position;

    /**
     * The position comes before the selector, so swapping the two int arguments still compiles but
     * mixes up handler and position.
     */
    public AddAnimationsDialogListener(AddAnimationsFragment addAnimationsFragment, int i, int i2) {
        this.selector = i2;
        this.fragment = addAnimationsFragment;
        this.position = i;
    }

    public final AddAnimationsFragment fragment;

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        switch (this.selector) {
            case 0:
                AddAnimationsFragment.onFirstItemDialogAction(this.fragment, this.position, hisignDialog, i);
                return;
            default:
                AddAnimationsFragment.onSecondItemDialogAction(this.fragment, this.position, hisignDialog, i);
                return;
        }
    }
}
