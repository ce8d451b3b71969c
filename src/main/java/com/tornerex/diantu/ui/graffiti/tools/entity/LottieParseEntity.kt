/*
 * Pairs an optional graffiti template preview with an optional bitmap list; both default to null.
 */
package com.tornerex.diantu.ui.graffiti.tools.entity

import android.graphics.Bitmap
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean

/**
 * Either field may be null, so callers must check both before use.
 */
data class LottieParseEntity(
    val graffitiTemplatePreviewBean: GraffitiTemplatePreviewBean? = null,
    val bitmapList: List<Bitmap>? = null
)
