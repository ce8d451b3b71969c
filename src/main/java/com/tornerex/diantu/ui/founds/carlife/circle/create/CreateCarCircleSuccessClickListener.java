/*
 * Two-way click dispatcher for CreateCarCircleSuccessActivity. Id 0 calls onDoneClick, and any
 * other id calls onViewCircleClick, each with the activity and the clicked view.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create;

import android.view.View;

public final class CreateCarCircleSuccessClickListener implements View.OnClickListener {

    public final CreateCarCircleSuccessActivity activity;

    public final int id;

    public CreateCarCircleSuccessClickListener(CreateCarCircleSuccessActivity createCarCircleSuccessActivity, int i) {
        this.id = i;
        this.activity = createCarCircleSuccessActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        CreateCarCircleSuccessActivity createCarCircleSuccessActivity = this.activity;
        switch (i) {
            case 0:
                CreateCarCircleSuccessActivity.onDoneClick(createCarCircleSuccessActivity, view);
                return;
            // Every id except 0, including negatives, takes this branch.
            default:
                CreateCarCircleSuccessActivity.onViewCircleClick(createCarCircleSuccessActivity, view);
                return;
        }
    }
}
