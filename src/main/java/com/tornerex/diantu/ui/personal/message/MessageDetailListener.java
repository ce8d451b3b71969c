/*
 * Connects MessageDetailActivity to two list events at once: a swipe-to-refresh pull and a long
 * press on an adapter item. Both are forwarded to the activity's static handlers with no state
 * beyond the activity reference.
 */
package com.tornerex.diantu.ui.personal.message;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class MessageDetailListener implements BaseQuickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final MessageDetailActivity activity;
    @Override
    public final void onRefresh() {
        MessageDetailActivity.onSwipeRefresh(this.activity);
    }

    public MessageDetailListener(MessageDetailActivity messageDetailActivity) {
        this.activity = messageDetailActivity;
    }

    @Override
    public final boolean onLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return MessageDetailActivity.onItemLongClick(this.activity, baseQuickAdapter, view, i);
    }
}
