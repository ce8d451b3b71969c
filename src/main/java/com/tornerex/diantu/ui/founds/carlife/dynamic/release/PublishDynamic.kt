/*
 * Builds and submits a new dynamic post from the state of ReleaseDynamicActivity: the selected
 * images, the content field, visibility, car model, city, area flag and the chosen topic. It posts
 * a loading dialog on the main thread, then on the IO dispatcher prepares the image files and
 * calls mViewModel.addDynamic with the request body and the list of file paths. Because it is a
 * suspend function, it must be called from a coroutine.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import ando.file.compressor.ImageCompressEngine
import android.os.Environment
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReleaseDynamicActivity.publishDynamic(topic: Ref.ObjectRef<String>) {
    withContext(Dispatchers.Main) {
        mViewModel.showContextDialog.postValue(R.string.loading)
        withContext(Dispatchers.IO) {
            val images = ArrayList<String>()
            //处理动图
            if (selected.size > 0) {
                selected.forEach {
                    //gif不压缩
                    val path = it.path
                    // A path containing ".gif" is passed through unchanged so that the animation
                    // is kept; every other image is recompressed.
                    if (path.contains(".gif")) {
                        images.add(path)
                    } else {
                        val bitmap = ImageCompressEngine.compressPure(it.uri)
                        // When compression returns null, that image is left out of the upload
                        // list, so images can be shorter than selected.
                        bitmap?.let { bmp ->
                            val path =
                                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + System.currentTimeMillis() + "compress.jpeg"
                            saveBitmap(
                                bmp, path, 100
                            )
                            images.add(path)
                        }
                    }
                }
            }

            val content = mViewBiding.etContent.text.trim().toString()
            // The type depends on the selection count, not on how many files were prepared.
            val type =
                if (selected.size > 0) {
                    "image"
                } else {
                    "text"
                }


            // When no model is chosen, an empty string is sent as the car model ID.
            val currentCarModelID =
                if (mViewModel.currentModel.value != null) {
                    mViewModel.currentModel.value?.id.toString()
                } else {
                    ""
                }

            val city = if (mViewModel.city.value != null) {
                mViewModel.city.value
            } else {
                ""
            }
            mViewModel.addDynamic(
                AddDynamicRequestBody(
                    "", content, type, currentVisiable, currentCarModelID,
                    "", city ?: "", showPublishArea, topic.element, ""
                ), images
            )
        }
    }
}
