/*
 * Forwards item clicks from CarModelListActivity's adapters to one of two static handlers, chosen
 * by a type fixed at construction; the adapter, clicked view and position are handed through
 * exactly as received.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/** Item click listener for CarModelListActivity; the type selects the handler. */
public final class CarModelListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final CarModelListActivity activity;

    public CarModelListItemClickListener(CarModelListActivity carModelListActivity, int i) {
        this.type = i;
        this.activity = carModelListActivity;
    }

    @Override
    public final void onClick(BaseQuickAdapter adapter, View view, int i) {
        // Type 0 goes to onModelListItemClick; any other value, such as 1 or -1, goes to
        // onSearchItemClick.
        switch (type) {
            case 0:
                CarModelListActivity.onModelListItemClick(activity, adapter, view, i);
                return;
            default:
                CarModelListActivity.onSearchItemClick(activity, adapter, view, i);
                return;
        }
    }
}
