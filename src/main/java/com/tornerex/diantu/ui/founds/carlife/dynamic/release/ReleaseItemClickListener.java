/*
 * Forwards whole-item clicks from a BaseQuickAdapter list to one of four static handlers on
 * ReleaseDynamicActivity. The type fixed at construction selects the handler, so several lists on
 * that activity can share this class with different codes.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ReleaseItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Code 0 goes to onTopicItemClick, 1 to onSearchTopicItemClick and 2 to onPictureItemClick.
     * Code 3 and every unlisted value go to onCarModelItemClick.
     */
    public final int type;
    public final ReleaseDynamicActivity activity;

    public ReleaseItemClickListener(ReleaseDynamicActivity releaseDynamicActivity, int i) {
        this.type = i;
        this.activity = releaseDynamicActivity;
    }

    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        ReleaseDynamicActivity releaseDynamicActivity = this.activity;
        // The adapter, clicked view and position are passed on unchanged. Any lookup of the
        // clicked item by position happens in the handler.
        switch (i2) {
            case 0:
                ReleaseDynamicActivity.onTopicItemClick(releaseDynamicActivity, baseQuickAdapter, view, i);
                return;
            case 1:
                ReleaseDynamicActivity.onSearchTopicItemClick(releaseDynamicActivity, baseQuickAdapter, view, i);
                return;
            case 2:
                ReleaseDynamicActivity.onPictureItemClick(releaseDynamicActivity, baseQuickAdapter, view, i);
                return;
            default:
                ReleaseDynamicActivity.onCarModelItemClick(releaseDynamicActivity, baseQuickAdapter, view, i);
                return;
        }
    }
}
