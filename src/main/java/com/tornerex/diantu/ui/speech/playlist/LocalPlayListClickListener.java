/*
 * Routes a view click to one of two static LocalPlayListActivity handlers, chosen by the variant
 * fixed at construction, so one class can serve several buttons.
 */
package com.tornerex.diantu.ui.speech.playlist;

import android.view.View;

public final class LocalPlayListClickListener implements View.OnClickListener {
    public final int variant;
    public final LocalPlayListActivity activity;

    public LocalPlayListClickListener(LocalPlayListActivity localPlayListActivity, int variant) {
        this.variant = variant;
        this.activity = localPlayListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        LocalPlayListActivity localPlayListActivity = this.activity;
        // Variant 0 goes back; every other value, not just 1, falls through to the animation
        // handler.
        switch (variant) {
            case 0:
                LocalPlayListActivity.onBackClicked(localPlayListActivity, view);
                return;
            default:
                LocalPlayListActivity.onAnimationClicked(localPlayListActivity, view);
                return;
        }
    }
}
