/*
 * Sends child-view clicks from a BaseQuickAdapter list to a static handler on
 * DynamicRewardFragment. The handler receives the stored RecyclerView plus the adapter, the
 * clicked view and the position. The type code set at construction chooses the handler.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class RewardItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Code 0 calls onRewardAvatarClick. Any other value, such as 1 or -1, calls
     * onRewardAttentionClick.
     */
    public final int type;
    public final DynamicRewardFragment fragment;
    /**
     * Captured once at construction and passed through on every click, so the handler gets the
     * same list each time.
     */
    public final RecyclerView recyclerView;

    public RewardItemChildClickListener(DynamicRewardFragment dynamicRewardFragment, RecyclerView recyclerView, int i) {
        this.type = i;
        this.fragment = dynamicRewardFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        RecyclerView recyclerView = this.recyclerView;
        DynamicRewardFragment dynamicRewardFragment = this.fragment;
        switch (i2) {
            case 0:
                DynamicRewardFragment.onRewardAvatarClick(dynamicRewardFragment, recyclerView, baseQuickAdapter, view, i);
                return;
            default:
                DynamicRewardFragment.onRewardAttentionClick(dynamicRewardFragment, recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
