/*
 * Feeds two LiveData streams of String values into SearchResultUserFragment, with the action code
 * set at construction picking which static handler receives each value.
 */
package com.tornerex.diantu.ui.founds.search.user;

import androidx.lifecycle.Observer;

/* Dispatches LiveData updates to the SearchResultUserFragment handler selected by action. */
public final class SearchResultUserObserver implements Observer {
    public final int action;
    public final SearchResultUserFragment fragment;

    public SearchResultUserObserver(SearchResultUserFragment searchResultUserFragment, int i) {
        this.action = i;
        this.fragment = searchResultUserFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Code 0 goes to onSearchTextChanged and every other code, for example 1, goes to
        // applyAttentionUpdate. Both casts expect String.
        switch (this.action) {
            case 0:
                SearchResultUserFragment.onSearchTextChanged(this.fragment, (String) obj);
                return;
            default:
                SearchResultUserFragment.applyAttentionUpdate(this.fragment, (String) obj);
                return;
        }
    }
}
