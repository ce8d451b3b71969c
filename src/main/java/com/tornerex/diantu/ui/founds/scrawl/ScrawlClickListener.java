/*
 * Turns clicks on ScrawlFragment views into calls to static handlers, and the integer kind given
 * at construction picks the handler. The listener keeps no state beyond that kind and the fragment
 * it passes along.
 */
package com.tornerex.diantu.ui.founds.scrawl;

import android.view.View;

public final class ScrawlClickListener implements View.OnClickListener {
    public final int kind;
    public final ScrawlFragment fragment;

    public ScrawlClickListener(ScrawlFragment scrawlFragment, int i) {
        this.kind = i;
        this.fragment = scrawlFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 through 6 each map to a fixed handler. Kind 7 and any value outside 0 to 6 fall
        // to onMenuClick, so a kind of 42 still takes the menu path instead of failing.
        switch (this.kind) {
            case 0:
                ScrawlFragment$initData$1.onViewClick(this.fragment, view);
                return;
            case 1:
                ScrawlFragment$initData$3.onViewClick(this.fragment, view);
                return;
            case 2:
                ScrawlFragment.onSearchClick(this.fragment, view);
                return;
            case 3:
                ScrawlFragment.onAddClick(this.fragment, view);
                return;
            case 4:
                ScrawlFragment.onHotTabClick(this.fragment, view);
                return;
            case 5:
                ScrawlFragment.onNewTabClick(this.fragment, view);
                return;
            case 6:
                ScrawlFragment.onFollowTabClick(this.fragment, view);
                return;
            default:
                ScrawlFragment.onMenuClick(this.fragment, view);
                return;
        }
    }
}
