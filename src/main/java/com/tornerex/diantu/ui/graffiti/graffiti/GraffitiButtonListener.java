/*
 * Click listener for buttons of GraffitiFragment. Each instance stores the fragment and a selector
 * int at construction, and onClick passes the fragment and the clicked view to the static
 * buttonListener handler the selector names. Both fields are final, so one instance always routes
 * to the same handler, and a different handler needs a new instance. Case numbers equal the
 * handler suffixes from 0 to 28.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.view.View;

public final class GraffitiButtonListener implements View.OnClickListener {

    /**
     * Read on every click. Values 0 to 28 have their own case, and every other value goes to
     * buttonListener$lambda$29.
     */
    public final int switch_field;

    /**
     * Passed as the first argument of whichever handler runs.
     */
    public final GraffitiFragment fragment;

    /**
     * The selector is not range-checked here, so an out-of-range value is accepted and only shows
     * up later as a call to the default handler.
     */
    public GraffitiButtonListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.buttonListener$lambda$0(this.fragment, view);
                return;
            case 1:
                GraffitiFragment.buttonListener$lambda$1(this.fragment, view);
                return;
            case 2:
                GraffitiFragment.buttonListener$lambda$2(this.fragment, view);
                return;
            case 3:
                GraffitiFragment.buttonListener$lambda$3(this.fragment, view);
                return;
            case 4:
                GraffitiFragment.buttonListener$lambda$4(this.fragment, view);
                return;
            case 5:
                GraffitiFragment.buttonListener$lambda$5(this.fragment, view);
                return;
            case 6:
                GraffitiFragment.buttonListener$lambda$6(this.fragment, view);
                return;
            case 7:
                GraffitiFragment.buttonListener$lambda$7(this.fragment, view);
                return;
            case 8:
                GraffitiFragment.buttonListener$lambda$8(this.fragment, view);
                return;
            case 9:
                GraffitiFragment.buttonListener$lambda$9(this.fragment, view);
                return;
            case 10:
                GraffitiFragment.buttonListener$lambda$10(this.fragment, view);
                return;
            case 11:
                GraffitiFragment.buttonListener$lambda$11(this.fragment, view);
                return;
            case 12:
                GraffitiFragment.buttonListener$lambda$12(this.fragment, view);
                return;
            case 13:
                GraffitiFragment.buttonListener$lambda$13(this.fragment, view);
                return;
            case 14:
                GraffitiFragment.buttonListener$lambda$14(this.fragment, view);
                return;
            case 15:
                GraffitiFragment.buttonListener$lambda$15(this.fragment, view);
                return;
            case 16:
                GraffitiFragment.buttonListener$lambda$16(this.fragment, view);
                return;
            case 17:
                GraffitiFragment.buttonListener$lambda$17(this.fragment, view);
                return;
            case 18:
                GraffitiFragment.buttonListener$lambda$18(this.fragment, view);
                return;
            case 19:
                GraffitiFragment.buttonListener$lambda$19(this.fragment, view);
                return;
            case 20:
                GraffitiFragment.buttonListener$lambda$20(this.fragment, view);
                return;
            case 21:
                GraffitiFragment.buttonListener$lambda$21(this.fragment, view);
                return;
            case 22:
                GraffitiFragment.buttonListener$lambda$22(this.fragment, view);
                return;
            case 23:
                GraffitiFragment.buttonListener$lambda$23(this.fragment, view);
                return;
            case 24:
                GraffitiFragment.buttonListener$lambda$24(this.fragment, view);
                return;
            case 25:
                GraffitiFragment.buttonListener$lambda$25(this.fragment, view);
                return;
            case 26:
                GraffitiFragment.buttonListener$lambda$26(this.fragment, view);
                return;
            case 27:
                GraffitiFragment.buttonListener$lambda$27(this.fragment, view);
                return;
            case 28:
                GraffitiFragment.buttonListener$lambda$28(this.fragment, view);
                return;
            default:
                // Selector 29 and any other value, such as 30 or -1, reach this handler. Extending
                // the set beyond 29 therefore needs a new case before the default.
                GraffitiFragment.buttonListener$lambda$29(this.fragment, view);
                return;
        }
    }
}
