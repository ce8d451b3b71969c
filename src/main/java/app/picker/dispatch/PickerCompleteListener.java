/*
 * Receives the outcome of an image pick and routes it by the kind code given at construction, 0
 * for the multi-image crop screen and any other value for the multi-image picker screen. On
 * success, either kind passes the picked list to ImageResultSink. On failure, the stored activity
 * is cast to the screen type that matches the kind. The error code becomes that screen's result,
 * the screen finishes and PickerUtil is reset. The kind and the activity must agree, or the cast
 * in onPickFailed throws ClassCastException.
 */
package app.picker.dispatch;

import com.tornerex.diantu.ui.imagepicker.activity.base.BaseImagePickerActivity;
import com.tornerex.diantu.ui.imagepicker.activity.crop.MultiImageCropActivity;
import com.tornerex.diantu.ui.imagepicker.activity.multi.MultiImagePickerActivity;
import com.tornerex.diantu.ui.imagepicker.bean.PickerError;
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;

import pickerutil.PickerUtil;

public final class PickerCompleteListener implements OnImagePickCompleteListener2 {
        // 0: multi image crop screen, otherwise: multi image picker screen
        public final int kind;
        public final BaseImagePickerActivity activity;

        public PickerCompleteListener(BaseImagePickerActivity baseImagePickerActivity, int i) {
            this.kind = i;
            this.activity = baseImagePickerActivity;
        }

        @Override // com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener2
        public final void onImagePickComplete(ArrayList value) {
            // Both branches make the same call, so on success the kind code has no effect.
            switch (this.kind) {
                case 0:
                    pickerresult.ImageResultSink.handle(value);
                    return;
                default:
                    pickerresult.ImageResultSink.handle(value);
                    return;
            }
        }

        @Override // com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener2
        public final void onPickFailed(PickerError error) {
            BaseImagePickerActivity baseImagePickerActivity = this.activity;
            switch (this.kind) {
                case 0:
                    // Kind 0 requires the stored activity to be a MultiImageCropActivity.
                    MultiImageCropActivity multiImageCropActivity = (MultiImageCropActivity) baseImagePickerActivity;
                    // The error code is returned as the bare result code, with no result Intent
                    // attached.
                    multiImageCropActivity.setResult(error.getCode());
                    multiImageCropActivity.finish();
                    // PickerUtil.reset runs after finish in both branches, so it is called on
                    // every failed pick.
                    PickerUtil.reset();
                    return;
                default:
                    MultiImagePickerActivity multiImagePickerActivity = (MultiImagePickerActivity) baseImagePickerActivity;
                    multiImagePickerActivity.setResult(error.getCode());
                    multiImagePickerActivity.finish();
                    PickerUtil.reset();
                    return;
            }
        }
    }
