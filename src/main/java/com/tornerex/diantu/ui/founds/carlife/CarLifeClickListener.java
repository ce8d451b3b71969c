package com.tornerex.diantu.ui.founds.carlife;

import android.view.View;

/**
 * View clicks for CarLifeFragment. Ids 0 and 1 both reach its retry handler and 2 the circle
 * entry. Any other id, negatives included, reaches the release entry.
 */
public final class CarLifeClickListener implements View.OnClickListener {
    public final int id;

    public final CarLifeFragment fragment;

    public CarLifeClickListener(CarLifeFragment carLifeFragment, int i) {
        this.id = i;
        this.fragment = carLifeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        CarLifeFragment carLifeFragment = this.fragment;
        switch (i) {
            case 0:
                carLifeFragment.onRetryClick(view);
                return;
            case 1:
                carLifeFragment.onRetryClick(view);
                return;
            case 2:
                carLifeFragment.onCircleEntryClick(view);
                return;
            default:
                carLifeFragment.onReleaseEntryClick(view);
                return;
        }
    }
}
