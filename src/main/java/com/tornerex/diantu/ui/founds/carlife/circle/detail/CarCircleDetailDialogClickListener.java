/*
 * Routes a dialog button tap to a static handler on one of thirteen screens, picked by a type
 * code, and passes that screen, a stored index and the tapped action. The target is kept as Object
 * and cast only when the tap arrives, so one class serves both activities and fragments across the
 * app.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail;

import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked.DynamicLikedFragment;
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward.DynamicRewardFragment;
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment;
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity;
import com.tornerex.diantu.ui.founds.search.user.SearchResultUserFragment;
import com.tornerex.diantu.ui.founds.topic.user.TopicUserActivity;
import com.tornerex.diantu.ui.graffiti.graffiti.GraffitiFragment;
import com.tornerex.diantu.ui.personal.account.AccountActivity;
import com.tornerex.diantu.ui.personal.follow.FollowFragment;
import com.tornerex.diantu.ui.personal.follow.newfans.NewFansActivity;
import com.tornerex.diantu.ui.personal.likes.LikesActivity;
import com.tornerex.diantu.ui.speech.playlist.PlayListActivity;
import com.tornerex.library.commondialog.HisignDialog;
import com.tornerex.library.commondialog.HisignDialogAction;

public final class CarCircleDetailDialogClickListener implements HisignDialogAction.ActionListener {
    /**
     * Chooses both the cast applied to target and the handler. Codes 0 to 11 each have a case, and
     * any other value, including a negative one, goes to PlayListActivity.
     */
    public final int type;
    /**
     * Must be an instance of the class that matches type. Otherwise the cast in onClick throws
     * ClassCastException when the user taps, not when the listener is built.
     */
    public final Object target;
    /**
     * Passed through unchanged as the second argument of every handler.
     */
    public final int index;

    /**
     * The argument order differs from the field order: the first int is the index and the second
     * is the type. For example, new CarCircleDetailDialogClickListener(3, 9, followFragment) later
     * calls FollowFragment.onIndexedDialogAction(followFragment, 3, dialog, which).
     */
    public CarCircleDetailDialogClickListener(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.index = i;
    }

    @Override // com.tornerex.library.commondialog.HisignDialogAction.ActionListener
    public final void onClick(HisignDialog hisignDialog, int i) {
        switch (this.type) {
            case 0:
                CarCircleDetailActivity.onIndexedDialogAction((CarCircleDetailActivity) this.target, this.index, hisignDialog, i);
                return;
            case 1:
                DynamicLikedFragment.confirmCancelAttention((DynamicLikedFragment) this.target, this.index, hisignDialog, i);
                return;
            case 2:
                DynamicRewardFragment.onIndexedDialogAction((DynamicRewardFragment) this.target, this.index, hisignDialog, i);
                return;
            case 3:
                CarLifeGroupFragment.onIndexedDialogAction((CarLifeGroupFragment) this.target, this.index, hisignDialog, i);
                return;
            case 4:
                ScrawlDetailActivity.onIndexedDialogAction((ScrawlDetailActivity) this.target, this.index, hisignDialog, i);
                return;
            case 5:
                SearchResultUserFragment.onIndexedDialogAction((SearchResultUserFragment) this.target, this.index, hisignDialog, i);
                return;
            case 6:
                TopicUserActivity.onIndexedDialogAction((TopicUserActivity) this.target, this.index, hisignDialog, i);
                return;
            case 7:
                GraffitiFragment.onIndexedDialogAction((GraffitiFragment) this.target, this.index, hisignDialog, i);
                return;
            case 8:
                AccountActivity.onIndexedDialogAction((AccountActivity) this.target, this.index, hisignDialog, i);
                return;
            case 9:
                FollowFragment.onIndexedDialogAction((FollowFragment) this.target, this.index, hisignDialog, i);
                return;
            case 10:
                NewFansActivity.onIndexedDialogAction((NewFansActivity) this.target, this.index, hisignDialog, i);
                return;
            case 11:
                LikesActivity.onIndexedDialogAction((LikesActivity) this.target, this.index, hisignDialog, i);
                return;
            // Type 12 and every other unmatched code land here, so a wrong code paired with a
            // target that is not a PlayListActivity fails at this cast.
            default:
                PlayListActivity.onIndexedDialogAction((PlayListActivity) this.target, this.index, hisignDialog, i);
                return;
        }
    }
}
