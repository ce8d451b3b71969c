/*
 * Turns clicks on the order detail screen into calls to six static OrderDetailActivity handlers,
 * passing the activity held since construction and the clicked view; the index chooses among them.
 */
package com.tornerex.diantu.ui.shop.order.detail;

import android.view.View;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final int index;
    public final OrderDetailActivity activity;

    public OrderDetailClickListener(OrderDetailActivity orderDetailActivity, int i) {
        this.index = i;
        this.activity = orderDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 4 are matched one by one; 5 and any unmatched value reach the handler for
        // copying the distribution number, so a new action needs its own case placed before
        // default.
        switch (this.index) {
            case 0:
                OrderDetailActivity.onBackClick(this.activity, view);
                return;
            case 1:
                OrderDetailActivity.onOrderWriteClick(this.activity, view);
                return;
            case 2:
                OrderDetailActivity.onCustomServiceClick(this.activity, view);
                return;
            case 3:
                OrderDetailActivity.onHomeClick(this.activity, view);
                return;
            case 4:
                OrderDetailActivity.onCopyOrderNoClick(this.activity, view);
                return;
            default:
                OrderDetailActivity.onCopyDistributionNoClick(this.activity, view);
                return;
        }
    }
}
