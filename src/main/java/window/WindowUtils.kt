package window

import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window helper under the one-segment name CustomTextInputDialogFragment imports. */
object WindowUtils {
    /** Paints the dialog window's background with color (0: transparent, so the layout's own shape shows). */
    @JvmStatic
    fun setBackground(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
