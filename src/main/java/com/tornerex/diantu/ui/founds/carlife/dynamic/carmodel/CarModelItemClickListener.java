/*
 * Routes item clicks from a BaseQuickAdapter list to one of two static handlers on
 * CarModelActivity, picked once by the type given at construction; the adapter, clicked view and
 * position pass through unchanged.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/** Item click listener for CarModelActivity; the type selects the handler. */
public final class CarModelItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final CarModelActivity activity;

    public CarModelItemClickListener(CarModelActivity carModelActivity, int i) {
        this.type = i;
        this.activity = carModelActivity;
    }

    @Override
    public final void onClick(BaseQuickAdapter adapter, View view, int i) {
        // Only 0 reaches onBrandItemClick; any other type, whether 1, 5 or negative, goes to
        // onSearchItemClick.
        switch (type) {
            case 0:
                CarModelActivity.onBrandItemClick(activity, adapter, view, i);
                return;
            default:
                CarModelActivity.onSearchItemClick(activity, adapter, view, i);
                return;
        }
    }
}
