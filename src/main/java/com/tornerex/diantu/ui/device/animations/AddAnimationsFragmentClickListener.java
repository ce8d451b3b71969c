/*
 * Routes clicks to one of two static click handlers of AddAnimationsFragment, chosen by a fixed
 * selector. Selector 0 calls the primary handler and any other value calls the secondary one,
 * passing the clicked view unchanged.
 */
package com.tornerex.diantu.ui.device.animations;

import android.view.View;

public final class AddAnimationsFragmentClickListener implements View.OnClickListener {
    public final int selector;

    public AddAnimationsFragmentClickListener(AddAnimationsFragment addAnimationsFragment, int i) {
        this.selector = i;
        this.fragment = addAnimationsFragment;
    }

    public final AddAnimationsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                AddAnimationsFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                AddAnimationsFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
