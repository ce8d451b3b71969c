/*
 * Maps clicks on the order write screen to four static OrderWriteActivity handlers, using the
 * index given when the listener was built, and passes the held activity on with the clicked view.
 */
package com.tornerex.diantu.ui.shop.order.write;

public final class OrderWriteClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final OrderWriteActivity activity;
    public OrderWriteClickListener(OrderWriteActivity orderWriteActivity, int i) {
        this.index = i;
        this.activity = orderWriteActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Index 0 is back and 1 and 2 raise and lower the count; 3 or any unlisted value submits
        // the order.
        switch (index) {
            case 0:
            OrderWriteActivity.onBackClicked(activity, view);
            break;
            case 1:
            OrderWriteActivity.incrementCount(activity, view);
            break;
            case 2:
            OrderWriteActivity.decrementCount(activity, view);
            break;
            default:
            OrderWriteActivity.submitOrder(activity, view);
            break;
            }
        }
    }
