/*
 * Relays values from observed streams to thirteen static handlers on CarLifeGroupFragment. The int
 * type chosen at construction selects both the handler and the type the value is cast to. So each
 * observer instance must be attached to a stream whose values match its code.
 */
package com.tornerex.diantu.ui.founds.carlife.group;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.request.AdmireRequest;
import com.tornerex.diantu.data.bean.response.DynamicResponse;

public final class CarLifeGroupChangeObserver implements Observer {
    /**
     * Codes 0 to 4, 6, 8 and 11 expect a String. Codes 5, 9 and 10 expect a DynamicResponse, and 7
     * expects an AdmireRequest. Code 12 and any unlisted value fall to onRefreshEvent with a
     * String.
     */
    public final int type;
    public final CarLifeGroupFragment fragment;

    public CarLifeGroupChangeObserver(CarLifeGroupFragment carLifeGroupFragment, int i) {
        this.type = i;
        this.fragment = carLifeGroupFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        CarLifeGroupFragment carLifeGroupFragment = this.fragment;
        // Example: an observer built with 7 on a stream emitting AdmireRequest calls
        // onRewardNumAdd. The same stream paired with 3 throws ClassCastException at the String
        // cast. A null value passes any of these casts and reaches the handler as null.
        switch (i) {
            case 0:
                CarLifeGroupFragment.onLoginChanged(carLifeGroupFragment, (String) obj);
                return;
            case 1:
                CarLifeGroupFragment.onBlacklistChange(carLifeGroupFragment, (String) obj);
                return;
            case 2:
                CarLifeGroupFragment.onRefreshRequested(carLifeGroupFragment, (String) obj);
                return;
            case 3:
                CarLifeGroupFragment.onSearchTextChanged(carLifeGroupFragment, (String) obj);
                return;
            case 4:
                CarLifeGroupFragment.onShareResponse(carLifeGroupFragment, (String) obj);
                return;
            case 5:
                CarLifeGroupFragment.onDynamicUpdated(carLifeGroupFragment, (DynamicResponse) obj);
                return;
            case 6:
                CarLifeGroupFragment.onAttentionChanged(carLifeGroupFragment, (String) obj);
                return;
            case 7:
                CarLifeGroupFragment.onRewardNumAdd(carLifeGroupFragment, (AdmireRequest) obj);
                return;
            case 8:
                CarLifeGroupFragment.onDynamicRemoved(carLifeGroupFragment, (String) obj);
                return;
            case 9:
                CarLifeGroupFragment.onDynamicDetailUpdate(carLifeGroupFragment, (DynamicResponse) obj);
                return;
            case 10:
                CarLifeGroupFragment.onDynamicChanged(carLifeGroupFragment, (DynamicResponse) obj);
                return;
            case 11:
                CarLifeGroupFragment.onRefreshIfMe(carLifeGroupFragment, (String) obj);
                return;
            // Any code other than 0 to 11 lands here and is still cast to String.
            default:
                CarLifeGroupFragment.onRefreshEvent(carLifeGroupFragment, (String) obj);
                return;
        }
    }
}
