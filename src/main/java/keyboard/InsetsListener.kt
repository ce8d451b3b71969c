package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Measures the keyboard from the window's visible frame on each layout pass and reports its height
 * (0 once it closes) to [onKeyboardHeight] whenever it changes.
 */
class InsetsListener(
    private val activity: Activity,
    private val onKeyboardHeight: (Int) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var lastHeight = -1

    internal fun install() {
        InsetsHelper.contentOf(activity)?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val decorView = activity.window.decorView
        val frame = Rect()
        decorView.getWindowVisibleDisplayFrame(frame)
        val gap = decorView.rootView.height - frame.bottom - InsetsHelper.navigationBarHeight
        val height = if (gap > 0) gap else 0
        if (height != lastHeight) {
            lastHeight = height
            onKeyboardHeight(height)
        }
    }
}
