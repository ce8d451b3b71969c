/*
 * Sends a click to one of two static visualizer activity handlers, passing the captured activity
 * and the view.
 */
package com.tornerex.diantu.ui.device.detail;

import android.view.View;

/** @noinspection all*/
public final class VisualizerClickListener implements View.OnClickListener {
    // Selects which activity click handler is invoked.
    public final int action;
    public final VisualizerActivity activity;

    public VisualizerClickListener(VisualizerActivity visualizerActivity, int n) {
        this.action = n;
        this.activity = visualizerActivity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 selects the first handler. Every other value, not just 1, selects the second.
        switch (action) {
            case 0: VisualizerActivity.observeViewModel(activity, view); return;
            default: VisualizerActivity.onViewClick(activity, view); return;
        }
    }
}
