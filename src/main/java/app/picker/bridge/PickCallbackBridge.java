/*
 * Adapts a pick result to an image-pick listener. A cancellation is reported as a CANCEL failure
 * when the listener can take failures; otherwise the list goes to onImagePickComplete, and a null
 * listener gets nothing.
 */
package app.picker.bridge;

import com.tornerex.diantu.ui.imagepicker.bean.PickerError;
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener;
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;

import pickcallback.PickResultCallback;

public final class PickCallbackBridge implements PickResultCallback {
    public final OnImagePickCompleteListener listener;

    public PickCallbackBridge(OnImagePickCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPickResult(ArrayList list, boolean isCancelation) {
        if (listener != null) {
            // A plain listener with no failure callback still gets onImagePickComplete on
            // cancellation, with whatever list was passed.
            if (isCancelation && listener instanceof OnImagePickCompleteListener2) {
                ((OnImagePickCompleteListener2) listener).onPickFailed(PickerError.CANCEL);
            } else {
                listener.onImagePickComplete(list);
            }
        }
    }
}
