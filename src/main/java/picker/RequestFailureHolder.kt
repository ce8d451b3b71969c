package picker

import android.app.Activity
import android.content.Context
import android.view.View
import com.tornerex.diantu.ui.imagepicker.views.base.PickerControllerView
import com.tornerex.diantu.ui.imagepicker.views.base.PickerItemView

/**
 * The picker's view factory (a presenter's UiConfig.decoration, e.g. WXPickerViewFactory): it makes
 * the title bar, bottom bar, grid cells, folder rows and the preview and crop controls of one look.
 * [kind] tells the looks apart.
 */
abstract class RequestFailureHolder(@JvmField val kind: Int) {
    abstract fun createTitleBar(context: Context): PickerControllerView
    abstract fun createBottomBar(activity: Activity): PickerControllerView
    abstract fun createItemView(context: Context): PickerItemView
    abstract fun createFolderItemView(context: Context): View
    abstract fun createPreviewControllerView(context: Context): View
    abstract fun createSingleCropControllerView(context: Context): View
}
