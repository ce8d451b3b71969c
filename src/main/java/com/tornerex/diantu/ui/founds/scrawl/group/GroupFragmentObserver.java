/*
 * Routes each value emitted by a LiveData to one static handler on ScrawlGroupFragment, so one
 * class serves nine separate subscriptions. The action code is fixed at construction and decides
 * both which handler runs and which cast is applied to the value. The fragment reference is passed
 * through unchanged as the handler's first argument, and no other state is kept.
 */
package com.tornerex.diantu.ui.founds.scrawl.group;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ScrawlResponse;

/* Dispatches LiveData updates to the ScrawlGroupFragment handler selected by action. */
public final class GroupFragmentObserver implements Observer {
    /**
     * Chosen once by the caller: 0 to 7 select specific handlers, and every other value, including
     * negatives, falls through to the default branch.
     */
    public final int action;
    public final ScrawlGroupFragment fragment;

    public GroupFragmentObserver(ScrawlGroupFragment scrawlGroupFragment, int i) {
        this.action = i;
        this.fragment = scrawlGroupFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only case 5 casts to ScrawlResponse and every other branch casts to String, so pairing a
        // code with a stream of the wrong value type throws ClassCastException at the first
        // non-null emission.
        switch (this.action) {
            case 0:
                ScrawlGroupFragment.onFollowRefreshed(this.fragment, (String) obj);
                return;
            case 1:
                ScrawlGroupFragment.onEditNumAdded(this.fragment, (String) obj);
                return;
            case 2:
                ScrawlGroupFragment.onBlacklistChanged(this.fragment, (String) obj);
                return;
            case 3:
                ScrawlGroupFragment.onLoginOvertime(this.fragment, (String) obj);
                return;
            case 4:
                ScrawlGroupFragment.onLoginChanged(this.fragment, (String) obj);
                return;
            case 5:
                ScrawlGroupFragment.onSingleScrawlRefreshed(this.fragment, (ScrawlResponse) obj);
                return;
            case 6:
                ScrawlGroupFragment.onScrawlSearchChanged(this.fragment, (String) obj);
                return;
            case 7:
                ScrawlGroupFragment.onScrawlSizeChanged(this.fragment, (String) obj);
                return;
            default:
                // Example: action 8 and action 42 both end up in onScrawlDeleted.
                ScrawlGroupFragment.onScrawlDeleted(this.fragment, (String) obj);
                return;
        }
    }
}
