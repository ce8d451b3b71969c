/*
 * Relays observed values to DynamicRewardFragment through one of two static handlers. The handler
 * is chosen by the type code given at construction.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.request.AdmireRequest;

public final class RewardChangeObserver implements Observer {
    /**
     * Code 0 treats the value as a String for onRewardRefreshed. Any other code expects an
     * AdmireRequest for onRewardAdded. A value of the wrong type fails the cast with
     * ClassCastException before the handler runs.
     */
    public final int type;
    public final DynamicRewardFragment fragment;

    public RewardChangeObserver(DynamicRewardFragment dynamicRewardFragment, int i) {
        this.type = i;
        this.fragment = dynamicRewardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        DynamicRewardFragment dynamicRewardFragment = this.fragment;
        switch (i) {
            case 0:
                DynamicRewardFragment.onRewardRefreshed(dynamicRewardFragment, (String) obj);
                return;
            default:
                DynamicRewardFragment.onRewardAdded(dynamicRewardFragment, (AdmireRequest) obj);
                return;
        }
    }
}
