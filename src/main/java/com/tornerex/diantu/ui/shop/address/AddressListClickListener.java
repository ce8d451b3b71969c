/*
 * Dispatches clicks on the address list screen: index 0 goes to the static back handler and every
 * other index reloads the addresses, both on the activity given at construction.
 */
package com.tornerex.diantu.ui.shop.address;

import android.view.View;

public final class AddressListClickListener implements View.OnClickListener {
    public final int index;
    public final AddressListActivity activity;

    public AddressListClickListener(AddressListActivity addressListActivity, int i) {
        this.index = i;
        this.activity = addressListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A listener built with any index other than 0, say 1 or 5, reloads.
        switch (this.index) {
            case 0:
                AddressListActivity.onBackClick(this.activity, view);
                return;
            default:
                AddressListActivity.reloadAddresses(this.activity, view);
                return;
        }
    }
}
