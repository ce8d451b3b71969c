/*
 * Dispatches LiveData values to a static handler on one of many screens, so a single Observer
 * class serves eighteen activity and fragment event streams. The owning screen is stored as a
 * plain Object. On each change, the screen is cast to the class the selector names and passed to
 * that handler together with the value. Both casts happen per call. An instance built with the
 * wrong screen type, or observing a stream of the wrong value type, therefore fails with
 * ClassCastException on the first change rather than at construction.
 */
package com.tornerex.diantu.ui.device.animations;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.ClubResponse;
import com.tornerex.diantu.data.bean.response.FindCarModelRecord;
import com.tornerex.diantu.ui.founds.carlife.circle.search.CarCircleSearchActivity;
import com.tornerex.diantu.ui.founds.carlife.circle.users.CarCircleUsersActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel.CarModelActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.topic.DynamicTopicActivity;
import com.tornerex.diantu.ui.login.login.LoginActivity;
import com.tornerex.diantu.ui.message.MessageFragment;
import com.tornerex.diantu.ui.personal.account.AccountActivity;
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity;
import com.tornerex.diantu.ui.personal.connect.settings.ConnectSettingsActivity;
import com.tornerex.diantu.ui.personal.message.MessageActivity;
import com.tornerex.diantu.ui.personal.notification.BlacklistActivity;
import com.tornerex.diantu.ui.personal.safety.AccountSafetyActivity;
import com.tornerex.diantu.ui.personal.safety.verify.CancellationVerifyActivity;
import com.tornerex.diantu.ui.personal.settings.SettingsActivity;
import com.tornerex.diantu.ui.personal.task.TaskCenterActivity;
import com.tornerex.diantu.ui.shop.order.list.OrderListFragment;

public final class ActivityEventObserver implements Observer {
    /**
     * Decides both the screen class and the handler. For example, 6 casts the target to
     * LoginActivity and passes a String, while any number outside 0 to 16 treats the target as
     * OrderListFragment.
     */
    public final int selector;

    /**
     * The target comes first and the selector second; the target must be an instance of the class
     * the selector names.
     */
    public ActivityEventObserver(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    /**
     * Held as Object because its real type depends on the selector. This observer keeps a strong
     * reference to the screen for as long as the observer itself is reachable.
     */
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Case 1 expects a ClubResponse and cases 3 and 4 a FindCarModelRecord; every other case,
        // default included, expects a String. A null value passes any of these casts.
        switch (this.selector) {
            case 0:
                AddAnimationsActivity.onAddAnimationsEvent((AddAnimationsActivity) this.target, (String) obj);
                return;
            case 1:
                CarCircleSearchActivity.onClubResponse((CarCircleSearchActivity) this.target, (ClubResponse) obj);
                return;
            case 2:
                CarCircleUsersActivity.onCarCircleUsersEvent((CarCircleUsersActivity) this.target, (String) obj);
                return;
            case 3:
                CarModelActivity.onCarModelRecord((CarModelActivity) this.target, (FindCarModelRecord) obj);
                return;
            case 4:
                ReleaseDynamicActivity.onFindCarModelRecord((ReleaseDynamicActivity) this.target, (FindCarModelRecord) obj);
                return;
            case 5:
                DynamicTopicActivity.onDynamicTopicEvent((DynamicTopicActivity) this.target, (String) obj);
                return;
            case 6:
                LoginActivity.onLoginEvent((LoginActivity) this.target, (String) obj);
                return;
            case 7:
                MessageFragment.onMessageFragmentEvent((MessageFragment) this.target, (String) obj);
                return;
            case 8:
                AccountActivity.onAccountEvent((AccountActivity) this.target, (String) obj);
                return;
            case 9:
                PreviewPhotoActivity.onPreviewPhotoEvent((PreviewPhotoActivity) this.target, (String) obj);
                return;
            case 10:
                ConnectSettingsActivity.onConnectSettingsEvent((ConnectSettingsActivity) this.target, (String) obj);
                return;
            case 11:
                MessageActivity.onMessageEvent((MessageActivity) this.target, (String) obj);
                return;
            case 12:
                BlacklistActivity.onBlacklistEvent((BlacklistActivity) this.target, (String) obj);
                return;
            case 13:
                AccountSafetyActivity.onAccountSafetyEvent((AccountSafetyActivity) this.target, (String) obj);
                return;
            case 14:
                CancellationVerifyActivity.onCancellationVerifyEvent((CancellationVerifyActivity) this.target, (String) obj);
                return;
            case 15:
                SettingsActivity.onSettingsEvent((SettingsActivity) this.target, (String) obj);
                return;
            case 16:
                TaskCenterActivity.onTaskCenterEvent((TaskCenterActivity) this.target, (String) obj);
                return;
            // Taken by any selector not listed, so an out-of-range number fails on the
            // OrderListFragment cast unless the target really is one.
            default:
                OrderListFragment.onOrderListEvent((OrderListFragment) this.target, (String) obj);
                return;
        }
    }
}
