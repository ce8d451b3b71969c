/*
 * Carries generated bitmaps, per-item integer maps and a send-to-device flag together.
 */
package com.tornerex.diantu.ui.speech.entity

import android.graphics.Bitmap

data class GenerateBitmapCallback(
    val result: List<HashMap<String, Int>>,
    val bitmapList: List<Bitmap>,
    val sendToDevice: Boolean,
)
