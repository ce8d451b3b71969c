/*
 * Adds three more click targets on DynamicDetailActivity, chosen by a final type, forwarding the
 * activity and the clicked view to a static handler.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import android.view.View;

/** Further view click listener for DynamicDetailActivity; the type selects the handler. */
public final class DynamicDetailViewClickListener implements View.OnClickListener {
    public final int type;
    public final DynamicDetailActivity activity;

    public DynamicDetailViewClickListener(DynamicDetailActivity dynamicDetailActivity, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DynamicDetailActivity.onGuideClick(activity, view);
                return;
            case 1:
                DynamicDetailActivity.onAdmireClick(activity, view);
                return;
            // Any type other than 0 and 1 runs onRewardScoreThree, the one score handler absent
            // from DynamicDetailClickListener's cases.
            default:
                DynamicDetailActivity.onRewardScoreThree(activity, view);
                return;
        }
    }
}
