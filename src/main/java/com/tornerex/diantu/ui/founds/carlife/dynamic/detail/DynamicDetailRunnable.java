/*
 * Runs one of three static DynamicDetailActivity tasks, chosen by type, whenever it is run; the
 * activity is the only data passed.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

/** Runnable for DynamicDetailActivity; the type selects the task. */
public final class DynamicDetailRunnable implements Runnable {
    public final int type;
    public final DynamicDetailActivity activity;

    public DynamicDetailRunnable(DynamicDetailActivity dynamicDetailActivity, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void run() {
        // Type 0 calls adjustNameWidth directly, while 1 calls postNameLayoutAdjust and any other
        // value calls postLayoutAdjust.
        switch (type) {
            case 0:
                DynamicDetailActivity.adjustNameWidth(activity);
                return;
            case 1:
                DynamicDetailActivity.postNameLayoutAdjust(activity);
                return;
            default:
                DynamicDetailActivity.postLayoutAdjust(activity);
                return;
        }
    }
}
