/*
 * Runnable tied to a GraffitiFragment: run calls runnable$lambda$0 when the selector is 0 and
 * runnable$lambda$1 otherwise, on whatever thread executes the Runnable.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

public final class GraffitiRunnable implements Runnable {

    public final int switch_field;

    public final GraffitiFragment fragment;

    public GraffitiRunnable(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.runnable$lambda$0(this.fragment);
                return;
            default:
                GraffitiFragment.runnable$lambda$1(this.fragment);
                return;
        }
    }
}
