package com.tornerex.diantu.ui.imagepicker.bean

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * One picked picture or video: its file path (readable by FileInputStream / BitmapFactory), its
 * content Uri when it came from a content provider, its MIME type and size, and the path of its
 * cropped copy when the pick crops.
 */
@Parcelize
class ImageItem(
    @JvmField var id: Long = 0,
    @JvmField var path: String = "",
    @JvmField var uriPath: String? = null,
    @JvmField var mimeType: String? = null,
    @JvmField var width: Int = 0,
    @JvmField var height: Int = 0,
    @JvmField var time: Long = 0,
    @JvmField var duration: Long = 0,
    @JvmField var displayName: String? = null,
    /** The cropped copy's file path, when the pick asked for a crop (MultiSelectConfig.setCropRatio); else "". */
    @JvmField var cropUrl: String = ""
) : Parcelable {
    fun getUri(): Uri? = uriPath?.let { Uri.parse(it) }

    fun isGif(): Boolean = MimeType.GIF.mimeTypeName == mimeType || path?.lowercase()?.endsWith(".gif") == true

    @IgnoredOnParcel
    private var video: Boolean? = null

    /** Set by the picker from the MIME type; until then read from the MIME type. */
    val isVideo: Boolean
        get() = video ?: (mimeType?.startsWith("video/") == true)

    fun setVideo(value: Boolean) { video = value }

    fun setUriPath(uriPath: String?) { this.uriPath = uriPath }

    companion object {
        /**
         * An item for a file path or a content Uri string, its MIME type read from either. A content
         * Uri's content is copied to the cache, as ImageSelector does, so path is a readable file.
         */
        @JvmStatic
        fun withPath(context: Context, path: String?): ImageItem {
            val item = ImageItem(path = path ?: "")
            if (path != null && path.startsWith("content://")) {
                item.uriPath = path
                item.mimeType = context.contentResolver.getType(Uri.parse(path))
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(item.mimeType) ?: "img"
                val file = File.createTempFile("picker_", "." + ext, context.cacheDir)
                context.contentResolver.openInputStream(Uri.parse(path))?.use { i ->
                    file.outputStream().use { o -> i.copyTo(o) }
                    item.path = file.absolutePath
                }
            } else if (path != null) {
                val ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString()).lowercase()
                item.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                item.time = File(path).lastModified()
            }
            item.setVideo(MimeType.isVideo(item.mimeType))
            return item
        }
    }
}
