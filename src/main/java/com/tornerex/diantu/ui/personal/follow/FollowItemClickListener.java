/*
 * Forwards child-view clicks from a BaseQuickAdapter list in FollowFragment to one of two static
 * handlers. Along with the adapter, view and position, it passes the RecyclerView captured at
 * construction, so the handler receives the list view itself.
 */
package com.tornerex.diantu.ui.personal.follow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class FollowItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final FollowFragment fragment;
    /**
     * Held from construction so the handler gets the list view directly rather than deriving it
     * from the clicked view.
     */
    public final RecyclerView recyclerView;

    public FollowItemClickListener(FollowFragment fragment, RecyclerView recyclerView, int type) {
        this.type = type;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int type = this.type;
        RecyclerView recyclerView = this.recyclerView;
        FollowFragment fragment = this.fragment;
        // Only 0 selects i. All other values, negatives included, select e.
        switch (type) {
            case 0:
                FollowFragment.i(fragment, recyclerView, baseQuickAdapter, view, i);
                return;
            default:
                FollowFragment.e(fragment, recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
