/*
 * Forwards a click on a child view inside a BaseQuickAdapter row to one of four static handlers on
 * CarCircleDetailActivity, picked by a code fixed at construction. The adapter, the clicked child
 * view and its row position are passed on unchanged.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CarCircleDetailItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final CarCircleDetailActivity activity;

    public CarCircleDetailItemChildClickListener(CarCircleDetailActivity carCircleDetailActivity, int i) {
        this.type = i;
        this.activity = carCircleDetailActivity;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Codes 0, 1 and 2 map to the handler with the same number, and any other value goes to
        // onItemChildClick3.
        switch (this.type) {
            case 0:
                CarCircleDetailActivity.onItemChildClick0(this.activity, baseQuickAdapter, view, i);
                return;
            case 1:
                CarCircleDetailActivity.onItemChildClick1(this.activity, baseQuickAdapter, view, i);
                return;
            case 2:
                CarCircleDetailActivity.onItemChildClick2(this.activity, baseQuickAdapter, view, i);
                return;
            default:
                CarCircleDetailActivity.onItemChildClick3(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}
