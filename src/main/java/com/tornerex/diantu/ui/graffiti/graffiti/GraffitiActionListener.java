/*
 * Click listener for GraffitiFragment's action views. Each instance pairs the fragment with a
 * selector, and a click passes the fragment and the view to the static actionListener handler the
 * selector names. Case numbers equal the handler suffixes, so selector 7 calls
 * actionListener$lambda$7.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.view.View;

public final class GraffitiActionListener implements View.OnClickListener {

    /**
     * Chooses the handler in onClick; only 0 to 14 have their own case.
     */
    public final int switch_field;

    public final GraffitiFragment fragment;

    public GraffitiActionListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // To add a handler, insert a case with the next number before the default; otherwise the
        // new selector falls to actionListener$lambda$15.
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.actionListener$lambda$0(this.fragment, view);
                return;
            case 1:
                GraffitiFragment.actionListener$lambda$1(this.fragment, view);
                return;
            case 2:
                GraffitiFragment.actionListener$lambda$2(this.fragment, view);
                return;
            case 3:
                GraffitiFragment.actionListener$lambda$3(this.fragment, view);
                return;
            case 4:
                GraffitiFragment.actionListener$lambda$4(this.fragment, view);
                return;
            case 5:
                GraffitiFragment.actionListener$lambda$5(this.fragment, view);
                return;
            case 6:
                GraffitiFragment.actionListener$lambda$6(this.fragment, view);
                return;
            case 7:
                GraffitiFragment.actionListener$lambda$7(this.fragment, view);
                return;
            case 8:
                GraffitiFragment.actionListener$lambda$8(this.fragment, view);
                return;
            case 9:
                GraffitiFragment.actionListener$lambda$9(this.fragment, view);
                return;
            case 10:
                GraffitiFragment.actionListener$lambda$10(this.fragment, view);
                return;
            case 11:
                GraffitiFragment.actionListener$lambda$11(this.fragment, view);
                return;
            case 12:
                GraffitiFragment.actionListener$lambda$12(this.fragment, view);
                return;
            case 13:
                GraffitiFragment.actionListener$lambda$13(this.fragment, view);
                return;
            case 14:
                GraffitiFragment.actionListener$lambda$14(this.fragment, view);
                return;
            default:
                // Runs for selector 15 and for every value without a case, for example 16 or -1,
                // so a mistyped selector triggers this handler without any error.
                GraffitiFragment.actionListener$lambda$15(this.fragment, view);
                return;
        }
    }
}
