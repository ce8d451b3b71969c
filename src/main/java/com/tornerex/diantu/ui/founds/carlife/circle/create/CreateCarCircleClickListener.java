/*
 * Sends clicks on CreateCarCircleActivity views to one of three static handlers chosen by the
 * constructor's id: 0 calls onSubmitClick, 1 calls onBackClick, and any other value calls
 * onSelectImageClick.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create;

import android.view.View;

public final class CreateCarCircleClickListener implements View.OnClickListener {

    public final CreateCarCircleActivity activity;

    public final int id;

    public CreateCarCircleClickListener(CreateCarCircleActivity createCarCircleActivity, int i) {
        this.id = i;
        this.activity = createCarCircleActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        CreateCarCircleActivity createCarCircleActivity = this.activity;
        switch (i) {
            case 0:
                CreateCarCircleActivity.onSubmitClick(createCarCircleActivity, view);
                return;
            case 1:
                CreateCarCircleActivity.onBackClick(createCarCircleActivity, view);
                return;
            // Ids 2 and up, and negatives, all land here, so image selection is the fallback for
            // any unlisted id.
            default:
                CreateCarCircleActivity.onSelectImageClick(createCarCircleActivity, view);
                return;
        }
    }
}
