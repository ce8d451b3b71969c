/*
 * Carries plain view clicks on DynamicDetailActivity's screen into one of thirty static handlers,
 * chosen by the integer type given when the listener is built. Each instance is bound to one
 * activity and one type, so every button or overlay needs its own instance; the clicked view is
 * forwarded untouched.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import android.view.View;

/** View click listener for DynamicDetailActivity; the type selects the handler. */
public final class DynamicDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch below; it is final, so pointing a view at another handler means creating
     * a new listener rather than changing this one.
     */
    public final int type;
    /**
     * Passed as the first argument of every handler, because the handlers are static and need the
     * owning activity.
     */
    public final DynamicDetailActivity activity;

    public DynamicDetailClickListener(DynamicDetailActivity dynamicDetailActivity, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 28 each map to exactly one handler; any value outside that range, not only
        // 29, reaches the default branch.
        switch (type) {
            case 0:
                DynamicDetailActivity.onSendFirstComment(activity, view);
                return;
            case 1:
                DynamicDetailActivity.onHideFirstCommentOverlay(activity, view);
                return;
            case 2:
                DynamicDetailActivity.onDismissFirstCommentMenu(activity, view);
                return;
            case 3:
                DynamicDetailActivity.onShowSoftKeyboard(activity, view);
                return;
            case 4:
                DynamicDetailActivity.onBackClick(activity, view);
                return;
            case 5:
                DynamicDetailActivity.onShowOverlay(activity, view);
                return;
            case 6:
                DynamicDetailActivity.onHideCommentOverlay(activity, view);
                return;
            case 7:
                DynamicDetailActivity.onHideCommentMenu(activity, view);
                return;
            case 8:
                DynamicDetailActivity.onShareSession(activity, view);
                return;
            case 9:
                DynamicDetailActivity.onShareTimeline(activity, view);
                return;
            case 10:
                DynamicDetailActivity.onShowMoreMenu(activity, view);
                return;
            case 11:
                DynamicDetailActivity.onDismissMoreMenu(activity, view);
                return;
            case 12:
                DynamicDetailActivity.onHideMoreMenu(activity, view);
                return;
            case 13:
                DynamicDetailActivity.onDynamicComplain(activity, view);
                return;
            case 14:
                DynamicDetailActivity.onBlockUserClick(activity, view);
                return;
            case 15:
                DynamicDetailActivity.onToggleEveryoneSee(activity, view);
                return;
            case 16:
                DynamicDetailActivity.onCloseClick(activity, view);
                return;
            case 17:
                DynamicDetailActivity.onCommentInputClick(activity, view);
                return;
            case 18:
                DynamicDetailActivity.onOpenAuthorPage(activity, view);
                return;
            case 19:
                DynamicDetailActivity.onOpenAuthorProfile(activity, view);
                return;
            case 20:
                DynamicDetailActivity.onLikeClick(activity, view);
                return;
            case 21:
                DynamicDetailActivity.onAttentionClick(activity, view);
                return;
            case 22:
                DynamicDetailActivity.onAttentionToggle(activity, view);
                return;
            case 23:
                DynamicDetailActivity.onRewardButtonClick(activity, view);
                return;
            case 24:
                DynamicDetailActivity.onRewardClick(activity, view);
                return;
            case 25:
                DynamicDetailActivity.onDismissSecondCommentMenu(activity, view);
                return;
            case 26:
                DynamicDetailActivity.onHideSecondCommentOverlay(activity, view);
                return;
            // The reward score handlers are not in score order: 27 runs the four handler, 28 the
            // one handler, the default the two handler, and the three handler lives in
            // DynamicDetailViewClickListener.
            case 27:
                DynamicDetailActivity.onRewardScoreFour(activity, view);
                return;
            case 28:
                DynamicDetailActivity.onRewardScoreOne(activity, view);
                return;
            // A mistyped or negative type lands here and runs onRewardScoreTwo instead of failing.
            default:
                DynamicDetailActivity.onRewardScoreTwo(activity, view);
                return;
        }
    }
}
