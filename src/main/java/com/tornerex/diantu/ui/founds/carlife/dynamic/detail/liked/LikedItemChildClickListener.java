/*
 * Sends a child-view click in a BaseQuickAdapter list to a static handler on DynamicLikedFragment.
 * The RecyclerView captured at construction goes along with the adapter, the clicked view and the
 * item position. The type code set at construction picks which handler runs.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class LikedItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Code 0 sends the click to onAttentionClick. Every other value, negatives included, goes to
     * openUserProfile.
     */
    public final int type;
    public final DynamicLikedFragment fragment;
    /**
     * Not used here. It is handed unchanged to whichever handler runs, so that handler can reach
     * the list hosting the adapter.
     */
    public final RecyclerView recyclerView;

    public LikedItemChildClickListener(DynamicLikedFragment dynamicLikedFragment, RecyclerView recyclerView, int i) {
        this.type = i;
        this.fragment = dynamicLikedFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        RecyclerView recyclerView = this.recyclerView;
        DynamicLikedFragment dynamicLikedFragment = this.fragment;
        switch (i2) {
            case 0:
                DynamicLikedFragment.onAttentionClick(dynamicLikedFragment, recyclerView, baseQuickAdapter, view, i);
                return;
            default:
                DynamicLikedFragment.openUserProfile(dynamicLikedFragment, recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
