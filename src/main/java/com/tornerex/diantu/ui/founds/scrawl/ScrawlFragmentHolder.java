/*
 * Wraps a ScrawlFragment in an OwnerCallback so the fragment can be passed where that callback
 * type is expected.
 */
package com.tornerex.diantu.ui.founds.scrawl;

import com.tornerex.diantu.widgets.OwnerCallback;

public final class ScrawlFragmentHolder implements OwnerCallback {
    public final ScrawlFragment fragment;

    public ScrawlFragmentHolder(ScrawlFragment scrawlFragment) {
        this.fragment = scrawlFragment;
    }
}
