/*
 * Runs one of twenty-four callbacks against the activity passed to the constructor, choosing the
 * callback by an integer fixed at construction. Both fields are final, so each instance invokes
 * the same callback every time run() is called.
 */
package com.tornerex.diantu.ui.device.detail;

/** @noinspection all*/
public final class DeviceDetailRunnable implements Runnable {
    // Selects which activity callback this runnable invokes.
    public final int action;
    /**
     * Passed unchanged as the only argument to whichever static callback the action selects. run()
     * does not check it for null.
     */
    public final DeviceDetailActivity activity;

    public DeviceDetailRunnable(DeviceDetailActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cases 0 to 22 map one-to-one to callbacks. Every other value, such as 23 or -1, reaches
        // the default, which calls the handler on the password-dialog class. Several targets live
        // on classes other than DeviceDetailActivity, yet each takes the same single activity
        // argument.
        switch (action) {
            case 0: DeviceDetailActivity$initData$23.dispatchHandleConnectCode81(activity); return;
            case 1: DeviceDetailActivity.onDataRefreshed(activity); return;
            case 2: DeviceDetailActivity.dispatchInitData49(activity); return;
            case 3: DeviceDetailActivity.onShowConnectDialogClick(activity); return;
            case 4: DeviceDetailActivity.onConnectClick2(activity); return;
            case 5: DeviceDetailActivity.onConnecting(activity); return;
            case 6: DeviceDetailActivity.onForgetDeviceClick(activity); return;
            case 7: DeviceDetailActivity.dispatchInitData52(activity); return;
            case 8: DeviceDetailActivity.dispatchRefreshPlaylist63(activity); return;
            case 9: DeviceDetailActivity.dispatchInitData56(activity); return;
            case 10: DeviceDetailActivity.dispatchInitData59(activity); return;
            case 11: DeviceDetailActivity.dispatchSetDefaultSuccess324(activity); return;
            case 12: DeviceDetailActivity.dispatchHandleConnectCode74(activity); return;
            case 13: DeviceDetailActivity.dispatchHandleConnectCode28(activity); return;
            case 14: DeviceDetailActivity.dispatchHandleConnectCode42(activity); return;
            case 15: DeviceDetailActivity.dispatchChangeLights14(activity); return;
            case 16: DeviceDetailActivity.dispatchSwitchDisplay143(activity); return;
            case 17: DeviceDetailActivity$connectGatt$1.dispatchRestDevice140(activity); return;
            case 18: DeviceDetailActivity$connectGatt$1.dispatchSetDeviceUnDefault32(activity); return;
            case 19: DeviceDetailActivity$connectGatt$1.onVisualizeClick(activity); return;
            case 20: DeviceDetailActivity$connectGatt$1.handleGattCallback(activity); return;
            case 21: DeviceDetailActivity$networkCallback$1.withDevice(activity); return;
            case 22: DeviceDetailActivity$networkCallback$1.onDeviceReconnectClick(activity); return;
            default: DeviceDetailActivity$showConnectOnlyPwdDialog$1$1$1.onDeviceFindClick(activity); return;
        }
    }
}
