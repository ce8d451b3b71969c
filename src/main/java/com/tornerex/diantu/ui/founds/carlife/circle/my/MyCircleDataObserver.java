/*
 * Feeds MyCarCircleActivity either a club result or an error text, depending on the action code
 * given when the observer is created.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ClubResponse;

public final class MyCircleDataObserver implements Observer {
    /**
     * Must match the observed data type: 0 expects a ClubResponse, anything else a String.
     */
    public final int action;

    public final MyCarCircleActivity activity;

    public MyCircleDataObserver(MyCarCircleActivity myCarCircleActivity, int i) {
        this.action = i;
        this.activity = myCarCircleActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // A code that does not match the source's data type makes this cast throw
                // ClassCastException.
                MyCarCircleActivity.onClubResponse(this.activity, (ClubResponse) obj);
                return;
            default:
                MyCarCircleActivity.onErrorMessage(this.activity, (String) obj);
                return;
        }
    }
}
