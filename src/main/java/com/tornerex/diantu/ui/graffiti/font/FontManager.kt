package com.tornerex.diantu.ui.graffiti.font

import android.graphics.Typeface
import com.tornerex.common.base.application.BaseApplication

/**
 * The pixel fonts that text works are drawn with, loaded from the app's assets under their
 * names, as the scrawl detail screen does (initFontMap).
 */
class FontManager private constructor() {
    companion object {
        @JvmField
        val INSTANCE = FontManager()
    }

    val fontMap = HashMap<String, Typeface>()

    fun loadLocalFonts() {
        if (fontMap.isNotEmpty()) return
        val assets = BaseApplication.baseAppContext.assets
        fontMap["IPix"] = Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        fontMap["Unifont"] = Typeface.createFromAsset(assets, "fonts/Unifont.ttf")
    }
}
