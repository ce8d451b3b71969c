/*
 * Sends item clicks from a BaseQuickAdapter list to one of two static handlers on
 * ScrawlSearchActivity, chosen by an action code fixed at construction. The adapter, the clicked
 * view and the position are passed along unchanged.
 */
package com.tornerex.diantu.ui.founds.scrawl.search;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/* Dispatches adapter item clicks to the ScrawlSearchActivity handler selected by action. */
public final class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int action;
    public final ScrawlSearchActivity activity;

    public SearchItemClickListener(ScrawlSearchActivity scrawlSearchActivity, int i) {
        this.action = i;
        this.activity = scrawlSearchActivity;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only code 0 selects onGuessItemClick; any other value, such as 1 or 7, is handled as a
        // history item click.
        switch (this.action) {
            case 0:
                ScrawlSearchActivity.onGuessItemClick(this.activity, baseQuickAdapter, view, i);
                return;
            default:
                ScrawlSearchActivity.onHistoryItemClick(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}
