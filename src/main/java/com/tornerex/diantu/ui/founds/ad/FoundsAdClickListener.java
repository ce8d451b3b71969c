/*
 * Routes clicks on views to one of thirty static handler methods on ad, car-circle, login,
 * connection, follow, score, shop, splash and graffiti screens. The handler is chosen by an
 * integer fixed at construction. The constructor keeps an untyped target and that id. onClick
 * casts the target to the type its case expects and passes it, with the clicked view, to the
 * handler. Both fields are final, so an instance always reaches the same handler, and a target
 * whose type does not match its id fails only when the click arrives, with a ClassCastException
 * from the cast.
 */
package com.tornerex.diantu.ui.founds.ad;

import android.view.View;
import android.widget.EditText;

import com.tornerex.diantu.ui.founds.carlife.circle.join.CarCircleJoinApplyActivity;
import com.tornerex.diantu.ui.founds.carlife.circle.join.CarCircleJoinApplyFragment;
import com.tornerex.diantu.ui.founds.carlife.circle.rules.CarCircleRulesActivity;
import com.tornerex.diantu.ui.founds.carlife.circle.users.admin.CarCircleAdminActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel.CarModelActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.PreviewVideoActivity;
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment;
import com.tornerex.diantu.ui.founds.founds.FoundsFragment;
import com.tornerex.diantu.ui.founds.scrawl.group.ScrawlGroupFragment;
import com.tornerex.diantu.ui.login.setpwd.SetPasswordSuccessActivity;
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity;
import com.tornerex.diantu.ui.personal.connect.ConnectOnlyPwdDialog;
import com.tornerex.diantu.ui.personal.connect.ConnectTestActivity;
import com.tornerex.diantu.ui.personal.connect.tcp.ConnectForgotPwdActivity;
import com.tornerex.diantu.ui.personal.connect.tips.ConnectTipsActivity;
import com.tornerex.diantu.ui.personal.device.DeviceActivity;
import com.tornerex.diantu.ui.personal.follow.FollowActivity;
import com.tornerex.diantu.ui.personal.follow.FollowFragment;
import com.tornerex.diantu.ui.personal.follow.newfans.NewFansActivity;
import com.tornerex.diantu.ui.personal.notification.BlacklistActivity;
import com.tornerex.diantu.ui.personal.score.ScoreActivity;
import com.tornerex.diantu.ui.personal.task.rules.ExpDetailsFragment;
import com.tornerex.diantu.ui.personal.task.rules.ExpRulesActivity;
import com.tornerex.diantu.ui.shop.order.list.OrderListFragment;
import com.tornerex.diantu.ui.splash.GuideFragment;
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiFigureModeDialog;
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiLayerSizeDialog;
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiMirrorModeDialog;

/* Shared click listener; the id selects which screen handler receives the click. */
public final class FoundsAdClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. Values 0 to 28 each name one handler, and any other value,
     * negatives included, falls through to the mirror-mode dialog handler.
     */
    public final int id;
    /**
     * Receiver handed to the chosen handler. It is stored as Object and cast only in onClick, so
     * its real type must match the id, for example a ConnectTestActivity for id 14.
     */
    public final Object target;

    /**
     * Nothing is checked here: any object and any id are accepted, and a mismatched pair still
     * compiles and is only detected by the cast when a click happens.
     */
    public FoundsAdClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    /**
     * Copies the two final fields into locals and runs exactly one handler. Every case ends in
     * return, so no case falls into the next.
     */
    @Override
    public final void onClick(View view) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdWebviewActivity.onCloseClick((AdWebviewActivity) obj, view);
                return;
            case 1:
                CarCircleJoinApplyActivity.onBackClick((CarCircleJoinApplyActivity) obj, view);
                return;
            case 2:
                CarCircleJoinApplyFragment.reloadApplyList((CarCircleJoinApplyFragment) obj, view);
                return;
            case 3:
                CarCircleRulesActivity.onBackClicked((CarCircleRulesActivity) obj, view);
                return;
            case 4:
                CarCircleAdminActivity.handleCloseClick((CarCircleAdminActivity) obj, view);
                return;
            case 5:
                CarModelActivity.onBackClick((CarModelActivity) obj, view);
                return;
            case 6:
                PreviewVideoActivity.onBackClick((PreviewVideoActivity) obj, view);
                return;
            case 7:
                CarLifeGroupFragment.onEmptyViewClick((CarLifeGroupFragment) obj, view);
                return;
            case 8:
                FoundsFragment.onSearchClick((FoundsFragment) obj, view);
                return;
            case 9:
                ScrawlGroupFragment.onEmptyViewClick((ScrawlGroupFragment) obj, view);
                return;
            case 10:
                SetPasswordSuccessActivity.navigateToLogin((SetPasswordSuccessActivity) obj, view);
                return;
            case 11:
                PreviewPhotoActivity.onBackClick((PreviewPhotoActivity) obj, view);
                return;
            // Ids 12 and 13 both call into ConnectOnlyPwdDialog, but 12 needs the dialog itself as
            // target while 13 needs an EditText, so the listeners for that dialog are built from
            // different objects.
            case 12:
                ConnectOnlyPwdDialog.cancelClick((ConnectOnlyPwdDialog) obj, view);
                return;
            case 13:
                // The one case whose target is cast to a type other than the class that owns the
                // handler; the EditText is passed directly to the static method.
                ConnectOnlyPwdDialog.clearText((EditText) obj, view);
                return;
            case 14:
                ConnectTestActivity.finishOnClick((ConnectTestActivity) obj, view);
                return;
            case 15:
                ConnectForgotPwdActivity.onBackClicked((ConnectForgotPwdActivity) obj, view);
                return;
            case 16:
                ConnectTipsActivity.onBackClicked((ConnectTipsActivity) obj, view);
                return;
            case 17:
                DeviceActivity.onCloseClick((DeviceActivity) obj, view);
                return;
            case 18:
                FollowActivity.onBackClicked((FollowActivity) obj, view);
                return;
            case 19:
                FollowFragment.onRetryLoad((FollowFragment) obj, view);
                return;
            case 20:
                NewFansActivity.onBackClick((NewFansActivity) obj, view);
                return;
            case 21:
                BlacklistActivity.onBackClick((BlacklistActivity) obj, view);
                return;
            case 22:
                ScoreActivity.onBackClick((ScoreActivity) obj, view);
                return;
            case 23:
                ExpDetailsFragment.onEmptyViewClicked((ExpDetailsFragment) obj, view);
                return;
            case 24:
                ExpRulesActivity.onBackButtonClick((ExpRulesActivity) obj, view);
                return;
            case 25:
                OrderListFragment.onEmptyViewClick((OrderListFragment) obj, view);
                return;
            case 26:
                GuideFragment.onStartClicked((GuideFragment) obj, view);
                return;
            case 27:
                GraffitiFigureModeDialog.onCancelButtonClick((GraffitiFigureModeDialog) obj, view);
                return;
            case 28:
                GraffitiLayerSizeDialog.onCloseClick((GraffitiLayerSizeDialog) obj, view);
                return;
            // Handles id 29 and every value outside 0 to 28. For example, an id of 40 or -1 also
            // casts the target to GraffitiMirrorModeDialog, so a stray id shows up as a
            // ClassCastException unless the target happens to be that dialog.
            default:
                GraffitiMirrorModeDialog.onCancelClicked((GraffitiMirrorModeDialog) obj, view);
                return;
        }
    }
}
