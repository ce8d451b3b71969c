package com.tornerex.diantu.ui.imagepicker.bean

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picked picture or video: its file path (readable by FileInputStream / BitmapFactory), its
 * content Uri when it came from a content provider, its MIME type and size.
 */
@Parcelize
class ImageItem(
    @JvmField var id: Long = 0,
    @JvmField var path: String? = null,
    @JvmField var uriPath: String? = null,
    @JvmField var mimeType: String? = null,
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0,
    @JvmField var time: Long = 0,
    @JvmField var duration: Long = 0,
    @JvmField var displayName: String? = null
) : Parcelable {
    fun getUri(): Uri? = uriPath?.let { Uri.parse(it) }

    fun isGif(): Boolean = MimeType.GIF.mimeTypeName == mimeType || path?.lowercase()?.endsWith(".gif") == true

    fun isVideo(): Boolean = mimeType?.startsWith("video/") == true
}
