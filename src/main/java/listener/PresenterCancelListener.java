package listener;

import android.content.DialogInterface;

import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter;

/**
 * The "stay" button of a picker presenter's leave-the-picker dialog (WeChatPresenter): it only
 * closes the dialog, and the picker stays open.
 */
public final class PresenterCancelListener implements DialogInterface.OnClickListener {
    public final IPickerPresenter presenter;
    public final int variant;

    public PresenterCancelListener(IPickerPresenter presenter, int variant) {
        this.presenter = presenter;
        this.variant = variant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
