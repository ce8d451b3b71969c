/*
 * Forwards the adapter, clicked child view and position to a fragment handler picked by an action
 * code, so one class backs both the pass and the refuse buttons of an apply row.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ApplyItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 0 routes to passApply; every other value, negatives included, falls to refuseApply.
     */
    public final int action;

    public final CarCircleJoinApplyFragment fragment;

    public ApplyItemClickListener(CarCircleJoinApplyFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.action) {
            case 0:
                CarCircleJoinApplyFragment.passApply(this.fragment, baseQuickAdapter, view, i);
                return;
            default:
                CarCircleJoinApplyFragment.refuseApply(this.fragment, baseQuickAdapter, view, i);
                return;
        }
    }
}
