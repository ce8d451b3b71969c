/*
 * Forwards plain view clicks to a static handler on CarModelListActivity, passing the stored
 * activity and the clicked view; the type given to the constructor fixes which handler runs for
 * the listener's whole lifetime.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel;

import android.view.View;

/** View click listener for CarModelListActivity; the type selects the handler. */
public final class CarModelListClickListener implements View.OnClickListener {
    public final int type;
    public final CarModelListActivity activity;

    public CarModelListClickListener(CarModelListActivity carModelListActivity, int i) {
        this.type = i;
        this.activity = carModelListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches onCommitClick; every other value, negative ones included, goes to
        // onCloseClick.
        switch (type) {
            case 0:
                CarModelListActivity.onCommitClick(activity, view);
                return;
            default:
                CarModelListActivity.onCloseClick(activity, view);
                return;
        }
    }
}
