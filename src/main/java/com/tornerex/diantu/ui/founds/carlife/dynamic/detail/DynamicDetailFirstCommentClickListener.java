/*
 * Ties a click on one first-level comment's view to a static DynamicDetailActivity handler,
 * passing the activity, the FirstCommentResponse fixed at construction and the clicked view.
 * Because both comment and type are final, one instance is needed per comment and action.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import android.view.View;

import com.tornerex.diantu.data.bean.response.FirstCommentResponse;

/** Click listener bound to a first-level comment; the type selects the handler. */
public final class DynamicDetailFirstCommentClickListener implements View.OnClickListener {
    public final int type;
    public final DynamicDetailActivity activity;
    public final FirstCommentResponse comment;

    public DynamicDetailFirstCommentClickListener(DynamicDetailActivity dynamicDetailActivity, FirstCommentResponse firstCommentResponse, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
        this.comment = firstCommentResponse;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1 and 2 reach onReplyFirstComment, onCopyFirstComment and
        // onFirstCommentComplain; every other value falls through to onFirstCommentDelete.
        switch (type) {
            case 0:
                DynamicDetailActivity.onReplyFirstComment(activity, comment, view);
                return;
            case 1:
                DynamicDetailActivity.onCopyFirstComment(activity, comment, view);
                return;
            case 2:
                DynamicDetailActivity.onFirstCommentComplain(activity, comment, view);
                return;
            default:
                DynamicDetailActivity.onFirstCommentDelete(activity, comment, view);
                return;
        }
    }
}
