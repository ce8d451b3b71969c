/*
 * Observer for CarCircleActivity. Because the raw Observer type delivers an Object, each case
 * casts the value itself before handing it to the activity's static handler.
 */
package com.tornerex.diantu.ui.founds.carlife.circle;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ClubResponse;

public final class CarCircleDataObserver implements Observer {

    public final CarCircleActivity activity;

    public final int id;

    public CarCircleDataObserver(CarCircleActivity carCircleActivity, int i) {
        this.id = i;
        this.activity = carCircleActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.id;
        CarCircleActivity carCircleActivity = this.activity;
        switch (i) {
            // Id 0 expects ClubResponse values. Any other id expects String values for
            // onLoginOvertime, so each observer must watch a source of the matching type or the
            // cast fails.
            case 0:
                CarCircleActivity.onClubUpdated(carCircleActivity, (ClubResponse) obj);
                return;
            default:
                CarCircleActivity.onLoginOvertime(carCircleActivity, (String) obj);
                return;
        }
    }
}
