/*
 * LiveData observer that forwards each emitted value to one BaseActivity handler chosen by type.
 * Types 0–3 expect a String and any other type an Integer, so it must observe data of the matching
 * kind.
 */
package com.ixdarex.czh.common.base.view;

import androidx.lifecycle.Observer;

public final class ActivityObserver implements Observer {
    // Selects which BaseActivity callback onChanged() invokes.
    public final int type;
    public final BaseActivity activity;

    public ActivityObserver(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any type other than 0–5 falls through to handleDialogToast; a value of the wrong class
        // fails its cast with ClassCastException.
        switch (this.type) {
            case 0:
                BaseActivity$getViewModel$2$1.handleShowLoadingDialog(this.activity, (String) obj);
                return;
            case 1:
                BaseActivity$getViewModel$2$1.handleShowToast(this.activity, (String) obj);
                return;
            case 2:
                BaseActivity$getViewModel$2$1.finishSendingScreen(this.activity, (String) obj);
                return;
            case 3:
                BaseActivity.notifyOverSize(this.activity, (String) obj);
                return;
            case 4:
                BaseActivity.handleDeviceError(this.activity, (Integer) obj);
                return;
            case 5:
                BaseActivity.handleTimerLoading(this.activity, (Integer) obj);
                return;
            default:
                BaseActivity.handleDialogToast(this.activity, (Integer) obj);
                return;
        }
    }
}
