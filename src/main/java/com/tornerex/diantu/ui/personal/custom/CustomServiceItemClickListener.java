/*
 * Handles clicks on child views inside a BaseQuickAdapter list for CustomServiceActvity. It
 * forwards the adapter, the clicked view and the item position to one of three static handlers
 * chosen by a fixed integer.
 */
package com.tornerex.diantu.ui.personal.custom;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CustomServiceItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final CustomServiceActvity activity;

    public CustomServiceItemClickListener(CustomServiceActvity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        int type = this.type;
        CustomServiceActvity activity = this.activity;
        // Type 0 calls u, type 1 calls q, and any other value calls t.
        switch (type) {
            case 0:
                CustomServiceActvity.u(activity, adapter, view, i);
                return;
            case 1:
                CustomServiceActvity.q(activity, adapter, view, i);
                return;
            default:
                CustomServiceActvity.t(activity, adapter, view, i);
                return;
        }
    }
}
