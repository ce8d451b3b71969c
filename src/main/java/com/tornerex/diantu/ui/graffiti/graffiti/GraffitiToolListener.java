/*
 * Click listener for GraffitiFragment's tool views. An instance keeps the fragment and a selector,
 * and each click calls the static toolListener handler whose suffix equals the selector, passing
 * the fragment and the clicked view. Selectors 0 to 28 are matched exactly, and everything else
 * falls to toolListener$lambda$29. Both fields are final, so re-routing a view means setting a new
 * listener rather than changing this one.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.view.View;

public final class GraffitiToolListener implements View.OnClickListener {

    /**
     * Not validated at construction; a selector of 40 is stored and later runs the default
     * handler.
     */
    public final int switch_field;

    /**
     * The only fragment reference the static handlers get; each call passes it first.
     */
    public final GraffitiFragment fragment;

    public GraffitiToolListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases stay in numeric order with no gaps from 0 to 28, and each returns after one call,
        // so a click never runs two tool handlers. A gap would send that selector to the default
        // handler.
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.toolListener$lambda$0(this.fragment, view);
                return;
            case 1:
                GraffitiFragment.toolListener$lambda$1(this.fragment, view);
                return;
            case 2:
                GraffitiFragment.toolListener$lambda$2(this.fragment, view);
                return;
            case 3:
                GraffitiFragment.toolListener$lambda$3(this.fragment, view);
                return;
            case 4:
                GraffitiFragment.toolListener$lambda$4(this.fragment, view);
                return;
            case 5:
                GraffitiFragment.toolListener$lambda$5(this.fragment, view);
                return;
            case 6:
                GraffitiFragment.toolListener$lambda$6(this.fragment, view);
                return;
            case 7:
                GraffitiFragment.toolListener$lambda$7(this.fragment, view);
                return;
            case 8:
                GraffitiFragment.toolListener$lambda$8(this.fragment, view);
                return;
            case 9:
                GraffitiFragment.toolListener$lambda$9(this.fragment, view);
                return;
            case 10:
                GraffitiFragment.toolListener$lambda$10(this.fragment, view);
                return;
            case 11:
                GraffitiFragment.toolListener$lambda$11(this.fragment, view);
                return;
            case 12:
                GraffitiFragment.toolListener$lambda$12(this.fragment, view);
                return;
            case 13:
                GraffitiFragment.toolListener$lambda$13(this.fragment, view);
                return;
            case 14:
                GraffitiFragment.toolListener$lambda$14(this.fragment, view);
                return;
            case 15:
                GraffitiFragment.toolListener$lambda$15(this.fragment, view);
                return;
            case 16:
                GraffitiFragment.toolListener$lambda$16(this.fragment, view);
                return;
            case 17:
                GraffitiFragment.toolListener$lambda$17(this.fragment, view);
                return;
            case 18:
                GraffitiFragment.toolListener$lambda$18(this.fragment, view);
                return;
            case 19:
                GraffitiFragment.toolListener$lambda$19(this.fragment, view);
                return;
            case 20:
                GraffitiFragment.toolListener$lambda$20(this.fragment, view);
                return;
            case 21:
                GraffitiFragment.toolListener$lambda$21(this.fragment, view);
                return;
            case 22:
                GraffitiFragment.toolListener$lambda$22(this.fragment, view);
                return;
            case 23:
                GraffitiFragment.toolListener$lambda$23(this.fragment, view);
                return;
            case 24:
                GraffitiFragment.toolListener$lambda$24(this.fragment, view);
                return;
            case 25:
                GraffitiFragment.toolListener$lambda$25(this.fragment, view);
                return;
            case 26:
                GraffitiFragment.toolListener$lambda$26(this.fragment, view);
                return;
            case 27:
                GraffitiFragment.toolListener$lambda$27(this.fragment, view);
                return;
            case 28:
                GraffitiFragment.toolListener$lambda$28(this.fragment, view);
                return;
            default:
                // Selector 29, and any value with no case such as -1 or 30, reaches
                // toolListener$lambda$29. A new tool handler needs its own case added above this
                // default.
                GraffitiFragment.toolListener$lambda$29(this.fragment, view);
                return;
        }
    }
}
