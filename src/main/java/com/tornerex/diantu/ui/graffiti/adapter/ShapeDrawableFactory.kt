package com.tornerex.diantu.ui.graffiti.adapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Background of a colour swatch (HighLightChooseColorViewBinder): a round shape filled with the
 * colour.
 */
object ShapeDrawableFactory {
    fun createDrawable(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }
}
