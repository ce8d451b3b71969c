/*
 * One View.OnClickListener class serves many buttons of GraffitiAnimationActivity. Each instance
 * pairs the activity with a selector int, and a click passes the activity and the clicked view to
 * the static handler the selector picks. Both fields are final, so an instance keeps the same
 * route for its whole life, and several instances with different selectors can share one activity.
 * The handlers hold the behaviour; this class only dispatches.
 */
package com.tornerex.diantu.ui.graffiti.animation;

import android.view.View;

public final class GraffitiAnimationButtonListener implements View.OnClickListener {

    /**
     * Selector for the switch in onClick. Values 0 to 24 each have their own case, and every other
     * value, including negatives, lands on the default.
     */
    public final int switch_field;

    /**
     * Handed to whichever handler runs, always as its first argument.
     */
    public final GraffitiAnimationActivity activity;

    public GraffitiAnimationButtonListener(GraffitiAnimationActivity graffitiAnimationActivity, int i) {
        this.switch_field = i;
        this.activity = graffitiAnimationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Case numbers do not follow the handler suffixes: case 3 calls initView$lambda$10 and
        // case 20 calls initView$lambda$3. When wiring a new button, look up the case, not the
        // suffix.
        switch (this.switch_field) {
            case 0:
                // Case 0 is the only case that reaches a saveLocalOrRelease handler rather than an
                // initView one.
                GraffitiAnimationActivity.saveLocalOrRelease$lambda$63(this.activity, view);
                return;
            case 1:
                GraffitiAnimationActivity.initView$lambda$0(this.activity, view);
                return;
            case 2:
                GraffitiAnimationActivity.initView$lambda$1(this.activity, view);
                return;
            case 3:
                GraffitiAnimationActivity.initView$lambda$10(this.activity, view);
                return;
            case 4:
                GraffitiAnimationActivity.initView$lambda$11(this.activity, view);
                return;
            case 5:
                GraffitiAnimationActivity.initView$lambda$12(this.activity, view);
                return;
            case 6:
                GraffitiAnimationActivity.initView$lambda$13(this.activity, view);
                return;
            case 7:
                GraffitiAnimationActivity.initView$lambda$14(this.activity, view);
                return;
            case 8:
                GraffitiAnimationActivity.initView$lambda$15(this.activity, view);
                return;
            case 9:
                GraffitiAnimationActivity.initView$lambda$16(this.activity, view);
                return;
            case 10:
                GraffitiAnimationActivity.initView$lambda$17(this.activity, view);
                return;
            case 11:
                GraffitiAnimationActivity.initView$lambda$18(this.activity, view);
                return;
            case 12:
                GraffitiAnimationActivity.initView$lambda$2(this.activity, view);
                return;
            case 13:
                GraffitiAnimationActivity.initView$lambda$22(this.activity, view);
                return;
            case 14:
                GraffitiAnimationActivity.initView$lambda$24(this.activity, view);
                return;
            case 15:
                GraffitiAnimationActivity.initView$lambda$26(this.activity, view);
                return;
            case 16:
                GraffitiAnimationActivity.initView$lambda$27(this.activity, view);
                return;
            case 17:
                GraffitiAnimationActivity.initView$lambda$29(this.activity, view);
                return;
            case 18:
                GraffitiAnimationActivity.initView$lambda$38(this.activity, view);
                return;
            case 19:
                GraffitiAnimationActivity.initView$lambda$39(this.activity, view);
                return;
            case 20:
                GraffitiAnimationActivity.initView$lambda$3(this.activity, view);
                return;
            case 21:
                GraffitiAnimationActivity.initView$lambda$4(this.activity, view);
                return;
            case 22:
                GraffitiAnimationActivity.initView$lambda$5(this.activity, view);
                return;
            case 23:
                GraffitiAnimationActivity.initView$lambda$6(this.activity, view);
                return;
            case 24:
                GraffitiAnimationActivity.initView$lambda$7(this.activity, view);
                return;
            default:
                // Reached by selector 25 and by any value with no case, for example 99 or -1, so
                // an unplanned selector still runs initView$lambda$9 rather than doing nothing.
                GraffitiAnimationActivity.initView$lambda$9(this.activity, view);
                return;
        }
    }
}
