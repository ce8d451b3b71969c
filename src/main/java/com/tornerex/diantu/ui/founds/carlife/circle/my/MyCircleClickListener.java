/*
 * Single click listener class for MyCarCircleActivity whose action code, fixed at construction,
 * picks which of four static activity handlers receives a click, so each button gets its own
 * instance rather than its own class.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my;

import android.view.View;

public final class MyCircleClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 2 select back, search and create; any other value, such as 3 or 7, goes to the
     * join handler.
     */
    public final int action;

    public final MyCarCircleActivity activity;

    public MyCircleClickListener(MyCarCircleActivity myCarCircleActivity, int i) {
        this.action = i;
        this.activity = myCarCircleActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The clicked view is passed through unchanged.
                MyCarCircleActivity.onBackClick(this.activity, view);
                return;
            case 1:
                MyCarCircleActivity.onSearchClick(this.activity, view);
                return;
            case 2:
                MyCarCircleActivity.onCreateCircleClick(this.activity, view);
                return;
            default:
                MyCarCircleActivity.onJoinCircleClick(this.activity, view);
                return;
        }
    }
}
