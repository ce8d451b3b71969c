/*
 * Passes each value delivered to this lifecycle Observer on to FollowFragment. One of two static
 * handlers receives it, chosen by a fixed integer.
 */
package com.tornerex.diantu.ui.personal.follow;

import androidx.lifecycle.Observer;

public final class FollowObserver implements Observer {
    public final int type;
    public final FollowFragment fragment;

    public FollowObserver(FollowFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        FollowFragment fragment = this.fragment;
        switch (type) {
            case 0:
                FollowFragment.l(fragment, (String) obj);
                return;
            default:
                FollowFragment.f(fragment, (String) obj);
                return;
        }
    }
}
