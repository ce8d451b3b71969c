/*
 * Receives activity results for the order write screen and forwards them to OrderWriteActivity,
 * choosing the address list handler or the address pick handler from the stored index.
 */
package com.tornerex.diantu.ui.shop.order.write;

public final class OrderWriteResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int index;
    public final OrderWriteActivity activity;
    public OrderWriteResultCallback(OrderWriteActivity orderWriteActivity, int i) {
        this.index = i;
        this.activity = orderWriteActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The raw result object is cast to ActivityResult, so the callback must be registered with
        // a contract that yields that type.
        switch (index) {
            case 0:
            OrderWriteActivity.onAddressListResult(activity, (androidx.activity.result.ActivityResult) obj);
            break;
            default:
            OrderWriteActivity.onAddressPicked(activity, (androidx.activity.result.ActivityResult) obj);
            break;
            }
        }
    }
