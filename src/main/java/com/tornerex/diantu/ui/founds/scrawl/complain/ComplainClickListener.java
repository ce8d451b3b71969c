/*
 * Dispatches clicks on the complaint screen to static ComplainActivity handlers for back, image
 * selection, submitting and eight reason choices. The kind fixed when the listener is built
 * decides which handler runs, so each view needs its own instance with its own kind.
 */
package com.tornerex.diantu.ui.founds.scrawl.complain;

import android.view.View;

public final class ComplainClickListener implements View.OnClickListener {
    public final int kind;
    public final ComplainActivity activity;

    public ComplainClickListener(ComplainActivity complainActivity, int i) {
        this.kind = i;
        this.activity = complainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 are back, select image and submit. Kinds 3 to 9 map to reasons 1 to 7,
        // so kind 5 calls onReason3Clicked. Kind 10 and any other unlisted value reach
        // onReason8Clicked.
        switch (this.kind) {
            case 0:
                ComplainActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                ComplainActivity.onSelectImageClicked(this.activity, view);
                return;
            case 2:
                ComplainActivity.onSubmitClicked(this.activity, view);
                return;
            case 3:
                ComplainActivity.onReason1Clicked(this.activity, view);
                return;
            case 4:
                ComplainActivity.onReason2Clicked(this.activity, view);
                return;
            case 5:
                ComplainActivity.onReason3Clicked(this.activity, view);
                return;
            case 6:
                ComplainActivity.onReason4Clicked(this.activity, view);
                return;
            case 7:
                ComplainActivity.onReason5Clicked(this.activity, view);
                return;
            case 8:
                ComplainActivity.onReason6Clicked(this.activity, view);
                return;
            case 9:
                ComplainActivity.onReason7Clicked(this.activity, view);
                return;
            default:
                ComplainActivity.onReason8Clicked(this.activity, view);
                return;
        }
    }
}
