/*
 * Routes adapter item clicks to CarCircleActivity's static handlers. Each handler receives the
 * activity, the stored RecyclerView, the adapter, the clicked view and the position exactly as the
 * adapter supplied it.
 */
package com.tornerex.diantu.ui.founds.carlife.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CarCircleItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final CarCircleActivity activity;

    public final RecyclerView recyclerView;

    public final int id;

    public CarCircleItemClickListener(CarCircleActivity carCircleActivity, RecyclerView recyclerView, int i) {
        // The RecyclerView is captured at construction, so a handler always receives the list this
        // listener was built for, not one looked up at click time.
        this.id = i;
        this.activity = carCircleActivity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.id;
        RecyclerView recyclerView = this.recyclerView;
        CarCircleActivity carCircleActivity = this.activity;
        switch (i2) {
            case 0:
                CarCircleActivity.openCarCircleDetail(carCircleActivity, recyclerView, baseQuickAdapter, view, i);
                return;
            // Any id but 0 goes to openCommandDetail, so only id 0 reaches openCarCircleDetail.
            default:
                CarCircleActivity.openCommandDetail(carCircleActivity, recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
