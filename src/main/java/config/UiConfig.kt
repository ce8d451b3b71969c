package config

/**
 * How the picker screen looks: status and title bar colours, title text and background colours,
 * grid columns, bottom bar height, divider colour, and its decoration (RedBookPresenter gives an
 * item spacing, WeChatPresenter a view factory for the dark look).
 */
class UiConfig {
    @JvmField var translucentStatusBar = true
    @JvmField var statusBarColor = 0
    @JvmField var titleBarColor = 0
    @JvmField var titleBarTextColor = 0
    @JvmField var backgroundColor = 0
    @JvmField var columnCount = 4
    @JvmField var bottomBarHeight = 0
    @JvmField var dividerColor = 0
    @JvmField var decoration: Any? = null
}
