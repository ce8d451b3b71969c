package picker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.CropConfig
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The picker's take-photo step (its caller is TakePhotoForAuthActivity): takePhotoAndCrop lets the system camera take one photo into the app's cache (through
 * the app's FileProvider), cuts it to the crop config's ratio round its centre and hands the item,
 * its cut copy's path in cropUrl, to the listener. Nothing is handed on when the user cancels or
 * the photo can't be read. The crop frame's margin and circle belong to an interactive crop view;
 * the centre cut has no frame, so only the ratio and the gap colour (0 saves PNG, else JPEG) count.
 */
object ImagePicker {
    private val requestIndex = AtomicInteger()

    @JvmStatic
    fun takePhotoAndCrop(
        activity: FragmentActivity,
        presenter: IPickerPresenter,
        cropConfig: CropConfig,
        listener: OnImagePickCompleteListener
    ) {
        val dir = File(activity.cacheDir, "picker").apply { mkdirs() }
        val photo = File(dir, "camera_" + System.currentTimeMillis() + ".jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", photo)
        val key = "picker.ImagePicker#" + requestIndex.incrementAndGet()
        var launcher: ActivityResultLauncher<Uri>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.TakePicture()) { taken ->
            launcher?.unregister()
            if (taken != true || !photo.isFile) return@register
            val item = ImageItem(path = photo.absolutePath, uriPath = uri.toString(), mimeType = "image/jpeg", time = System.currentTimeMillis())
            if (crop(dir, item, cropConfig)) listener.onImagePickComplete(arrayListOf(item))
        }
        launcher.launch(uri)
    }

    private fun crop(dir: File, item: ImageItem, config: CropConfig): Boolean {
        val bitmap = File(item.path).inputStream().use { BitmapFactory.decodeStream(it) } ?: return false
        var w = bitmap.width
        var h = w * config.cropRatioY / config.cropRatioX
        if (h > bitmap.height) {
            h = bitmap.height
            w = h * config.cropRatioX / config.cropRatioY
        }
        val cut = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, maxOf(w, 1), maxOf(h, 1))
        val format = if (config.cropGapBackgroundColor == 0) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val file = File(dir, "crop_" + System.currentTimeMillis() + "." + format.name.lowercase())
        file.outputStream().use { cut.compress(format, 100, it) }
        item.cropUrl = file.absolutePath
        return true
    }
}
