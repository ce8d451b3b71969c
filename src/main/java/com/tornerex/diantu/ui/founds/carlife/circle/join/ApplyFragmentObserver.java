/*
 * Routes observed values to one of two static handlers on CarCircleJoinApplyFragment, picked by an
 * action code fixed at construction, so one class can serve two observers.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join;

import androidx.lifecycle.Observer;

public final class ApplyFragmentObserver implements Observer {
    /**
     * 0 refreshes the apply list; any other value agrees to the club request.
     */
    public final int action;

    public final CarCircleJoinApplyFragment fragment;

    public ApplyFragmentObserver(CarCircleJoinApplyFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // The emitted value is cast to String, so a non-String value throws
                // ClassCastException here.
                CarCircleJoinApplyFragment.refreshApplyList(this.fragment, (String) obj);
                return;
            default:
                CarCircleJoinApplyFragment.agreeClub(this.fragment, (String) obj);
                return;
        }
    }
}
