/*
 * Dispatches a view click to one of twenty-two static handlers on CarCircleDetailActivity, chosen
 * by a code fixed at construction. Each handler receives the activity and the clicked view.
 * Building instances with different codes lets a single class serve many views.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import android.view.View;

public final class CarCircleDetailClickListener implements View.OnClickListener {
    /**
     * Selects the handler. Codes 0 through 20 map to the handler with the same number, and any
     * other value, including a negative one, falls to onViewClick21.
     */
    public final int type;
    /**
     * Held so that the static handlers, which take the activity as a parameter, know which screen
     * to act on.
     */
    public final CarCircleDetailActivity activity;

    public CarCircleDetailClickListener(CarCircleDetailActivity carCircleDetailActivity, int i) {
        this.type = i;
        this.activity = carCircleDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CarCircleDetailActivity.onViewClick0(this.activity, view);
                return;
            case 1:
                CarCircleDetailActivity.onViewClick1(this.activity, view);
                return;
            case 2:
                CarCircleDetailActivity.onViewClick2(this.activity, view);
                return;
            case 3:
                CarCircleDetailActivity.onViewClick3(this.activity, view);
                return;
            case 4:
                CarCircleDetailActivity.onViewClick4(this.activity, view);
                return;
            case 5:
                CarCircleDetailActivity.onViewClick5(this.activity, view);
                return;
            case 6:
                CarCircleDetailActivity.onViewClick6(this.activity, view);
                return;
            case 7:
                CarCircleDetailActivity.onViewClick7(this.activity, view);
                return;
            case 8:
                CarCircleDetailActivity.onViewClick8(this.activity, view);
                return;
            case 9:
                CarCircleDetailActivity.onViewClick9(this.activity, view);
                return;
            case 10:
                CarCircleDetailActivity.onViewClick10(this.activity, view);
                return;
            case 11:
                CarCircleDetailActivity.onViewClick11(this.activity, view);
                return;
            case 12:
                CarCircleDetailActivity.onViewClick12(this.activity, view);
                return;
            case 13:
                CarCircleDetailActivity.onViewClick13(this.activity, view);
                return;
            case 14:
                CarCircleDetailActivity.onViewClick14(this.activity, view);
                return;
            case 15:
                CarCircleDetailActivity.onViewClick15(this.activity, view);
                return;
            case 16:
                CarCircleDetailActivity.onViewClick16(this.activity, view);
                return;
            case 17:
                CarCircleDetailActivity.onViewClick17(this.activity, view);
                return;
            case 18:
                CarCircleDetailActivity.onViewClick18(this.activity, view);
                return;
            case 19:
                CarCircleDetailActivity.onViewClick19(this.activity, view);
                return;
            case 20:
                CarCircleDetailActivity.onViewClick20(this.activity, view);
                return;
            // Catches every code outside 0 to 20, so a new handler needs its own case above this
            // one or it will be routed here.
            default:
                CarCircleDetailActivity.onViewClick21(this.activity, view);
                return;
        }
    }
}
