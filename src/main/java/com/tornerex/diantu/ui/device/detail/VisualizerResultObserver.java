/*
 * Delivers each changed LiveData value to one of two static activity handlers, chosen by a fixed
 * integer, after casting the value to the device result type.
 */
package com.tornerex.diantu.ui.device.detail;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.DeviceResultEntity;

/** @noinspection all*/
public final class VisualizerResultObserver implements Observer {
    // Selects which activity handler receives the result.
    public final int action;
    public final VisualizerActivity activity;

    public VisualizerResultObserver(VisualizerActivity visualizerActivity, int n) {
        this.action = n;
        this.activity = visualizerActivity;
    }

    @Override
    public final void onChanged(Object object) {
        // Both branches cast without checking, so a non-null value of another type throws
        // ClassCastException. Action 0 picks the first handler and any other number picks the
        // second.
        switch (action) {
            case 0: VisualizerActivity.setupClickListeners(activity, (DeviceResultEntity) object); return;
            default: VisualizerActivity.setupVisualizerRecyclerView(activity, (DeviceResultEntity) object); return;
        }
    }
}
