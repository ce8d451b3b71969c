/*
 * Passes an item-child click from a BaseQuickAdapter list to a static TopicUserActivity method,
 * with the adapter, clicked view and position unchanged. The int given at construction chooses
 * which handler runs.
 */
package com.tornerex.diantu.ui.founds.topic.user;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class TopicUserItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final int switch_field;

    public final TopicUserActivity activity;

    public TopicUserItemClickListener(TopicUserActivity activity, int i) {
        this.switch_field = i;
        this.activity = activity;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Selector 0 uses onViewCreated$lambda$1$lambda$0; 1, -1 or any other value uses
        // onViewCreated$lambda$2.
        switch (this.switch_field) {
            case 0:
                TopicUserActivity.onViewCreated$lambda$1$lambda$0(this.activity, baseQuickAdapter, view, i);
                return;
            default:
                TopicUserActivity.onViewCreated$lambda$2(this.activity, baseQuickAdapter, view, i);
                return;
        }
    }
}
