/*
 * Handles clicks on child views inside BaseQuickAdapter items for SearchResultUserFragment,
 * choosing one of two static handlers by action. It forwards the fragment, a RecyclerView captured
 * at construction, the adapter, the clicked view and the position.
 */
package com.tornerex.diantu.ui.founds.search.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

/* Dispatches adapter item child clicks to the SearchResultUserFragment handler selected by action. */
public final class SearchResultUserItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int action;
    public final SearchResultUserFragment fragment;
    /**
     * Stored next to the fragment because both handlers take the list as an extra argument, and
     * the adapter callback does not supply it.
     */
    public final RecyclerView recyclerView;

    public SearchResultUserItemChildClickListener(SearchResultUserFragment searchResultUserFragment, RecyclerView recyclerView, int i) {
        this.action = i;
        this.fragment = searchResultUserFragment;
        this.recyclerView = recyclerView;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Code 0 runs handleAttentionClick; any other code, such as 1 or -1, runs openUserScrawl.
        switch (this.action) {
            case 0:
                SearchResultUserFragment.handleAttentionClick(this.fragment, this.recyclerView, baseQuickAdapter, view, i);
                return;
            default:
                SearchResultUserFragment.openUserScrawl(this.fragment, this.recyclerView, baseQuickAdapter, view, i);
                return;
        }
    }
}
