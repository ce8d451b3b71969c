package helper

import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window helper under the one-segment name the sign-in dialog imports (written from that caller). */
object LayerCellLookup {
    /** Paints the dialog window's background with color (0: transparent, so the layout's own shape shows). */
    @JvmStatic
    fun setupWindow(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
