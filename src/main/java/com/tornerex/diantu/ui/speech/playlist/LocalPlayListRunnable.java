/*
 * Runnable that performs one of two static LocalPlayListActivity UI steps when run, selected by
 * the variant given at construction.
 */
package com.tornerex.diantu.ui.speech.playlist;

public final class LocalPlayListRunnable implements Runnable {
    public final int variant;
    public final LocalPlayListActivity activity;

    public LocalPlayListRunnable(LocalPlayListActivity localPlayListActivity, int variant) {
        this.variant = variant;
        this.activity = localPlayListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        LocalPlayListActivity localPlayListActivity = this.activity;
        // Variant 0 shows the message dialog; any other value shows the syncing loading indicator.
        switch (variant) {
            case 0:
                LocalPlayListActivity.showMessageDialog(localPlayListActivity);
                return;
            default:
                LocalPlayListActivity.showSyncingLoading(localPlayListActivity);
                return;
        }
    }
}
