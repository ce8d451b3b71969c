/*
 * Handles clicks on child views inside DynamicCommentFragment's list items, sending the adapter,
 * child view and item position to one of two static fragment handlers picked by the final type.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

/** Item child click listener for DynamicCommentFragment; the type selects the handler. */
public final class DynamicCommentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final DynamicCommentFragment fragment;

    public DynamicCommentItemChildClickListener(DynamicCommentFragment dynamicCommentFragment, int i) {
        this.type = i;
        this.fragment = dynamicCommentFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 0 goes to onFirstCommentChildClick; every other value goes to
        // requestSecondCommentPage with the same three arguments.
        switch (type) {
            case 0:
                DynamicCommentFragment.onFirstCommentChildClick(fragment, adapter, view, position);
                return;
            default:
                DynamicCommentFragment.requestSecondCommentPage(fragment, adapter, view, position);
                return;
        }
    }
}
