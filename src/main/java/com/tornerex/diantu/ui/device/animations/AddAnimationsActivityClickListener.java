/*
 * Routes clicks to one of two static click handlers of AddAnimationsActivity, chosen by a fixed
 * selector. Selector 0 calls the primary handler and any other value calls the secondary one,
 * passing the clicked view through unchanged.
 */
package com.tornerex.diantu.ui.device.animations;

import android.view.View;

public final class AddAnimationsActivityClickListener implements View.OnClickListener {
    public final int selector;

    public AddAnimationsActivityClickListener(AddAnimationsActivity addAnimationsActivity, int i) {
        this.selector = i;
        this.activity = addAnimationsActivity;
    }

    public final AddAnimationsActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                AddAnimationsActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                AddAnimationsActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
