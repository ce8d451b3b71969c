package picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.BaseSelectConfig
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter
import java.io.File
import java.util.ArrayList

/**
 * The multi-picture picker's builder: createMultiPicker(presenter) gives one; its settings go to
 * [config]. pick(activity, callback) lets the user add items through [ImageSelector] (the system's
 * content picker) to the list given by setLastSelectedList, and hands the whole selection to
 * callback, kept to the config's rules: at most maxCount items, videos shorter than
 * minVideoDuration dropped, no mix of pictures and videos when singlePickImageOrVideoType (the
 * first item's kind wins), and a video only alone when videoSinglePick; types given to
 * filterMimeTypes are left out. When the config asks for a crop (setCropRatio), each picture is
 * cut to that ratio round its centre and the cut copy's path is its cropUrl.
 */
class MultiPickerBuilder private constructor(val presenter: IPickerPresenter) {
    val config: BaseSelectConfig = MultiSelectConfig()
    private var lastSelected: ArrayList<ImageItem> = ArrayList()
    private var filtered: Set<MimeType> = emptySet()
    var isDefaultStyle = false
        private set
    var isImageEditable = true
        private set
    var isPreviewEnabled = true
        private set

    companion object {
        @JvmStatic
        fun createMultiPicker(presenter: IPickerPresenter): MultiPickerBuilder = MultiPickerBuilder(presenter)

        @JvmStatic
        fun from(presenter: IPickerPresenter): MultiPickerBuilder = MultiPickerBuilder(presenter)

        @JvmStatic
        fun withPresenter(presenter: IPickerPresenter): MultiPickerBuilder = MultiPickerBuilder(presenter)
    }

    /** The same [config], under the name some callers use. */
    val selectConfig: BaseSelectConfig
        get() = config
    var isGifEnabled = true
        private set
    var isOriginalEnabled = false
        private set
    var isReturnEmpty = false
        private set

    fun setMaxCount(count: Int): MultiPickerBuilder = apply { config.maxCount = count }

    fun maxSelectNum(count: Int): MultiPickerBuilder = setMaxCount(count)

    fun enableCamera(): MultiPickerBuilder = apply { config.isShowCamera = true }

    fun isCamera(enable: Boolean): MultiPickerBuilder = apply { config.isShowCamera = enable }

    fun enableGif(enable: Boolean): MultiPickerBuilder = apply { isGifEnabled = enable }

    fun enableOriginal(enable: Boolean): MultiPickerBuilder = apply { isOriginalEnabled = enable }

    fun returnEmpty(): MultiPickerBuilder = apply { isReturnEmpty = true }

    fun setPreview(enabled: Boolean): MultiPickerBuilder = setPreviewEnabled(enabled)

    fun selectedImages(list: ArrayList<ImageItem>?): MultiPickerBuilder = setLastSelectedList(list)

    fun defaultSelectedList(list: ArrayList<ImageItem>?): MultiPickerBuilder = setLastSelectedList(list)

    fun forResult(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) = pick(activity, callback)

    fun onResult(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) = pick(activity, callback)

    fun useDefaultStyle(): MultiPickerBuilder = apply { isDefaultStyle = true }

    fun mimeTypes(types: Set<MimeType>): MultiPickerBuilder = apply { config.mimeTypes = types }

    fun filterMimeTypes(vararg types: MimeType): MultiPickerBuilder = apply {
        filtered = filtered + types
        config.mimeTypes = config.mimeTypes - types.toSet()
    }

    fun setImageEditable(editable: Boolean): MultiPickerBuilder = apply { isImageEditable = editable }

    fun setPreviewEnabled(enabled: Boolean): MultiPickerBuilder = apply { isPreviewEnabled = enabled }

    fun setLastSelectedList(list: ArrayList<ImageItem>?): MultiPickerBuilder = apply {
        lastSelected = ArrayList(list ?: emptyList())
    }

    fun pick(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) {
        val room = config.maxCount - lastSelected.size
        if (room <= 0) {
            presenter.overMaxCountTip(activity, config.maxCount)
            return
        }
        ImageSelector.select(presenter).setMaxCount(room).setMimeType(config.mimeTypes).pick(activity) { items ->
            val kept = keep(lastSelected + items)
            val multi = config as? MultiSelectConfig
            // Pictures that can't be read for the crop are not handed on.
            if (multi?.isCrop == true) kept.retainAll { it.isVideo || it.cropUrl.isNotEmpty() || crop(activity, it, multi) }
            callback(kept)
        }
    }

    private fun keep(all: List<ImageItem>): ArrayList<ImageItem> {
        val multi = config as? MultiSelectConfig
        val left = filtered.map { it.mimeTypeName }
        var list = all.filter { it.mimeType !in left }
        val min = multi?.minVideoDuration ?: 0L
        if (min > 0) list = list.filter { !it.isVideo || durationOf(it).let { d -> d <= 0 || d >= min } }
        if (multi?.isSinglePickImageOrVideoType == true && list.isNotEmpty()) {
            val video = list[0].isVideo
            list = list.filter { it.isVideo == video }
        }
        if (multi?.isVideoSinglePick == true) {
            list.firstOrNull { it.isVideo }?.let { list = listOf(it) }
        }
        return ArrayList(list.take(config.maxCount))
    }

    /** The item's length in milliseconds, 0 when it cannot be read. */
    private fun durationOf(item: ImageItem): Long {
        if (item.duration > 0) return item.duration
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(item.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }.also { item.duration = it }
    }

    /**
     * Cuts the picture to the config's ratio round its centre and saves the cut as PNG (JPEG when a
     * gap colour is set) in the cache, or in DCIM when saveInDCIM; false when it can't be read.
     */
    private fun crop(context: Context, item: ImageItem, multi: MultiSelectConfig): Boolean {
        val bitmap = File(item.path).takeIf { it.isFile }?.inputStream()?.use { BitmapFactory.decodeStream(it) } ?: return false
        var w = bitmap.width
        var h = w * multi.cropRatioY / multi.cropRatioX
        if (h > bitmap.height) {
            h = bitmap.height
            w = h * multi.cropRatioX / multi.cropRatioY
        }
        val cut = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, maxOf(w, 1), maxOf(h, 1))
        val format = if (multi.cropGapBackgroundColor == 0) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val dir = if (multi.isSaveInDCIM) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) else context.cacheDir
        dir.mkdirs()
        val file = File.createTempFile("crop_", "." + format.name.lowercase(), dir)
        file.outputStream().use { cut.compress(format, 100, it) }
        item.cropUrl = file.absolutePath
        return true
    }
}
