/*
 * Runnable that holds a BaseActivity and shows one of its dialogs when run: type 0 the
 * screen-casting dialog, any other type the loading dialog.
 */
package com.ixdarex.czh.common.base.view;

public final class ActivityTask implements Runnable {
    // Selects which BaseActivity callback run() invokes.
    public final int type;
    public final BaseActivity activity;

    public ActivityTask(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                BaseActivity.showScreenCastingDialog(this.activity);
                return;
            default:
                BaseActivity.showLoadingDialogNow(this.activity);
                return;
        }
    }
}
