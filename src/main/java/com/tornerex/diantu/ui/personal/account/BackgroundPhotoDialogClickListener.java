/*
 * Dispatches clicks inside BackgroundPhotoDialog to one of three static handlers on the dialog,
 * chosen by the code stored at construction. Each view gets its own instance, and the dialog
 * reference is passed on unchanged with the clicked view.
 */
package com.tornerex.diantu.ui.personal.account;

public final class BackgroundPhotoDialogClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final BackgroundPhotoDialog dialog;

    public BackgroundPhotoDialogClickListener(BackgroundPhotoDialog backgroundPhotoDialog, int i) {
        this.type = i;
        this.dialog = backgroundPhotoDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.type) {
            case 0:
                BackgroundPhotoDialog._init_$lambda$0(this.dialog, view);
                return;
            case 1:
                BackgroundPhotoDialog._init_$lambda$1(this.dialog, view);
                return;
            // Codes 0 and 1 are matched explicitly, and 2 and every other value reach
            // _init_$lambda$2.
            default:
                BackgroundPhotoDialog._init_$lambda$2(this.dialog, view);
                return;
        }
    }
}
