/*
 * Passes the image picker's completed selection directly to
 * ReleaseDynamicActivity.onSelectedImageChange and does nothing else with it.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener

class ReleaseImagePickListener(private val activity: ReleaseDynamicActivity) :
    OnImagePickCompleteListener {
    override fun onImagePickComplete(items: ArrayList<ImageItem>) {
        activity.onSelectedImageChange(items)
    }
}
