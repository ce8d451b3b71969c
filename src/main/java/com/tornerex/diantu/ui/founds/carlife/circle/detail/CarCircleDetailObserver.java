/*
 * Receives androidx.lifecycle Observer updates for CarCircleDetailActivity and hands each new
 * value to one of four static handlers, picked by a code fixed at construction.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ClubResponse;
import com.tornerex.diantu.data.bean.response.DynamicResponse;

public final class CarCircleDetailObserver implements Observer {
    public final int type;
    public final CarCircleDetailActivity activity;

    public CarCircleDetailObserver(CarCircleDetailActivity carCircleDetailActivity, int i) {
        this.type = i;
        this.activity = carCircleDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The code decides the expected value type: 0 takes a DynamicResponse, 2 a ClubResponse,
        // and 1 or any other value a String. Observing a source of another type throws
        // ClassCastException on its first change, while a null value passes every cast.
        switch (this.type) {
            case 0:
                CarCircleDetailActivity.onDynamicChanged(this.activity, (DynamicResponse) obj);
                return;
            case 1:
                CarCircleDetailActivity.onFirstStringChanged(this.activity, (String) obj);
                return;
            case 2:
                CarCircleDetailActivity.onClubChanged(this.activity, (ClubResponse) obj);
                return;
            default:
                CarCircleDetailActivity.onSecondStringChanged(this.activity, (String) obj);
                return;
        }
    }
}
