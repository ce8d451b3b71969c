/*
 * Each pick registers a one-time launcher on the activity's result registry under a fresh numbered
 * key, launches the system content picker, and unregisters as soon as the answer comes. A maxCount
 * above one uses the multiple-content contract; any other count uses the single one. toItem copies
 * every returned Uri into a temp file in the cache before the callback runs, and items that cannot
 * be opened are dropped. The builder setters write into config, which pick reads at the moment it
 * is called.
 */
package picker

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.BaseSelectConfig
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The picture picker's entry: select(presenter) gives a builder; its settings go to [config];
 * pick(activity, callback) lets the user choose through the system's content picker and hands the
 * chosen items (each copied to the app's cache, so [ImageItem.path] is a readable file) to callback.
 * Nothing is handed on when the user cancels.
 */
class ImageSelector private constructor(val presenter: IPickerPresenter) {
    val config: BaseSelectConfig = MultiSelectConfig()
    var isSimpleMode = false
        private set

    companion object {
        private val requestIndex = AtomicInteger()

        @JvmStatic
        fun select(presenter: IPickerPresenter): ImageSelector = ImageSelector(presenter)
    }

    fun setMaxCount(count: Int): ImageSelector = apply { config.maxCount = count }

    fun setSimpleMode(): ImageSelector = apply { isSimpleMode = true }

    fun setMimeType(types: Set<MimeType>): ImageSelector = apply { config.mimeTypes = types }

    fun setCountable(countable: Boolean): ImageSelector = apply { config.isCountable = countable }

    fun setEnableCamera(enable: Boolean): ImageSelector = apply { config.isShowCamera = enable }

    fun pick(activity: FragmentActivity, callback: (ArrayList<ImageItem>) -> Unit) {
        val type = if (config.mimeTypes.all { it.mimeTypeName.startsWith("image/") }) "image/*" else "*/*"
        val key = "picker.ImageSelector#" + requestIndex.incrementAndGet()
        val registry = activity.activityResultRegistry
        if (config.maxCount > 1) {
            // The var is nullable so the callback can unregister its own launcher. The callback
            // only runs after launch, when the var is already set.
            var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
            launcher = registry.register(key, ActivityResultContracts.GetMultipleContents()) { uris ->
                launcher?.unregister()
                val items = ArrayList<ImageItem>()
                // The system picker sets no limit, so choices beyond maxCount are cut here,
                // keeping the first ones.
                uris.take(config.maxCount).mapNotNullTo(items) { toItem(activity, it) }
                if (items.isNotEmpty()) callback(items)
            }
            launcher.launch(type)
        } else {
            var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
            launcher = registry.register(key, ActivityResultContracts.GetContent()) { uri ->
                launcher?.unregister()
                val item = uri?.let { toItem(activity, it) }
                if (item != null) callback(arrayListOf(item))
            }
            launcher.launch(type)
        }
    }

    private fun toItem(activity: FragmentActivity, uri: Uri): ImageItem? {
        val mime = activity.contentResolver.getType(uri)
        // When no extension is known for the type, the copied file ends in .img.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: "img"
        val file = File.createTempFile("picker_", "." + ext, activity.cacheDir)
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        input.use { i -> file.outputStream().use { o -> i.copyTo(o) } }
        return ImageItem(path = file.absolutePath, uriPath = uri.toString(), mimeType = mime, time = System.currentTimeMillis())
    }
}
