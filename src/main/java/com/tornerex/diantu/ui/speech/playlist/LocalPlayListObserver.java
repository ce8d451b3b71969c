/*
 * LiveData observer for LocalPlayListActivity whose variant chooses which static handler gets each
 * new value.
 */
package com.tornerex.diantu.ui.speech.playlist;

import androidx.lifecycle.Observer;

public final class LocalPlayListObserver implements Observer {
    public final int variant;
    public final LocalPlayListActivity activity;

    public LocalPlayListObserver(LocalPlayListActivity localPlayListActivity, int variant) {
        this.variant = variant;
        this.activity = localPlayListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int variant = this.variant;
        LocalPlayListActivity localPlayListActivity = this.activity;
        // Variants 0 and 1 require a String value and any other variant an Integer; a value of the
        // wrong type throws ClassCastException here instead of reaching the activity.
        switch (variant) {
            case 0:
                LocalPlayListActivity.onRefreshEvent(localPlayListActivity, (String) obj);
                return;
            case 1:
                LocalPlayListActivity.onSendRequested(localPlayListActivity, (String) obj);
                return;
            default:
                LocalPlayListActivity.onDeviceErrorCode(localPlayListActivity, (Integer) obj);
                return;
        }
    }
}
