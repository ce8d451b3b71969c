package keyboard

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keyboard tracking below Android 11, where no insets animation callback exists: the window state
 * taken when tracking starts, the navigation bar height to leave out of the keyboard height, and
 * the layout listener that measures the keyboard. Setting [listener] installs it on the current
 * activity's content view and keeps it as [globalLayoutListener].
 */
object InsetsHelper {

    /** The window's soft input mode when tracking started. */
    var windowState: Int = 0

    /** Height of the navigation bar, taken off the visible-frame gap so only the keyboard counts. */
    var navigationBarHeight: Int = 0

    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var listener: InsetsListener? = null
        set(value) {
            field = value
            globalLayoutListener = value
            value?.install()
        }

    fun windowStateOf(activity: Activity): Int = activity.window.attributes.softInputMode

    internal fun contentOf(activity: Activity): View? =
        activity.window.decorView.findViewById(android.R.id.content)
}
