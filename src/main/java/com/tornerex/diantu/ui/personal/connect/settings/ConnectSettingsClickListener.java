/*
 * Routes a view click to one of eighteen static handlers on ConnectSettingsActivity. The handler
 * is chosen by an integer fixed at construction. One listener class can therefore serve many
 * views, each holding its own instance with a different type. The activity and the clicked view
 * are passed to the chosen handler unchanged.
 */
package com.tornerex.diantu.ui.personal.connect.settings;

import android.view.View;

public final class ConnectSettingsClickListener implements View.OnClickListener {
    /**
     * Selects the handler. It is final, so an instance always routes to the same method for its
     * whole life.
     */
    public final int type;
    /**
     * There is no null check here. The reference is handed as-is to whichever static handler the
     * type selects.
     */
    public final ConnectSettingsActivity activity;

    public ConnectSettingsClickListener(ConnectSettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ConnectSettingsActivity activity = this.activity;
        // Values 0 through 16 each have a dedicated handler. Any other value, including negatives
        // and 17 or more, falls to the default and calls A. For example, type 5 calls w and type
        // 42 calls A.
        switch (type) {
            case 0:
                ConnectSettingsActivity.D(activity, view);
                return;
            case 1:
                ConnectSettingsActivity.H(activity, view);
                return;
            case 2:
                ConnectSettingsActivity.y(activity, view);
                return;
            case 3:
                ConnectSettingsActivity.s(activity, view);
                return;
            case 4:
                ConnectSettingsActivity.G(activity, view);
                return;
            case 5:
                ConnectSettingsActivity.w(activity, view);
                return;
            case 6:
                ConnectSettingsActivity.x(activity, view);
                return;
            case 7:
                ConnectSettingsActivity.q(activity, view);
                return;
            case 8:
                ConnectSettingsActivity.r(activity, view);
                return;
            case 9:
                ConnectSettingsActivity.u(activity, view);
                return;
            case 10:
                ConnectSettingsActivity.B(activity, view);
                return;
            case 11:
                ConnectSettingsActivity.J(activity, view);
                return;
            case 12:
                ConnectSettingsActivity.I(activity, view);
                return;
            case 13:
                ConnectSettingsActivity.o(activity, view);
                return;
            case 14:
                ConnectSettingsActivity.p(activity, view);
                return;
            case 15:
                ConnectSettingsActivity.l(activity, view);
                return;
            case 16:
                ConnectSettingsActivity.t(activity, view);
                return;
            default:
                ConnectSettingsActivity.A(activity, view);
                return;
        }
    }
}
