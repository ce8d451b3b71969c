/*
 * Mirrors the first-level comment listener for second-level comments: a click is forwarded with
 * the activity, the SecondCommentResponse bound at construction and the clicked view to a static
 * handler picked by the final type.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import android.view.View;

import com.tornerex.diantu.data.bean.response.SecondCommentResponse;

/** Click listener bound to a second-level comment; the type selects the handler. */
public final class DynamicDetailSecondCommentClickListener implements View.OnClickListener {
    public final int type;
    public final DynamicDetailActivity activity;
    /**
     * Fixed for the listener's lifetime, so each comment row and action needs its own instance.
     */
    public final SecondCommentResponse comment;

    public DynamicDetailSecondCommentClickListener(DynamicDetailActivity dynamicDetailActivity, SecondCommentResponse secondCommentResponse, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
        this.comment = secondCommentResponse;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DynamicDetailActivity.onReplySecondComment(activity, comment, view);
                return;
            case 1:
                DynamicDetailActivity.onCopySecondComment(activity, comment, view);
                return;
            case 2:
                DynamicDetailActivity.onSecondCommentComplain(activity, comment, view);
                return;
            // 0, 1 and 2 reach onReplySecondComment, onCopySecondComment and
            // onSecondCommentComplain; any other type, including an out-of-range one, reaches
            // onSecondCommentDelete.
            default:
                DynamicDetailActivity.onSecondCommentDelete(activity, comment, view);
                return;
        }
    }
}
