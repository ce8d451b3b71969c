/*
 * Passes item-child clicks from a quick adapter to ScrawlDetailActivity, along with a RecyclerView
 * captured when the listener is built, so the handler receives that list alongside the click.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ScrawlDetailRecyclerChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int kind;
    public final ScrawlDetailActivity activity;
    /**
     * Held by reference for the listener's lifetime and passed unchanged on every click.
     */
    public final RecyclerView recyclerView;

    public ScrawlDetailRecyclerChildClickListener(ScrawlDetailActivity scrawlDetailActivity, RecyclerView recyclerView, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
        this.recyclerView = recyclerView;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int kind = this.kind;
        RecyclerView recyclerView = this.recyclerView;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // Kind 0 calls onListItemClick; every other value, negatives included, calls
        // onRecyclerItemClick.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onListItemClick(scrawlDetailActivity, recyclerView, adapter, view, position);
                return;
            default:
                ScrawlDetailActivity.onRecyclerItemClick(scrawlDetailActivity, recyclerView, adapter, view, position);
                return;
        }
    }
}
