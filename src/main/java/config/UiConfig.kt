package config

import androidx.recyclerview.widget.RecyclerView

/** How the picker screen looks: status and title bar colours, grid columns, bottom bar height. */
class UiConfig {
    @JvmField var translucentStatusBar = true
    @JvmField var statusBarColor = 0
    @JvmField var titleBarColor = 0
    @JvmField var columnCount = 4
    @JvmField var bottomBarHeight = 0
    @JvmField var decoration: RecyclerView.ItemDecoration? = null
}
