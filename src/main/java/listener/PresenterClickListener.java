package listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.tornerex.diantu.ui.imagepicker.activity.PBaseLoaderFragment;
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter;

/**
 * The picker presenters' dialog buttons. Variants 1 and 3 confirm leaving the picker (target is the
 * picker activity, which finishes); variants 2 and 4 are the photo / video choice before the camera
 * opens (target is the picker page: item 0 takes a photo, item 1 a video).
 */
public final class PresenterClickListener implements DialogInterface.OnClickListener {
    public final IPickerPresenter presenter;
    public final Object target;
    public final int variant;

    public PresenterClickListener(IPickerPresenter presenter, Object target, int variant) {
        this.presenter = presenter;
        this.target = target;
        this.variant = variant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 1:
            case 3:
                dialog.dismiss();
                ((Activity) target).finish();
                return;
            default:
                dialog.dismiss();
                if (which == 0) {
                    ((PBaseLoaderFragment) target).openCamera();
                } else {
                    ((PBaseLoaderFragment) target).openVideoCamera();
                }
        }
    }
}
