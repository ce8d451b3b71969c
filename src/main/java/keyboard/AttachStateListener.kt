package keyboard

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import navigation.NavigationBarHeightCallback

/**
 * Waits until the decor view is attached, then hands the navigation bar height from its root
 * insets to [callback] once.
 */
class AttachStateListener(
    private val callback: NavigationBarHeightCallback
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        val insets = ViewCompat.getRootWindowInsets(v)
        callback.onNavigationBarHeight(
            insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        )
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
