package keyboard

import android.os.Build
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.annotation.RequiresApi

/**
 * Keyboard tracking from Android 11: follows the keyboard while it animates and reports its height
 * above the navigation bar (0 once it is closed) to [onKeyboardHeight] on every frame.
 */
@RequiresApi(Build.VERSION_CODES.R)
class InsetsAnimationCallback(
    private val onKeyboardHeight: (Int) -> Unit
) : WindowInsetsAnimation.Callback(DISPATCH_MODE_STOP) {

    override fun onProgress(
        insets: WindowInsets,
        runningAnimations: MutableList<WindowInsetsAnimation>
    ): WindowInsets {
        val ime = insets.getInsets(WindowInsets.Type.ime()).bottom
        val navigationBar = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        val height = ime - navigationBar
        onKeyboardHeight(if (height > 0) height else 0)
        return insets
    }
}
