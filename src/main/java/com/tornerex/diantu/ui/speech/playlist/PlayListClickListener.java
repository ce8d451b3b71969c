/*
 * Click listener for PlayListActivity that dispatches on a fixed variant, so one class backs both
 * the back handler and the clear-storage handler.
 */
package com.tornerex.diantu.ui.speech.playlist;

import android.view.View;

public final class PlayListClickListener implements View.OnClickListener {
    public final int variant;
    public final PlayListActivity activity;

    public PlayListClickListener(PlayListActivity playListActivity, int variant) {
        this.variant = variant;
        this.activity = playListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        PlayListActivity playListActivity = this.activity;
        // Only variant 0 goes back; all other values trigger the clear-storage handler.
        switch (variant) {
            case 0:
                PlayListActivity.onBackClick(playListActivity, view);
                return;
            default:
                PlayListActivity.onClearStorageClick(playListActivity, view);
                return;
        }
    }
}
