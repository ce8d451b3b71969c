/*
 * Forwards a click on a list item view to a host activity, together with the adapter, item
 * position and RecyclerView captured when the listener was made. The kind picks the host: 0 is the
 * scrawl detail activity and any other value is the home page activity.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerex.diantu.ui.homepage.HomePageActivity;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.ixdarex.czh.common.base.view.BaseActivity;

public final class ScrawlDetailAdapterClickListener implements View.OnClickListener {
    public final BaseQuickAdapter adapter;
    public final BaseActivity activity;
    public final int kind;
    /**
     * Captured once, so it holds the item's index at construction time, not at click time.
     */
    public final int position;
    public final RecyclerView recyclerView;

    /**
     * The activity passed in must match the kind, because onClick casts it; a HomePageActivity
     * given with kind 0 fails with a ClassCastException when clicked.
     */
    public ScrawlDetailAdapterClickListener(BaseQuickAdapter baseQuickAdapter, int position, BaseActivity baseActivity, RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.adapter = baseQuickAdapter;
        this.position = position;
        this.activity = baseActivity;
        this.recyclerView = recyclerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        RecyclerView recyclerView = this.recyclerView;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onNestedItemClick((ScrawlDetailActivity) baseActivity, recyclerView, baseQuickAdapter, view, position);
                return;
            default:
                HomePageActivity.onTemplateTextItemEdit((HomePageActivity) baseActivity, recyclerView, baseQuickAdapter, view, position);
                return;
        }
    }
}
