/*
 * Sends clicks on the new address screen to static NewAddressActivity handlers, passing the stored
 * activity and the clicked view.
 */
package com.tornerex.diantu.ui.shop.address;

import android.view.View;

public final class NewAddressClickListener implements View.OnClickListener {
    public final int index;
    public final NewAddressActivity activity;

    public NewAddressClickListener(NewAddressActivity newAddressActivity, int i) {
        this.index = i;
        this.activity = newAddressActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 goes back; any other index, for example 1, saves.
        switch (this.index) {
            case 0:
                NewAddressActivity.onBackClick(this.activity, view);
                return;
            default:
                NewAddressActivity.onSaveClick(this.activity, view);
                return;
        }
    }
}
