/*
 * Click listener whose only state is a selector; it calls static handlers that take just the
 * clicked view. It serves several screens: device connect, car circle join, car model, dynamic
 * detail and release, personal connect, the local gallery dialog and both speech interaction
 * screens. Sixteen handlers are reachable: selectors 0 to 14 each have one, and the default covers
 * everything else.
 */
package com.tornerex.diantu.ui.device.connect;

import android.view.View;

import com.tornerex.diantu.ui.founds.carlife.circle.join.CarCircleJoinApplyActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel.CarModelActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity;
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicActivity;
import com.tornerex.diantu.ui.personal.connect.ConnectActivity;
import com.tornerex.diantu.ui.personal.gallery.LocalDialog;
import com.tornerex.diantu.ui.speech.SpeechInteractiveActivity;
import com.tornerex.diantu.ui.speech.SpeechInteractiveNewActivity;

public final class DeviceConnectStaticClickListener implements View.OnClickListener {
    // selects the static handler that receives the click
    public final int $kind;

    /**
     * The selector is the only state, so instances built with the same value behave identically
     * and can be shared between views.
     */
    public DeviceConnectStaticClickListener(int i) {
        this.$kind = i;
    }

    @Override
    public final void onClick(View view) {
        // Handlers receive only the view, so any screen state they use has to be reached through
        // that view, such as its context, or held outside this listener.
        switch (this.$kind) {
            case 0:
                DeviceConnectActivity.dispatchInitConnectView20(view);
                return;
            case 1:
                DeviceConnectActivity.dispatchInitConnectDialog7(view);
                return;
            case 2:
                CarCircleJoinApplyActivity.dispatchInitView1(view);
                return;
            case 3:
                CarModelActivity.dispatchUserVisibleHint(view);
                return;
            case 4:
                DynamicDetailActivity.dispatchInitView10(view);
                return;
            case 5:
                DynamicDetailActivity.dispatchInitView11(view);
                return;
            case 6:
                ReleaseDynamicActivity.dispatchInitData(view);
                return;
            case 7:
                ConnectActivity.dispatchApplyData500(view);
                return;
            case 8:
                ConnectActivity.dispatchApplyData501(view);
                return;
            case 9:
                LocalDialog.dispatchInitData(view);
                return;
            case 10:
                SpeechInteractiveActivity.dispatchInitView(view);
                return;
            case 11:
                SpeechInteractiveActivity.dispatchInitView2(view);
                return;
            case 12:
                SpeechInteractiveActivity.dispatchInitData19(view);
                return;
            case 13:
                SpeechInteractiveNewActivity.dispatchViewClick(view);
                return;
            case 14:
                SpeechInteractiveNewActivity.dispatchViewClick2(view);
                return;
            // 15 and any value outside 0 to 14 end up here.
            default:
                SpeechInteractiveNewActivity.dispatchViewClick3(view);
                return;
        }
    }
}
