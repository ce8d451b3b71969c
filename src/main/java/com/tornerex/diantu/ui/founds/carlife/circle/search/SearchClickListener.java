/*
 * Dispatches clicks from CarCircleSearchActivity's two buttons to the back or the clear handler,
 * chosen by the action code fixed when the listener is made.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.search;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * 0 goes back; any other value clears.
     */
    public final int action;

    public final CarCircleSearchActivity activity;

    public SearchClickListener(CarCircleSearchActivity carCircleSearchActivity, int i) {
        this.action = i;
        this.activity = carCircleSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CarCircleSearchActivity.onBackClicked(this.activity, view);
                return;
            default:
                CarCircleSearchActivity.onClearClicked(this.activity, view);
                return;
        }
    }
}
