/*
 * Turns plain view clicks into calls on one of eighteen static handlers of ReleaseDynamicActivity.
 * The handler is chosen by the type code given when the listener is built, and the clicked View is
 * passed straight through. One instance per button with its own code lets a single class stand in
 * for many separate click callbacks. No cast is done, so every code reaches some handler.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release;

import android.view.View;

public final class ReleaseViewClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 16 each select their own case. Code 17 and every value outside 0 to 16 fall to
     * onPublishAreaCityClick, so an unlisted code still runs that handler rather than doing
     * nothing.
     */
    public final int type;
    public final ReleaseDynamicActivity activity;

    public ReleaseViewClickListener(ReleaseDynamicActivity releaseDynamicActivity, int i) {
        this.type = i;
        this.activity = releaseDynamicActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ReleaseDynamicActivity releaseDynamicActivity = this.activity;
        // Example: a listener built with 7 calls onSubmitClick on each click, and one built with
        // 12 calls takePhotoForResult.
        switch (i) {
            case 0:
                ReleaseDynamicActivity.onBackClick(releaseDynamicActivity, view);
                return;
            case 1:
                ReleaseDynamicActivity.showTopicPanel(releaseDynamicActivity, view);
                return;
            case 2:
                ReleaseDynamicActivity.onClearChosenTopicsClick(releaseDynamicActivity, view);
                return;
            case 3:
                ReleaseDynamicActivity.onCloseTopicPanelClick(releaseDynamicActivity, view);
                return;
            case 4:
                ReleaseDynamicActivity.clearTopicSearchText(releaseDynamicActivity, view);
                return;
            case 5:
                ReleaseDynamicActivity.onTopicConfirmClick(releaseDynamicActivity, view);
                return;
            case 6:
                ReleaseDynamicActivity.onGuideClick(releaseDynamicActivity, view);
                return;
            case 7:
                ReleaseDynamicActivity.onSubmitClick(releaseDynamicActivity, view);
                return;
            case 8:
                ReleaseDynamicActivity.onLocateClick(releaseDynamicActivity, view);
                return;
            case 9:
                ReleaseDynamicActivity.openCarModelPage(releaseDynamicActivity, view);
                return;
            // Codes 10 and 11 reach two different handlers, as do 14 and 15. Swapping either pair
            // changes which method runs for a button.
            case 10:
                ReleaseDynamicActivity.hideMediaPanel(releaseDynamicActivity, view);
                return;
            case 11:
                ReleaseDynamicActivity.dismissMediaPanel(releaseDynamicActivity, view);
                return;
            case 12:
                ReleaseDynamicActivity.takePhotoForResult(releaseDynamicActivity, view);
                return;
            case 13:
                ReleaseDynamicActivity.onAddMediaClick(releaseDynamicActivity, view);
                return;
            case 14:
                ReleaseDynamicActivity.hideLocationPanel(releaseDynamicActivity, view);
                return;
            case 15:
                ReleaseDynamicActivity.dismissLocationPanel(releaseDynamicActivity, view);
                return;
            case 16:
                ReleaseDynamicActivity.onPublishAreaAllClick(releaseDynamicActivity, view);
                return;
            // Reached for 17 and for any value the cases above do not list.
            default:
                ReleaseDynamicActivity.onPublishAreaCityClick(releaseDynamicActivity, view);
                return;
        }
    }
}
