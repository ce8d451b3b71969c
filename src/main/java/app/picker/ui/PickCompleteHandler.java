/*
 * Delivers a pick result to a loader fragment according to mode. Modes 0 and 1 pass only the first
 * item to onImageItem. Any other mode treats the fragment as a multi-image picker: it replaces the
 * selection with the whole list, refreshes the adapter and completes the pick.
 */
package app.picker.ui;

import com.tornerex.diantu.ui.imagepicker.activity.PBaseLoaderFragment;
import com.tornerex.diantu.ui.imagepicker.activity.multi.MultiImagePickerFragment;
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener;

import java.util.ArrayList;

public final class PickCompleteHandler implements OnImagePickCompleteListener {
    public final int mode;
    public final PBaseLoaderFragment fragment;

    public PickCompleteHandler(PBaseLoaderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onImagePickComplete(ArrayList list) {
        switch (mode) {
            case 0:
                // Null lists, empty lists and lists whose first element is null are ignored, so
                // onImageItem never receives null.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fragment.onImageItem((ImageItem) list.get(0));
                }
                break;
            case 1:
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fragment.onImageItem((ImageItem) list.get(0));
                }
                break;
            default:
                // This branch requires a MultiImagePickerFragment and a non-null list, since
                // addAll throws on null.
                MultiImagePickerFragment multiImagePickerFragment = (MultiImagePickerFragment) fragment;
                int i = MultiImagePickerFragment.pickerFlag;
                multiImagePickerFragment.selectList.clear();
                multiImagePickerFragment.selectList.addAll(list);
                multiImagePickerFragment.imageAdapter.notifyDataSetChanged();
                // The selection is replaced and the adapter notified first, so completePick runs
                // with the updated selectList.
                multiImagePickerFragment.completePick();
                break;
        }
    }
}
