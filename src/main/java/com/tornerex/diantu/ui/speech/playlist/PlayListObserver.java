/*
 * LiveData observer that hands each emitted value to one of four static PlayListActivity handlers,
 * picked by the variant set when the observer was created.
 */
package com.tornerex.diantu.ui.speech.playlist;

import androidx.lifecycle.Observer;

public final class PlayListObserver implements Observer {
    public final int variant;
    public final PlayListActivity activity;

    public PlayListObserver(PlayListActivity playListActivity, int variant) {
        this.variant = variant;
        this.activity = playListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int variant = this.variant;
        PlayListActivity playListActivity = this.activity;
        // Variants 0, 1 and any value outside 0 to 2 cast the value to String, while variant 2
        // casts it to Integer for the oversize dialog; a mismatched type throws
        // ClassCastException.
        switch (variant) {
            case 0:
                PlayListActivity.onClearStorageSuccess(playListActivity, (String) obj);
                return;
            case 1:
                PlayListActivity.showContextLoadingAsync(playListActivity, (String) obj);
                return;
            case 2:
                PlayListActivity.showStorageOversizeDialog(playListActivity, (Integer) obj);
                return;
            default:
                PlayListActivity.onLoadingHidden(playListActivity, (String) obj);
                return;
        }
    }
}
