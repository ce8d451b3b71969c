/*
 * Dispatches view clicks for CarCircleActivity to one of nine of its static handlers, chosen by
 * the id fixed at construction. Because the handlers are static, the stored activity is passed to
 * each one explicitly as the first argument, alongside the clicked view.
 */
package com.tornerex.diantu.ui.founds.carlife.circle;

import android.view.View;

public final class CarCircleClickListener implements View.OnClickListener {

    public final CarCircleActivity activity;

    public final int id;

    public CarCircleClickListener(CarCircleActivity carCircleActivity, int i) {
        this.id = i;
        this.activity = carCircleActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        CarCircleActivity carCircleActivity = this.activity;
        switch (i) {
            case 0:
                CarCircleActivity.onBackClick(carCircleActivity, view);
                return;
            // Id 1 reaches hidePromptOnClickTwo, which is a separate method from the default's
            // hidePromptOnClick, so the two ids are not interchangeable.
            case 1:
                CarCircleActivity.hidePromptOnClickTwo(carCircleActivity, view);
                return;
            case 2:
                CarCircleActivity.onGuideClick(carCircleActivity, view);
                return;
            case 3:
                CarCircleActivity.onCreateMenuClick(carCircleActivity, view);
                return;
            case 4:
                CarCircleActivity.onCreateClick(carCircleActivity, view);
                return;
            case 5:
                CarCircleActivity.onSearchClick(carCircleActivity, view);
                return;
            case 6:
                CarCircleActivity.openMyCarCircle(carCircleActivity, view);
                return;
            case 7:
                CarCircleActivity.onRefresh(carCircleActivity, view);
                return;
            // Any id outside 0 to 7, such as 8 or -1, reaches hidePromptOnClick.
            default:
                CarCircleActivity.hidePromptOnClick(carCircleActivity, view);
                return;
        }
    }
}
