/*
 * Forwards item-child clicks to a single ScrawlDetailActivity handler. To the adapter, view and
 * position supplied by the library it adds the activity, the RecyclerView and two further objects
 * captured at construction.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ScrawlDetailMultiClickListener2 implements BaseQuickAdapter.OnItemChildClickListener {
    public final ScrawlDetailActivity activity;
    public final RecyclerView recyclerView;
    public final c1.m_2 commentProvider;
    public final b1.k_2 scrawlSource;

    public ScrawlDetailMultiClickListener2(ScrawlDetailActivity scrawlDetailActivity, RecyclerView recyclerView, l1.i_2 commentProvider, b1.k_2 scrawlSource) {
        this.activity = scrawlDetailActivity;
        this.recyclerView = recyclerView;
        this.commentProvider = commentProvider;
        this.scrawlSource = scrawlSource;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // There is no kind switch: every click takes this one path, and the four stored references
        // are passed ahead of the call arguments in field order.
        ScrawlDetailActivity.onCommentChildClick(this.activity, this.recyclerView, this.commentProvider, this.scrawlSource, adapter, view, position);
    }
}
