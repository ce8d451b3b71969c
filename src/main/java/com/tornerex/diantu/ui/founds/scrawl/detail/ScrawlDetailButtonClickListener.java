/*
 * Routes clicks from the scrawl detail screen's buttons to static ScrawlDetailActivity handlers.
 * These cover navigation, sharing, likes, collecting, following, comments, download, unlocking,
 * emoji, rewards, input, voice and device sending. Each instance holds one activity and a kind
 * fixed at construction, and onClick reads only those two fields, so an instance behaves the same
 * on every click.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.view.View;

public final class ScrawlDetailButtonClickListener implements View.OnClickListener {
    public final ScrawlDetailActivity activity;
    /**
     * Index into the switch below: values 0 to 18 each select a distinct handler, and any other
     * value selects the close handler.
     */
    public final int kind;

    public ScrawlDetailButtonClickListener(ScrawlDetailActivity scrawlDetailActivity, int i) {
        this.kind = i;
        this.activity = scrawlDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        ScrawlDetailActivity scrawlDetailActivity = this.activity;
        // The handler follows the case number, e.g. kind 8 calls onSendCommentClick and kind 9
        // calls onDownloadClick. Kind 19, a larger value or a negative kind falls through to
        // onCloseClick rather than being rejected, so a mistyped kind runs the close handler
        // instead of throwing.
        switch (kind) {
            case 0:
                ScrawlDetailActivity.onBackClick(scrawlDetailActivity, view);
                return;
            case 1:
                ScrawlDetailActivity.onShareClick(scrawlDetailActivity, view);
                return;
            case 2:
                ScrawlDetailActivity.onLikeClick(scrawlDetailActivity, view);
                return;
            case 3:
                ScrawlDetailActivity.onCollectClick(scrawlDetailActivity, view);
                return;
            case 4:
                ScrawlDetailActivity.onFollowClick(scrawlDetailActivity, view);
                return;
            case 5:
                // Second-comment actions under kinds 5 and 6 receive only the activity and view,
                // since this listener carries no comment object.
                ScrawlDetailActivity.onSecondCommentClick3(scrawlDetailActivity, view);
                return;
            case 6:
                ScrawlDetailActivity.onSecondCommentReplyClick(scrawlDetailActivity, view);
                return;
            case 7:
                ScrawlDetailActivity.onAvatarClick(scrawlDetailActivity, view);
                return;
            case 8:
                ScrawlDetailActivity.onSendCommentClick(scrawlDetailActivity, view);
                return;
            case 9:
                ScrawlDetailActivity.onDownloadClick(scrawlDetailActivity, view);
                return;
            case 10:
                ScrawlDetailActivity.onMoreClick(scrawlDetailActivity, view);
                return;
            case 11:
                ScrawlDetailActivity.onUnlockClick(scrawlDetailActivity, view);
                return;
            case 12:
                ScrawlDetailActivity.onEmojiClick(scrawlDetailActivity, view);
                return;
            case 13:
                ScrawlDetailActivity.onRewardViewClick(scrawlDetailActivity, view);
                return;
            case 14:
                ScrawlDetailActivity.onCommentButtonClick(scrawlDetailActivity, view);
                return;
            case 15:
                ScrawlDetailActivity.onInputClick(scrawlDetailActivity, view);
                return;
            case 16:
                ScrawlDetailActivity.onVoiceClick(scrawlDetailActivity, view);
                return;
            case 17:
                ScrawlDetailActivity.onCommentListClick(scrawlDetailActivity, view);
                return;
            case 18:
                ScrawlDetailActivity.onDeviceSendClick(scrawlDetailActivity, view);
                return;
            default:
                ScrawlDetailActivity.onCloseClick(scrawlDetailActivity, view);
                return;
        }
    }
}
