/*
 * Sends view clicks to one of four static handlers on DynamicTopicActivity, picked by the type
 * code set at construction. The clicked View is handed to the handler unchanged.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.topic;

import android.view.View;

public final class DynamicTopicClickListener implements View.OnClickListener {
    /**
     * Code 0 calls onBackClick. Codes 1 and 2 reach two separate hide handlers,
     * hideDynamicDialogOnBackdrop and hideDynamicDialogOnCancel. Code 3 and any other value call
     * onDeleteDynamicClick.
     */
    public final int type;
    public final DynamicTopicActivity activity;

    public DynamicTopicClickListener(DynamicTopicActivity dynamicTopicActivity, int i) {
        this.type = i;
        this.activity = dynamicTopicActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        DynamicTopicActivity dynamicTopicActivity = this.activity;
        switch (i) {
            case 0:
                DynamicTopicActivity.onBackClick(dynamicTopicActivity, view);
                return;
            case 1:
                DynamicTopicActivity.hideDynamicDialogOnBackdrop(dynamicTopicActivity, view);
                return;
            case 2:
                DynamicTopicActivity.hideDynamicDialogOnCancel(dynamicTopicActivity, view);
                return;
            default:
                DynamicTopicActivity.onDeleteDynamicClick(dynamicTopicActivity, view);
                return;
        }
    }
}
