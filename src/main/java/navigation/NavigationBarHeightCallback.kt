package navigation

import android.view.View
import keyboard.InsetsHelper

/**
 * The navigation-bar-height callback of keyboard tracking for [content] (the page's content
 * view); [variant] tells which page's tracking it belongs to (6: the choose-location page). The
 * height it is given is left out of the keyboard height that InsetsListener measures.
 */
class NavigationBarHeightCallback(val content: View, val variant: Int) {

    fun onNavigationBarHeight(height: Int) {
        InsetsHelper.navigationBarHeight = height
    }
}
