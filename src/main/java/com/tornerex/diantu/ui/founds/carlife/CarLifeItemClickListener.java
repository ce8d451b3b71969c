/*
 * Adapter item clicks for CarLifeFragment. Id 0 sends them to onCarCircleItemClick and any other
 * id to onCircleItemChildClick, each call taking the stored RecyclerView, the adapter, the clicked
 * view and the position.
 */
package com.tornerex.diantu.ui.founds.carlife;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CarLifeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int id;
    public final CarLifeFragment fragment;
    public final RecyclerView recyclerView;

    public CarLifeItemClickListener(CarLifeFragment carLifeFragment, RecyclerView recyclerView, int i) {
        this.id = i;
        this.fragment = carLifeFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.id;
        RecyclerView recyclerView = this.recyclerView;
        CarLifeFragment carLifeFragment = this.fragment;
        switch (i2) {
            case 0:
                carLifeFragment.onCarCircleItemClick(recyclerView, baseQuickAdapter, view, i);
                return;
            // Any id other than 0, negatives included, reaches the child-click handler.
            default:
                carLifeFragment.onCircleItemChildClick(recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
