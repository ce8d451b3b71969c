package picker

import android.media.MediaMetadataRetriever
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.BaseSelectConfig
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter
import java.util.ArrayList

/**
 * The multi-picture picker's builder: createMultiPicker(presenter) gives one; its settings go to
 * [config]. pick(activity, callback) lets the user add items through [ImageSelector] (the system's
 * content picker) to the list given by setLastSelectedList, and hands the whole selection to
 * callback, kept to the config's rules: at most maxCount items, videos shorter than
 * minVideoDuration dropped, no mix of pictures and videos when singlePickImageOrVideoType (the
 * first item's kind wins), and a video only alone when videoSinglePick.
 */
class ImageResultSink private constructor(val presenter: IPickerPresenter) {
    val config: BaseSelectConfig = MultiSelectConfig()
    private var lastSelected: ArrayList<ImageItem> = ArrayList()
    var isDefaultStyle = false
        private set
    var isImageEditable = true
        private set
    var isPreviewEnabled = true
        private set

    companion object {
        @JvmStatic
        fun createMultiPicker(presenter: IPickerPresenter): ImageResultSink = ImageResultSink(presenter)

        @JvmStatic
        fun from(presenter: IPickerPresenter): ImageResultSink = ImageResultSink(presenter)

        @JvmStatic
        fun withPresenter(presenter: IPickerPresenter): ImageResultSink = ImageResultSink(presenter)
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

    fun setMaxCount(count: Int): ImageResultSink = apply { config.maxCount = count }

    fun maxSelectNum(count: Int): ImageResultSink = setMaxCount(count)

    fun enableCamera(): ImageResultSink = apply { config.isShowCamera = true }

    fun isCamera(enable: Boolean): ImageResultSink = apply { config.isShowCamera = enable }

    fun enableGif(enable: Boolean): ImageResultSink = apply { isGifEnabled = enable }

    fun enableOriginal(enable: Boolean): ImageResultSink = apply { isOriginalEnabled = enable }

    fun returnEmpty(): ImageResultSink = apply { isReturnEmpty = true }

    fun setPreview(enabled: Boolean): ImageResultSink = setPreviewEnabled(enabled)

    fun selectedImages(list: ArrayList<ImageItem>?): ImageResultSink = setLastSelectedList(list)

    fun defaultSelectedList(list: ArrayList<ImageItem>?): ImageResultSink = setLastSelectedList(list)

    fun forResult(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) = pick(activity, callback)

    fun onResult(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) = pick(activity, callback)

    fun useDefaultStyle(): ImageResultSink = apply { isDefaultStyle = true }

    fun mimeTypes(types: Set<MimeType>): ImageResultSink = apply { config.mimeTypes = types }

    fun setImageEditable(editable: Boolean): ImageResultSink = apply { isImageEditable = editable }

    fun setPreviewEnabled(enabled: Boolean): ImageResultSink = apply { isPreviewEnabled = enabled }

    fun setLastSelectedList(list: ArrayList<ImageItem>?): ImageResultSink = apply {
        lastSelected = ArrayList(list ?: emptyList())
    }

    fun pick(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) {
        val room = config.maxCount - lastSelected.size
        if (room <= 0) {
            presenter.overMaxCountTip(activity, config.maxCount)
            return
        }
        ImageSelector.select(presenter).setMaxCount(room).setMimeType(config.mimeTypes).pick(activity) { items ->
            callback(keep(lastSelected + items))
        }
    }

    private fun keep(all: List<ImageItem>): ArrayList<ImageItem> {
        val multi = config as? MultiSelectConfig
        var list = all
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
}
