/*
 * Single-method callback through which one ImageItem is handed to its implementer.
 */
package app.tasks;

import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;

public interface ImageItemCallback {
    void onImageItem(ImageItem imageItem);
}
