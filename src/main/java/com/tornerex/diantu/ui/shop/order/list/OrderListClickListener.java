/*
 * Sends a plain view click on OrderListActivity to one of two static handlers, chosen by a
 * selector fixed at construction.
 */
package com.tornerex.diantu.ui.shop.order.list;

public final class OrderListClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final OrderListActivity activity;
    public OrderListClickListener(OrderListActivity orderListActivity, int i) {
        this.index = i;
        this.activity = orderListActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Index 0 is the back action; every other value, for example 1, clears the search.
        switch (index) {
            case 0:
            OrderListActivity.onBackClicked(activity, view);
            break;
            default:
            OrderListActivity.onSearchClearClicked(activity, view);
            break;
            }
        }
    }
