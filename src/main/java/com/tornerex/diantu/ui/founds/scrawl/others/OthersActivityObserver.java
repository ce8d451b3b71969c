/*
 * Forwards LiveData emissions to one of four static handlers on ScrawlOthersActivity, picked by an
 * action code fixed at construction. Each branch casts the value to the type its handler takes:
 * String, ScrawlResponse, AdmireRequest or DynamicResponse.
 */
package com.tornerex.diantu.ui.founds.scrawl.others;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.request.AdmireRequest;
import com.tornerex.diantu.data.bean.response.DynamicResponse;
import com.tornerex.diantu.data.bean.response.ScrawlResponse;

/* Dispatches LiveData updates to the ScrawlOthersActivity handler selected by action. */
public final class OthersActivityObserver implements Observer {
    public final int action;
    public final ScrawlOthersActivity activity;

    public OthersActivityObserver(ScrawlOthersActivity scrawlOthersActivity, int i) {
        this.action = i;
        this.activity = scrawlOthersActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Codes 0 to 2 map directly, and any other code, such as 3 or -1, runs
        // refreshDynamicUserInfo. The observer therefore has to be attached to a stream of
        // DynamicResponse values, or the cast fails.
        switch (this.action) {
            case 0:
                ScrawlOthersActivity.onAttentionChanged(this.activity, (String) obj);
                return;
            case 1:
                ScrawlOthersActivity.refreshUserInfoFromScrawl(this.activity, (ScrawlResponse) obj);
                return;
            case 2:
                ScrawlOthersActivity.refreshAfterReward(this.activity, (AdmireRequest) obj);
                return;
            default:
                ScrawlOthersActivity.refreshDynamicUserInfo(this.activity, (DynamicResponse) obj);
                return;
        }
    }
}
