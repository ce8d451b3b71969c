/*
 * Forwards a view click, together with the activity captured at construction, to one of
 * twenty-nine static handlers picked by a fixed integer. The action and activity are final, so
 * each instance always calls the same handler. Creating several instances with different numbers
 * lets one class serve many controls.
 */
package com.tornerex.diantu.ui.device.detail;

import android.view.View;

/** @noinspection all*/
public final class DeviceDetailViewClickListener implements View.OnClickListener {
    // Selects which activity click handler is invoked.
    public final int action;
    /**
     * Handed to the chosen handler as its first argument, ahead of the clicked view.
     */
    public final DeviceDetailActivity activity;

    public DeviceDetailViewClickListener(DeviceDetailActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Several handlers share a purpose under different numeric suffixes; for example, cases 5
        // and 9 both move to the next item. So the action value, not the name, decides which
        // variant runs. Any value above 27 or below 0 goes to the default initialize handler.
        // Renumbering a case rewires whichever control was built with that number.
        switch (action) {
            case 0: DeviceDetailActivity$initData$9.dispatchNotifyDataSetChanged144(activity, view); return;
            case 1: DeviceDetailActivity.dispatchRevokeAuth50(activity, view); return;
            case 2: DeviceDetailActivity.dispatchShowDisconnectDialog7(activity, view); return;
            case 3: DeviceDetailActivity.dispatchShowPlaylistDialog18(activity, view); return;
            case 4: DeviceDetailActivity.dispatchDisconnect5(activity, view); return;
            case 5: DeviceDetailActivity.dispatchMoveToNext30(activity, view); return;
            case 6: DeviceDetailActivity.dispatchStopExecution12(activity, view); return;
            case 7: DeviceDetailActivity.dispatchChangeBrightness15(activity, view); return;
            case 8: DeviceDetailActivity.dispatchMoveToPrevious66(activity, view); return;
            case 9: DeviceDetailActivity.dispatchMoveToNext23(activity, view); return;
            case 10: DeviceDetailActivity.dispatchMoveToPrevious48(activity, view); return;
            case 11: DeviceDetailActivity.dispatchResumeExecution6(activity, view); return;
            case 12: DeviceDetailActivity.dispatchShowPlaylistDialog121(activity, view); return;
            case 13: DeviceDetailActivity.dispatchMoveToPrevious116(activity, view); return;
            case 14: DeviceDetailActivity.dispatchResumeExecution21(activity, view); return;
            case 15: DeviceDetailActivity.dispatchStopExecution133(activity, view); return;
            case 16: DeviceDetailActivity.dispatchCloseConnectForm102(activity, view); return;
            case 17: DeviceDetailActivity.dispatchCloseConnectForm51(activity, view); return;
            case 18: DeviceDetailActivity.dispatchRevokeAuth40(activity, view); return;
            case 19: DeviceDetailActivity.dispatchRestartApp37(activity, view); return;
            case 20: DeviceDetailActivity.dispatchConnect39(activity, view); return;
            case 21: DeviceDetailActivity.dispatchResumeExecution7(activity, view); return;
            case 22: DeviceDetailActivity.onInitializeClick(activity, view); return;
            case 23: DeviceDetailActivity.onScanClick(activity, view); return;
            case 24: DeviceDetailActivity.onInitializeSelected2(activity, view); return;
            case 25: DeviceDetailActivity.onLaunchInitializeConfirm(activity, view); return;
            case 26: DeviceDetailActivity.onActionButtonTap(activity, view); return;
            case 27: DeviceDetailActivity.onCloseButtonPress(activity, view); return;
            default: DeviceDetailActivity.onDispatchInitialize(activity, view); return;
        }
    }
}
