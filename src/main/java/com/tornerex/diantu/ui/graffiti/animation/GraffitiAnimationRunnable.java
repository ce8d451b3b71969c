/*
 * Runnable bound to a GraffitiAnimationActivity; run passes the activity to one of four static
 * methods picked by the selector set at construction. Selectors 0, 1 and 2 reach run methods on
 * other GraffitiAnimationActivity$ classes, while 3 or any other value reaches
 * initInitAgain$lambda$61.
 */
package com.tornerex.diantu.ui.graffiti.animation;

public final class GraffitiAnimationRunnable implements Runnable {

    public final int switch_field;

    public final GraffitiAnimationActivity activity;

    public GraffitiAnimationRunnable(GraffitiAnimationActivity graffitiAnimationActivity, int i) {
        this.switch_field = i;
        this.activity = graffitiAnimationActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switch_field) {
            case 0:
                GraffitiAnimationActivity$initData$3.run(this.activity);
                return;
            case 1:
                GraffitiAnimationActivity$initData$4.run(this.activity);
                return;
            case 2:
                GraffitiAnimationActivity$saveLocalOrRelease$1$1$1.run(this.activity);
                return;
            default:
                GraffitiAnimationActivity.initInitAgain$lambda$61(this.activity);
                return;
        }
    }
}
