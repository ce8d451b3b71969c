/*
 * Runnable that hands its stored text to one of three BaseActivity handlers when run, chosen by
 * type.
 */
package com.ixdarex.czh.common.base.view;

public final class ActivityTextTask implements Runnable {
    // Selects which BaseActivity callback run() invokes.
    public final int type;
    public final BaseActivity activity;
    public final String text;

    /**
     * This two-argument form always fixes type 2, so run() shows the non-cancellable dialog with
     * the text.
     */
    public ActivityTextTask(BaseActivity activity, String text) {
        this.type = 2;
        this.activity = activity;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.text;
        switch (this.type) {
            case 0:
                BaseActivity$getViewModel$2$1$2.handleErrorMessage(this.activity, str);
                return;
            case 1:
                BaseActivity.showOrUpdateProgressDialog(this.activity, str);
                return;
            default:
                BaseActivity.showCantCancelDialogWithText(this.activity, str);
                return;
        }
    }

    /**
     * Use this form for type 0 (error message) or 1 (progress dialog); any other value behaves
     * like type 2.
     */
    public ActivityTextTask(String text, BaseActivity activity, int type) {
        this.type = type;
        this.text = text;
        this.activity = activity;
    }
}
