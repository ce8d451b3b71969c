/*
 * General click listener for GraffitiFragment. The instance stores the fragment and a selector
 * when it is created, and each click hands the fragment and the clicked view to the static
 * clickListener handler whose suffix equals the selector. Selectors run from 0 to 28, with
 * lambda$29 catching everything else. The class is reused for many views by creating one instance
 * per selector, and instances share nothing except the fragment they point at.
 */
package com.tornerex.diantu.ui.graffiti.graffiti;

import android.view.View;

public final class GraffitiClickListener implements View.OnClickListener {

    /**
     * Checked only in onClick. Values outside 0 to 28 are not rejected; they all reach
     * clickListener$lambda$29.
     */
    public final int switch_field;

    /**
     * Passed to every handler as its first argument; since the handlers are static, this is their
     * only route to the fragment.
     */
    public final GraffitiFragment fragment;

    /**
     * Two instances built with the same selector are separate listeners that run the same handler.
     */
    public GraffitiClickListener(GraffitiFragment graffitiFragment, int i) {
        this.switch_field = i;
        this.fragment = graffitiFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases run densely from 0 to 28, and each returns after its call, so no case falls into
        // the next.
        switch (this.switch_field) {
            case 0:
                GraffitiFragment.clickListener$lambda$0(this.fragment, view);
                return;
            case 1:
                GraffitiFragment.clickListener$lambda$1(this.fragment, view);
                return;
            case 2:
                GraffitiFragment.clickListener$lambda$2(this.fragment, view);
                return;
            case 3:
                GraffitiFragment.clickListener$lambda$3(this.fragment, view);
                return;
            case 4:
                GraffitiFragment.clickListener$lambda$4(this.fragment, view);
                return;
            case 5:
                GraffitiFragment.clickListener$lambda$5(this.fragment, view);
                return;
            case 6:
                GraffitiFragment.clickListener$lambda$6(this.fragment, view);
                return;
            case 7:
                GraffitiFragment.clickListener$lambda$7(this.fragment, view);
                return;
            case 8:
                GraffitiFragment.clickListener$lambda$8(this.fragment, view);
                return;
            case 9:
                GraffitiFragment.clickListener$lambda$9(this.fragment, view);
                return;
            case 10:
                GraffitiFragment.clickListener$lambda$10(this.fragment, view);
                return;
            case 11:
                GraffitiFragment.clickListener$lambda$11(this.fragment, view);
                return;
            case 12:
                GraffitiFragment.clickListener$lambda$12(this.fragment, view);
                return;
            case 13:
                GraffitiFragment.clickListener$lambda$13(this.fragment, view);
                return;
            case 14:
                GraffitiFragment.clickListener$lambda$14(this.fragment, view);
                return;
            case 15:
                GraffitiFragment.clickListener$lambda$15(this.fragment, view);
                return;
            case 16:
                GraffitiFragment.clickListener$lambda$16(this.fragment, view);
                return;
            case 17:
                GraffitiFragment.clickListener$lambda$17(this.fragment, view);
                return;
            case 18:
                GraffitiFragment.clickListener$lambda$18(this.fragment, view);
                return;
            case 19:
                GraffitiFragment.clickListener$lambda$19(this.fragment, view);
                return;
            case 20:
                GraffitiFragment.clickListener$lambda$20(this.fragment, view);
                return;
            case 21:
                GraffitiFragment.clickListener$lambda$21(this.fragment, view);
                return;
            case 22:
                GraffitiFragment.clickListener$lambda$22(this.fragment, view);
                return;
            case 23:
                GraffitiFragment.clickListener$lambda$23(this.fragment, view);
                return;
            case 24:
                GraffitiFragment.clickListener$lambda$24(this.fragment, view);
                return;
            case 25:
                GraffitiFragment.clickListener$lambda$25(this.fragment, view);
                return;
            case 26:
                GraffitiFragment.clickListener$lambda$26(this.fragment, view);
                return;
            case 27:
                GraffitiFragment.clickListener$lambda$27(this.fragment, view);
                return;
            case 28:
                GraffitiFragment.clickListener$lambda$28(this.fragment, view);
                return;
            default:
                // Selector 29 lands here, and so does any number without a case, such as 30 or -5.
                // A new handler must get its own case before this default.
                GraffitiFragment.clickListener$lambda$29(this.fragment, view);
                return;
        }
    }
}
