/*
 * Holds one MultiImageCropFragment reference in a final field that is set once, at construction.
 */
package app.picker.dispatch;

import com.tornerex.diantu.ui.imagepicker.activity.crop.MultiImageCropFragment;

public final class CropFragmentHolder {
    public final MultiImageCropFragment value;

    public CropFragmentHolder(MultiImageCropFragment multiImageCropFragment) {
        this.value = multiImageCropFragment;
    }
}
