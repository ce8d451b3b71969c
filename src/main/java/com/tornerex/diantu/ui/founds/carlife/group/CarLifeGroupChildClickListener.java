/*
 * Forwards child-view clicks in a BaseQuickAdapter list to one of three static handlers on
 * CarLifeGroupFragment. Each handler also gets the RecyclerView stored at construction, so it can
 * reach the hosting list alongside the adapter, view and position.
 */
package com.tornerex.diantu.ui.founds.carlife.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CarLifeGroupChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Code 0 calls onCommentClick and 1 calls onItemAttentionClick. Code 2 and any other value
     * call onItemClickOthers.
     */
    public final int type;
    public final CarLifeGroupFragment fragment;
    /**
     * Captured once when the listener is built and passed unchanged to each handler call.
     */
    public final RecyclerView recyclerView;

    public CarLifeGroupChildClickListener(CarLifeGroupFragment carLifeGroupFragment, RecyclerView recyclerView, int i) {
        this.type = i;
        this.fragment = carLifeGroupFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        RecyclerView recyclerView = this.recyclerView;
        CarLifeGroupFragment carLifeGroupFragment = this.fragment;
        switch (i2) {
            case 0:
                CarLifeGroupFragment.onCommentClick(carLifeGroupFragment, recyclerView, baseQuickAdapter, view, i);
                return;
            case 1:
                CarLifeGroupFragment.onItemAttentionClick(carLifeGroupFragment, recyclerView, baseQuickAdapter, view, i);
                return;
            default:
                CarLifeGroupFragment.onItemClickOthers(carLifeGroupFragment, recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
