/*
 * Forwards a child-view click in a BaseQuickAdapter list to one of two static handlers on
 * CarCircleDetailActivity. It adds a RecyclerView captured at construction to the adapter, view
 * and position that the adapter reports.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CarCircleDetailRecyclerClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final CarCircleDetailActivity activity;
    /**
     * Fixed per listener and passed as the second argument of the handler on every click.
     */
    public final RecyclerView recyclerView;

    public CarCircleDetailRecyclerClickListener(CarCircleDetailActivity carCircleDetailActivity, RecyclerView recyclerView, int i) {
        this.type = i;
        this.activity = carCircleDetailActivity;
        this.recyclerView = recyclerView;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 0:
                CarCircleDetailActivity.onRecyclerItemChildClick0(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
            // Every code except 0 reaches onRecyclerItemChildClick1.
            default:
                CarCircleDetailActivity.onRecyclerItemChildClick1(this.activity, this.recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
